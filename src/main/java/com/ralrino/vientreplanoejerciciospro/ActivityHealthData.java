/*
 * Lets the user view and edit the gender and birth date kept by Constants. onCreate applies the
 * voice language, looks up the views, fills both summary rows from Constants and attaches click
 * handlers. The birth-date row opens a DatePickerDialog, and the gender row opens a radio-button
 * dialog; each writes its choice back through Constants setters and then refreshes its own summary
 * text.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;

public class ActivityHealthData extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout layout_gender,layout_birthdate;
    TextView tv_selected_gender,tv_selected_birthdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage voiceModel= VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this,voiceModel.languageCode,voiceModel.countryCode);
        setContentView(R.layout.activity_health_data);
        init();
        setSelectdGenderTv();
        setSelectdBirthDateTv();
        clickListeners();
        setTitle(getResources().getString(R.string.health_data));
    }
    private void clickListeners(){
        layout_birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        ActivityHealthData.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(
                                    DatePicker view,
                                    int year,
                                    int month,
                                    int dayOfMonth
                            ) {
                                // DatePicker months are zero-based, and the month is stored
                                // unchanged. Picking 15 March 2000 stores day 15, month 2 and year
                                // 2000, which the dialog reads back as its initial date.
                                Log.e("date==",year+"-"+month+"-"+dayOfMonth);
                                Constants.setSelectedBirthDate(getApplicationContext(),dayOfMonth);
                                Constants.setSelectedBirthMonth(getApplicationContext(),month);
                                Constants.setSelectedYear(getApplicationContext(),year);
                                setSelectdBirthDateTv();
                            }
                        }, Constants.getSelectedYear(getApplicationContext()), Constants.getSelectedBirthMonth(getApplicationContext()), Constants.getSelectedBirthDate(getApplicationContext()));
                dialog.show();
            }
        });
        layout_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGenderDialog();
            }
        });
    }


    public void showGenderDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        RadioButton radioButtonMale = new RadioButton(this);

        radioButtonMale.setText(getResources().getString(R.string.male));
        // Tags identify the choice in the listener: 1 for male, 2 for female.
        radioButtonMale.setTag(1);
        RadioButton radioButtonFemale = new RadioButton(this);
        radioButtonFemale.setText(getResources().getString(R.string.female));
        radioButtonFemale.setTag(2);
        RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setPadding(7, 7, 7, 7);
        radiogroup.setOrientation(LinearLayout.VERTICAL);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // The current choice is checked before the change listener is attached at the end, so this
        // pre-selection does not trigger a save or close the dialog.
        if(Constants.checkIsMale(getApplicationContext())){
            radioButtonMale.setChecked(true);
        }else{
            radioButtonFemale.setChecked(true);
        }
        params.setMargins(10, 10, 10, 10);
        radioButtonFemale.setLayoutParams(params);
        radioButtonMale.setLayoutParams(params);
        radiogroup.addView(radioButtonMale);
        radiogroup.addView(radioButtonFemale);
        builder.setView(radiogroup);

        final AlertDialog finalAlertDialog = builder.create();
        finalAlertDialog.show();
        // Fires only when the checked button changes. Tapping the option already selected leaves
        // the dialog open; picking the other one saves it and dismisses the dialog.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=group.findViewById(checkedId);
                // The Integer tag is unboxed; only tag 1 sets male, so any other tag stores
                // female.
                int pos=(int)rb.getTag();
                if(pos==1){
                    Constants.setIsMale(getApplicationContext(),true);
                }else{
                    Constants.setIsMale(getApplicationContext(),false);
                }
                setSelectdGenderTv();
                finalAlertDialog.dismiss();
            }
        });
    }


    private void setSelectdBirthDateTv(){
        tv_selected_birthdate.setText(Constants.getBirthDate(getApplicationContext()));
    }
    void setSelectdGenderTv(){
        if(Constants.checkIsMale(getApplicationContext())){
            tv_selected_gender.setText(getResources().getString(R.string.male));
        }else{
            tv_selected_gender.setText(getResources().getString(R.string.female));
        }
    }

    private void init(){
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        layout_gender=findViewById(R.id.layout_gender);
        layout_birthdate=findViewById(R.id.layout_birthdate);

        tv_selected_gender=findViewById(R.id.tv_selected_gender);
        tv_selected_birthdate=findViewById(R.id.tv_selected_birthdate);
    }


    @Override
    public void onBackPressed() {
        // Opens ActivitySetting without an animation. This override does not call super and does
        // not finish this activity.
        Intent intent=new Intent(getApplicationContext(),ActivitySetting.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }
}

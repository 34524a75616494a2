/*
 * Lets the user pick the weight unit (kilogram or pound) and the height unit (centimeter or inch),
 * kept as two boolean preferences in Constants. onCreate applies the stored voice language, finds
 * the views, fills both unit labels from the stored flags and then attaches the row click
 * listeners. Each row opens a dialog whose radio group is built in code and pre-checked from the
 * stored flag. A new choice writes the flag, refreshes that label and closes the dialog. The
 * screen title comes from the metric_unit string.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;

public class ActivityImperialUnit extends AppCompatActivity {
    LinearLayout layout_height, layout_weight;
    TextView tv_height_unit, tv_weight_unit;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivityImperialUnit.this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_imperial_unit);
        init();
        // The labels are found in init, so init must run before these label updates.
        setSelectdWeightTv();
        setSelectdHeightTv();
        clickListeners();

        setTitle(getResources().getString(R.string.metric_unit));
     }

    private void clickListeners() {

        layout_height.setOnClickListener(view -> {
            showHeighttDialog();
        });

        layout_weight.setOnClickListener(view ->{
                showWeightDialog();
        });

    }

    /**
     * The two radio buttons carry tags 1 and 2, and the listener maps the tags to the preference.
     * Tag 1 (kilogram) stores isKg true, and tag 2 (pound) stores false.
     */
    public void showWeightDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.weight_unit));



        RadioButton rb1 = new RadioButton(this);
        rb1.setText(getResources().getString(R.string.kilogram));
        rb1.setPadding(10, 10, 10, 10);
        rb1.setTag(1);

        RadioButton rb2 = new RadioButton(this);
        rb2.setText(getResources().getString(R.string.pound));
        rb2.setTag(2);

        final RadioGroup rgp = new RadioGroup(this);
        rgp.setPadding(10, 10, 10, 10);
        rgp.setOrientation(RadioGroup.VERTICAL);

        // A single LayoutParams instance is shared by both buttons. Its margins are set before
        // either button receives it.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        // The stored choice is checked before the listener is attached. This initial check
        // therefore writes nothing and does not close the dialog.
        if (Constants.checkIsKg(getApplicationContext()))
            rb1.setChecked(true);
        else
            rb2.setChecked(true);

        params.setMargins(10,10, 10, 10);
        rb2.setLayoutParams(params);
        rb1.setLayoutParams(params);
        rgp.addView(rb1);
        rgp.addView(rb2);

        builder.setView(rgp);
        AlertDialog finalAlertDialog = builder.create();
        finalAlertDialog.show();


        // The listener goes on the group after the dialog is shown, and it still fires because the
        // group is the dialog's content view.
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The tag was set from an int literal, so it is an Integer, and the cast unboxes
                // it. For example, tapping pound finds rb2, reads 2, stores isKg false, and the
                // label then reads pound.
                RadioButton rb = group.findViewById(checkedId);
                int selid = (int) rb.getTag();
                if (selid == 1) {
                    Constants.setIsKg(getApplicationContext(), true);
                }else{
                    Constants.setIsKg(getApplicationContext(), false);
                }

                setSelectdWeightTv();

                // The dialog closes only on a change. Tapping the button that is already checked
                // fires no change event, so the dialog stays open.
                finalAlertDialog.dismiss();

            }
        });





    }



    /**
     * The height flag is stored in the opposite sense to weight. Tag 1 (centimeter) stores isInch
     * false, and tag 2 (inch) stores true.
     */
    public void showHeighttDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.height_unit));


        RadioButton rb1 = new RadioButton(this);
        rb1.setText(getResources().getString(R.string.centimeter));
        rb1.setPadding(10, 10, 10, 10);
        rb1.setTag(1);

        RadioButton rb2 = new RadioButton(this);
        rb2.setText(getResources().getString(R.string.inch));
        rb2.setTag(2);

        final RadioGroup rgp = new RadioGroup(this);
        rgp.setPadding(10, 10, 10, 10);
        rgp.setOrientation(RadioGroup.VERTICAL);

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        // When the flag is inch, the second button is checked, the reverse of the weight dialog's
        // test.
        if (Constants.checkIsInch(getApplicationContext()))
            rb2.setChecked(true);
        else
            rb1.setChecked(true);

        params.setMargins(10,10, 10, 10);
        rb2.setLayoutParams(params);
        rb1.setLayoutParams(params);
        rgp.addView(rb1);
        rgp.addView(rb2);

        builder.setView(rgp);
        AlertDialog finalAlertDialog = builder.create();
        finalAlertDialog.show();


        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = group.findViewById(checkedId);
                int selid = (int) rb.getTag();
                if (selid == 1) {
                    Constants.setIsInch(getApplicationContext(), false);
                }else{
                    Constants.setIsInch(getApplicationContext(), true);
                }

                setSelectdHeightTv();

                finalAlertDialog.dismiss();
            }
        });


    }

    /**
     * Reads the same flag that the weight dialog writes, so the label always shows the last stored
     * choice.
     */
    void setSelectdWeightTv(){
        if (Constants.checkIsKg(getApplicationContext()))
            tv_weight_unit.setText(getResources().getString(R.string.kilogram));
        else
            tv_weight_unit.setText(getResources().getString(R.string.pound));
    }

    /**
     * If the inch flag is not set, the label shows centimeter.
     */
    void setSelectdHeightTv(){
        if (Constants.checkIsInch(getApplicationContext()))
            tv_height_unit.setText(getResources().getString(R.string.inch));
        else
            tv_height_unit.setText(getResources().getString(R.string.centimeter));
    }

    /**
     * The views are looked up after setContentView, which onCreate calls first.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        layout_weight = findViewById(R.id.layout_weight);
        layout_height = findViewById(R.id.layout_height);
        tv_height_unit = findViewById(R.id.tv_height_unit);
        tv_weight_unit = findViewById(R.id.tv_weight_unit);
    }

    @Override
    public void onBackPressed() {
        // Back opens ActivitySetting without a transition animation. It does not call super or
        // finish.
        Intent i = new Intent(getApplicationContext(), ActivitySetting.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION );
        startActivity(i );
    }
}

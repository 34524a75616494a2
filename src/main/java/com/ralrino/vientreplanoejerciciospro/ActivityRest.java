/*
 * Shows the rest day screen and records the visit as a history entry. On first creation it saves
 * the current time and today's date, both formatted from one Date, together with the selected plan
 * type and the day number from the intent. The finish button and the toolbar up button both go
 * through onBackPressed, which opens MainActivity and finishes this screen.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRest extends AppCompatActivity
 {
    Button btn_finish;
    Toolbar toolbar;
    int day=0;
    DataManager dataManager;
    String startTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivityRest.this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_rest_day);
        // If the SEND_DAY extra is missing, the day is 0, and that 0 is what gets stored.
        day = getIntent().getIntExtra(Constants.SEND_DAY,0);
        dataManager = DataManager.getInstance(getApplicationContext());
        init();
        // This is a 12-hour time with an AM/PM marker, formatted in the default locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
        // One Date instance feeds both formats, so the stored time and date come from the same
        // moment.
        Date dateobj = new Date();
        startTime = timeFormat.format(dateobj);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String date = df.format(dateobj);
        // Only the first onCreate inserts an entry, not a recreation such as on rotation. The
        // date uses the same dd/MM/yyyy format that ActivityHistory parses.
        if (savedInstanceState == null) {
            dataManager.open();
            dataManager.inserthistory(0L,startTime, 0, date,Constants.getSelectedPlanType(getApplicationContext()),day);
            dataManager.close();
        }

    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        setTitle(getResources().getString(R.string.rest_day));
        btn_finish = findViewById(R.id.btn_finish);

        btn_finish.setOnClickListener(v -> onBackPressed());


    }
    @Override
    public void onBackPressed() {

        // MainActivity is started and this screen is finished. Leaving therefore does not return
        // here on a later back press.
        startActivity(new Intent( getApplicationContext(), MainActivity.class));
        finish();

    }
}

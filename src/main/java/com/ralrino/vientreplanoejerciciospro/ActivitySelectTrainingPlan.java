/*
 * Offers three training plans as images. Tapping a plan clears the first-run flag, stores the plan
 * type and restarts the app at ActivitySplash in a new, cleared task. The FROM_FIRST extra decides
 * two things. When it is true, the close button is hidden and back calls finishAffinity, which
 * finishes this activity and those below it in its task. When it is false, the close button is
 * shown and back just finishes this screen.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;

public class ActivitySelectTrainingPlan extends AppCompatActivity {
    ImageView imgClose,imgPlan1,imgPlan2,imgPlan3;
    boolean isFromFirst = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivitySelectTrainingPlan.this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_select_training_plan);
        // A missing extra counts as false, which gives the close button and plain finish
        // behaviour.
        isFromFirst = getIntent().getBooleanExtra(Constants.FROM_FIRST,false);
        init();

        if (isFromFirst)
            imgClose.setVisibility(View.GONE);
        else
            imgClose.setVisibility(View.VISIBLE);
        clickListeners();
    }

    private void clickListeners(){
        imgClose.setOnClickListener(view -> onBackPressed());
        imgPlan1.setOnClickListener(view -> selectTrainingPlan(Constants.PLAN1));
        imgPlan2.setOnClickListener(view -> selectTrainingPlan(Constants.PLAN2));
        imgPlan3.setOnClickListener(view -> selectTrainingPlan(Constants.PLAN3));
    }

    /**
     * Both preferences are written before the new task starts, so the activities launched from the
     * splash see the chosen plan.
     */
    private void selectTrainingPlan(int plan){
        Constants.setIsFirst(getApplicationContext(), false);
        Constants.setSelectPlanType( getApplicationContext(), plan);
        Intent i = new Intent(getApplicationContext(), ActivitySplash.class);
        // FLAG_ACTIVITY_CLEAR_TASK is applied only together with FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i );
    }

    private void init(){
        imgClose = findViewById(R.id.img_close);
        imgPlan1 = findViewById(R.id.img_plan1);
        imgPlan2 = findViewById(R.id.img_plan2);
        imgPlan3 = findViewById(R.id.img_plan3);
    }

    @Override
    public void onBackPressed() {
        // The close button also calls this method, so it ends the screen the same way as the back
        // key.
        if (isFromFirst)
            finishAffinity();
        else
            finish();
    }
}

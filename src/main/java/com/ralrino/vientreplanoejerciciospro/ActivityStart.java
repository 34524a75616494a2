/*
 * Decides which screen opens at app launch and launches it as a new task. On first run it opens
 * ActivitySelectTrainingPlan with the FROM_FIRST extra set to true; otherwise it opens
 * ActivitySplash.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityStart extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        // checkIsFirst reads a stored flag that defaults to true, so a fresh install takes this
        // branch until setIsFirst stores false.
        if(Constants.checkIsFirst(getApplicationContext())){
            intent = new Intent(getApplicationContext(),ActivitySelectTrainingPlan.class);
            intent.putExtra(Constants.FROM_FIRST,true);
        }else {
            intent = new Intent(getApplicationContext(),ActivitySplash.class);
        }
        // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK; both clear the back
        // stack, this screen with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

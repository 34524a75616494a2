/*
 * Shows the activity_reminder layout and nothing more: it has no fields, listeners or data access.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReminder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
    }
}

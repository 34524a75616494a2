/*
 * Shows the activity_new_main layout and nothing else; it holds no state and handles no input.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
    }
}

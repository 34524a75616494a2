/*
 * Shows the splash layout, then after SPLASH_DELAY milliseconds opens MainActivity and finishes,
 * so going back does not return to the splash.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name for a moment, then opens MainActivity and finishes.
 */
public class ActivitySplash extends AppCompatActivity {
    static final long SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A main-looper handler runs the start on the UI thread once the delay has passed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }, SPLASH_DELAY);
    }
}

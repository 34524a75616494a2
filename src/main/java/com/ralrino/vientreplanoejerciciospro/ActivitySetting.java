/*
 * Lets the user change workout settings, writing each choice to Constants as soon as it is picked
 * and refreshing the summary labels. onCreate first applies the locale of the stored voice
 * language and only then inflates the layout, so the screen's strings come out in that language.
 * Picking a new language stores its list position and recreates the activity, which runs onCreate
 * again with it. Countdown and rest times share one dialog over SECONDS, chosen by a flag. Health
 * data and units open their own screens, and back opens MainActivity.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;

import java.util.List;
import java.util.Locale;

/**
 * Settings: voice options, voice language, countdown and rest times, health data and units, all
 * kept through Constants.
 */
public class ActivitySetting extends AppCompatActivity {
    /**
     * The only times the countdown and rest dialogs offer, in seconds; a stored time not in this
     * list opens the dialog with nothing ticked.
     */
    static final int[] SECONDS = {5, 10, 15, 20, 30, 45, 60};
    /**
     * Summary labels, filled by setTexts on creation and after each time change.
     */
    TextView tv_voice_language, tv_countdown_time, tv_rest_time;

    /**
     * Applies the locale as the default locale and to the resources' configuration, so the layout
     * inflated next and the speech that follows use it.
     */
    public static void setLanguage(Activity activity, String languageCode, String countryCode) {
        Locale locale = new Locale(languageCode, countryCode);
        // Date formats built later without an explicit locale, such as the calendar views' month
        // and weekday names, follow this default too.
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);
        // The new configuration only reaches views inflated after this call, which is why onCreate
        // calls it before setContentView.
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /**
     * Mute, voice guide (the tick sound) and coach tips, each saved as soon as it is ticked.
     */
    public static void showVoiceDialog(Activity activity) {
        Context context = activity.getApplicationContext();
        String[] options = {activity.getString(R.string.mute), activity.getString(R.string.voice_guide), activity.getString(R.string.coach_tips)};
        // Same order as options: index 0 is mute, 1 voice guide, 2 coach tips; the listener's
        // which uses this order too.
        boolean[] checked = {Constants.checkIsMute(context), Constants.checkIsVoiceGuide(context), Constants.checkIsCoachTips(context)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.voice_options)
                .setMultiChoiceItems(options, checked, (dialog, which, isChecked) -> {
                    // Any index past 1 falls to the last branch, so a new option needs its own
                    // branch here.
                    if (which == 0) {
                        Constants.setIsMute(context, isChecked);
                    } else if (which == 1) {
                        Constants.setIsVoiceGuide(context, isChecked);
                    } else {
                        Constants.setIsCoachTips(context, isChecked);
                    }
                })
                .setPositiveButton(R.string.close, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The voice language is stored as a position in the VoiceLanguageData list, not as a code;
        // that position is turned back into its locale here.
        ModelVoiceLanguage voiceModel = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        setLanguage(this, voiceModel.languageCode, voiceModel.countryCode);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, since setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setTitle(getResources().getString(R.string.setting));

        tv_voice_language = findViewById(R.id.tv_voice_language);
        tv_countdown_time = findViewById(R.id.tv_countdown_time);
        tv_rest_time = findViewById(R.id.tv_rest_time);
        // Must run after the three labels are found, since it writes into them.
        setTexts();

        findViewById(R.id.layout_voice_options).setOnClickListener(v -> showVoiceDialog(this));
        findViewById(R.id.layout_voice_language).setOnClickListener(v -> showLanguageDialog());
        findViewById(R.id.layout_countdown_time).setOnClickListener(v -> showSecondsDialog(false));
        // One dialog serves both times; true picks the rest time, false the countdown time.
        findViewById(R.id.layout_rest_time).setOnClickListener(v -> showSecondsDialog(true));
        findViewById(R.id.layout_health_data).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityHealthData.class)));
        findViewById(R.id.layout_units).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityImperialUnit.class)));
    }

    private void setTexts() {
        Context context = getApplicationContext();
        tv_voice_language.setText(VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(context)).name);
        tv_countdown_time.setText(Constants.getCountDownTime(context) + " " + getString(R.string.seconds_unit));
        tv_rest_time.setText(Constants.getRestTime(context) + " " + getString(R.string.seconds_unit));
    }

    private void showLanguageDialog() {
        // Names are taken in list order, so a dialog index is the same position the language is
        // stored under.
        List<ModelVoiceLanguage> languages = VoiceLanguageData.getVoiceLanguages();
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.get(i).name;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.voice_language)
                .setSingleChoiceItems(names, Constants.getSelectedVoicelang(getApplicationContext()), (dialog, which) -> {
                    // Stores the position; the recreate below then applies its locale through
                    // onCreate.
                    Constants.setSelectedVoicelang(getApplicationContext(), which);
                    dialog.dismiss();
                    // Recreating reapplies the chosen locale in onCreate and reloads the labels.
                    recreate();
                })
                .show();
    }

    private void showSecondsDialog(boolean isRest) {
        Context context = getApplicationContext();
        // The stored time, used only to pre-tick the matching item.
        int current = isRest ? Constants.getRestTime(context) : Constants.getCountDownTime(context);
        String[] labels = new String[SECONDS.length];
        // -1 tells the dialog to tick no item when the stored time is not in SECONDS.
        int checked = -1;
        for (int i = 0; i < SECONDS.length; i++) {
            labels[i] = SECONDS[i] + " " + getString(R.string.seconds_unit);
            // With a stored time of 20, the match is at index 3, so "20" is ticked.
            if (SECONDS[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(isRest ? R.string.rest_time : R.string.countdown_time)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    if (isRest) {
                        // which indexes SECONDS directly, e.g. which 4 stores 30 seconds.
                        Constants.setRestTime(context, SECONDS[which]);
                    } else {
                        Constants.setCountDownTime(context, SECONDS[which]);
                    }
                    // The label is refreshed before the dialog closes so the screen shows the new
                    // time at once.
                    setTexts();
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Both the system back and the toolbar arrow end here; the default back handling is not
        // called, MainActivity is started instead.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}

/*
 * Shows the summary screen after a workout day and lets the user update weight, height, gender and
 * birth year for a BMI readout. onCreate reads the day, calories and duration from the launching
 * intent, plays a cheer sound and binds views through init. It then counts the day's exercises
 * through DataManager and fills the weight field, the six-segment BMI bar and its category label.
 * Editing opens setBMIdialog, which validates the entries and stores them through Constants, logs
 * today's weight, recomputes BMI through calculateBMI and then chains into showGenderDialog. That
 * dialog's previous button reopens setBMIdialog. Back, save and save-next all go through
 * onBackPressed, which releases the player before opening ActivityHistory.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.Views.CustomSeekBar;
import com.ralrino.vientreplanoejerciciospro.Views.ProgressItem;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import guy4444.smartrate.SmartRate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityResult extends AppCompatActivity {
    Toolbar toolbar;
    TextView tv_kcal, tv_duration, tv_exercise;
    Button btn_save_next, btn_feedback, btn_rate;
    /**
     * getDays comes from SEND_DAY and defaults to 1; getDuration is treated as milliseconds when
     * it is split into minutes and seconds in onCreate.
     */
    int getDays, getDuration;
    /**
     * Held as a float but filled from an int extra, so the kcal text only shows fractional digits
     * if this value is changed elsewhere.
     */
    float getKcal;
    TextView tv_complete_day, tv_complete_level;
    TextView btn_save, btn_share, btn_pound, btn_kg, tv_hide, tv_show, tv_bmi_type;
    EditText edt_kg, edt_weight;
    DataManager dataManager;
    TextView btn_reminder,tv_edit;
    CustomSeekBar seekBar_bmi;
    LinearLayout layout_bmi;
    /**
     * Built by initDataToSeekbar with one entry per bar segment, in order from lowest to highest
     * BMI.
     */
    private ArrayList<ProgressItem> progressItemList;
    private ProgressItem mProgressItem;
    /**
     * These are the boundary labels drawn on the BMI bar. They must stay in step with the span
     * fields below, because each segment runs from one label to the next, from 0 to 40.
     */
    public String[] stringList = {"0", "15", "18.5", "25", "30", "35", "40"};
    /**
     * Each segment's width is its span divided by totalSpan, as a percentage: 15/40 gives 37.5,
     * 3.5/40 gives 8.75, 6.5/40 gives 16.25, and each of the last three (5/40) gives 12.5, for a
     * total of 100.
     */
    public float totalSpan = 40;
    public float first = 15;
    /**
     * Each span after the first is the gap between two adjacent labels, for example 18.5 - 15 =
     * 3.5. Changing a boundary therefore means changing both neighbouring spans and the matching
     * label.
     */
    public float second = (float) (18.5 - first);
    public float third = (float) (25 - 18.5);
    public float fourth = (float) (30 - 25);
    public float fifth = (float) (35 - 30);
    public float sixth = (float) (40 - 35);
    /**
     * Created and started in onCreate; stop_player releases it when the screen stops, is
     * destroyed, or the user leaves through onBackPressed.
     */
    MediaPlayer mediaPlayer;
    /**
     * Appended at the end of the feedback email body built in sendFeedback.
     */
    String feedback = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        // The voice language is looked up by its stored position and applied before
        // setContentView, so any change setLanguage makes is already in place when the layout is
        // inflated.
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_result);
        dataManager = DataManager.getInstance(getApplicationContext());
        // A missing day extra falls back to day 1, so the title and the exercise count still have
        // a day to use.
        getDays = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        //send kcal
        getKcal = getIntent().getIntExtra(Constants.SEND_KCAL, 0);
        //send Duration
        getDuration = getIntent().getIntExtra(Constants.SEND_DURATION, 0);
        // The cheer sound starts as soon as the screen is created, before any views are bound.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.cheer);
        mediaPlayer.start();
        // init must run before the lines below, because they write into the view fields it binds.
        init();
        // Splits the duration into whole minutes and leftover seconds. For example, 125000 ms
        // gives 2 minutes and 125 - 120 = 5 seconds, which are padded by placeZeroIfNeede and
        // joined as minutes:seconds.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(getDuration);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(getDuration) - TimeUnit.MINUTES.toSeconds(minutes));
        String convertMin = Constants.placeZeroIfNeede(minutes);
        String convertSec = Constants.placeZeroIfNeede(seconds);
        // The database is opened only for the count query and closed right after it. The count is
        // keyed by the selected plan type and the day.
        dataManager.open();
        int totalExerciseCount = dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()), getDays);
        dataManager.close();
        tv_exercise.setText("" + totalExerciseCount);
        tv_duration.setText(convertMin + ":" + convertSec);
        // The ".##" pattern with US symbols prints at most two fraction digits, uses a point as
        // the separator whatever the device locale, and forces no integer digit. So 30 shows as
        // "30" and 0.25 as ".25".
        tv_kcal.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US)).format(getKcal));
        tv_complete_day.setText(getResources().getString(R.string.day) + " " + getDays + " " + getResources().getString(R.string.complete));
        tv_complete_level.setText("" + getDays);

        // Shows only the weight box that matches the stored unit preference; setWeightData repeats
        // this and also fills the box.
        if (Constants.checkIsKg(getApplicationContext())) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
        }
        setWeightData();
        // The bar only displays the stored BMI, so touch input is turned off.
        seekBar_bmi.setEnabled(false);
        initDataToSeekbar();
        setBmiData();
        setClickListeners();
        // The BMI section starts collapsed, with only the "show" toggle visible.
        setDataInvisible(true);
        setTitle("");
    }

    /**
     * Releases the cheer player if one was created. onStop, onDestroy and onBackPressed all call
     * this, so it can run more than once during one visit.
     */
    public void stop_player(){
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        stop_player();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop_player();
    }

    /**
     * Fills the visible weight box from the stored weight, converting with kgToPound when the
     * kilogram preference is off, and highlights the matching unit button. onCreate calls it, and
     * calculateBMI calls it again after a dialog save so the box reflects the new weight.
     */
    public void setWeightData() {
        if (Constants.checkIsKg(getApplicationContext())) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            edt_kg.setText(Constants.decimalNumberFormat.format(Constants.getWeight(getApplicationContext())));
            setbgandcolor(getApplicationContext(), btn_kg, btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float lb = Constants.kgToPound(Constants.getWeight(getApplicationContext()));
            edt_weight.setText(Constants.decimalNumberFormat.format(lb));
            setbgandcolor(getApplicationContext(), btn_pound, btn_kg);
        }

    }
    /**
     * Passing true collapses the BMI layout and leaves only tv_show visible; passing false expands
     * it and leaves only tv_hide visible. Exactly one toggle is on screen at any time.
     */
    public void setDataInvisible(boolean invisible) {
        if (invisible) {
            layout_bmi.setVisibility(View.GONE);
            tv_show.setVisibility(View.VISIBLE);
            tv_hide.setVisibility(View.GONE);
        } else {
            layout_bmi.setVisibility(View.VISIBLE);
            tv_show.setVisibility(View.GONE);
            tv_hide.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Builds six ProgressItems from the spans above, in low-to-high order with color1 to color6.
     * It hands them to the bar together with stringList and then calls invalidate so the bar
     * redraws with the new segments.
     */
    private void initDataToSeekbar() {
        progressItemList = new ArrayList<>();
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (first / totalSpan) * 100.0f;
        Log.i("Mainactivity", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = R.color.color1;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (second / totalSpan) * 100.0f;
        mProgressItem.color = R.color.color2;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (third / totalSpan) * 100.0f;
        mProgressItem.color = R.color.color3;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fourth / totalSpan) * 100.0f;
        mProgressItem.color = R.color.color4;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fifth / totalSpan) * 100.0f;
        mProgressItem.color = R.color.color5;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (sixth / totalSpan) * 100.0f;
        mProgressItem.color = R.color.color6;
        progressItemList.add(mProgressItem);
        seekBar_bmi.initData(progressItemList,stringList);
        seekBar_bmi.invalidate();
    }
    /**
     * Opens an email chooser addressed to the feedback address from resources. The subject carries
     * the app name, and the body carries the OS release, app version, brand, model and
     * manufacturer.
     */
    private void sendFeedback() {

        try {
            // The app version comes from this app's own PackageInfo. If that lookup throws
            // NameNotFoundException, the exception is only printed and no email is started.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser toward apps that handle email.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.mail_feedback_email)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for "+""+getResources().getString(R.string.app_name));
            // The body carries device and app details followed by the feedback field, which
            // stays empty in this class.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" +
                    "\n----------------------------------\n"
                    + " Device OS: Android \n"
                    + " Device OS version: " + android.os.Build.VERSION.RELEASE + "\n"
                    + " App Version: " + version + "\n"
                    + " Device Brand: " + android.os.Build.BRAND + "\n"
                    + " Device Model: " + android.os.Build.MODEL + "\n"
                    + " Device Manufacturer: " + android.os.Build.MANUFACTURER
                    + "\n"
                    + "feedback : " + feedback);

            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                // Shown when no installed app can take the chooser intent, instead of letting
                // ActivityNotFoundException end the activity.
                Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    private void setClickListeners() {
        btn_reminder .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityReminder.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        btn_save_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Saving has no logic of its own; it replays the save-next click, so both buttons end in
        // onBackPressed.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_save_next.performClick();
            }
        });
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constants.shareApp(ActivityResult.this);
            }
        });
        // Switching to kilograms converts the pound text currently on screen and shows it in the
        // kilogram box. These on-screen boxes are only converted for display; nothing here stores
        // the weight.
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setbgandcolor(getApplicationContext(), btn_kg, btn_pound);
                edt_weight.setVisibility(View.GONE);
                edt_kg.setVisibility(View.VISIBLE);
                float value = 0.0f;
                // An empty or unreadable pound field converts as 0, so switching to kilograms
                // shows the formatted zero.
                if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                    try {
                        value = Float.parseFloat(edt_weight.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                edt_kg.setText(Constants.decimalNumberFormat.format(Constants.poundToKg(value)));
            }
        });
        // The mirror of the kilogram switch: the kilogram text is converted with kgToPound and
        // written into the pound box.
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setbgandcolor(getApplicationContext(), btn_pound, btn_kg);
                edt_weight.setVisibility(View.VISIBLE);
                edt_kg.setVisibility(View.GONE);
                float value = 0.0f;
                // An empty or unreadable kilogram field converts as 0 pounds.
                if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                    try {
                        value = Float.parseFloat(edt_kg.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                float lb = Constants.kgToPound(value);
                edt_weight.setText(Constants.decimalNumberFormat.format(lb));
            }
        });
        tv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataInvisible(true);
            }
        });
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataInvisible(false);
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBMIdialog();
            }
        });

    }

    /**
     * Replaces the default back handling: it stops the cheer sound and opens ActivityHistory in
     * place of popping this screen.
     */
    @Override
    public void onBackPressed() {
        stop_player();
        Intent intent = new Intent(getApplicationContext(), ActivityHistory.class);
        startActivity(intent);
    }

    /**
     * Shows the weight and height editor. The local views declared here shadow the activity fields
     * with the same names, so every listener inside this method works on the dialog's own boxes
     * and buttons.
     */
    public void setBMIdialog() {
        final androidx.appcompat.app.AlertDialog.Builder alert_dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        final View custom_layout = mInflater.inflate(R.layout.dialog_add_weight, null);
        alert_dialog.setView(custom_layout);
        alert_dialog.setCancelable(true);
        final EditText edt_weight = custom_layout.findViewById(R.id.edt_weight);
        final EditText edt_cm = custom_layout.findViewById(R.id.edt_cm);
        final EditText edt_kg = custom_layout.findViewById(R.id.edt_kg);
        final EditText edt_feet = custom_layout.findViewById(R.id.edt_feet);
        final EditText edt_in = custom_layout.findViewById(R.id.edt_in);
        final TextView btn_kg = custom_layout.findViewById(R.id.btn_kg);
        final TextView btn_pound = custom_layout.findViewById(R.id.btn_pound);
        final TextView btn_cm = custom_layout.findViewById(R.id.btn_cm);
        final TextView btn_in = custom_layout.findViewById(R.id.btn_in);

        // Pre-fills the weight in the stored unit, the same way setWeightData does for the screen.
        if (Constants.checkIsKg(getApplicationContext())) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            edt_kg.setText(Constants.decimalNumberFormat.format(Constants.getWeight(getApplicationContext())));
            setbgandcolor(getApplicationContext(), btn_kg, btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float lb = Constants.kgToPound(Constants.getWeight(getApplicationContext()));
            edt_weight.setText(Constants.decimalNumberFormat.format(lb));
            setbgandcolor(getApplicationContext(), btn_pound, btn_kg);

        }
        // In inch mode the stored height in meters is split into the feet and inch boxes;
        // otherwise it is shown in centimeters in a single box.
        if(Constants.checkIsInch(getApplicationContext())){
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
          Constants.meterToInchAndFeet(Constants.getHeight(getApplicationContext()), edt_feet, edt_in);
            setbgandcolor(getApplicationContext(), btn_in, btn_cm);
        }else{
            setbgandcolor(getApplicationContext(), btn_cm, btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);
            edt_cm.setText("" + Constants.meterToCm(Constants.getHeight(getApplicationContext())));
        }

        // Unlike the screen's unit buttons, a parse failure here is caught around the whole block.
        // The highlight and visibility still change, but the kilogram box keeps its old text.
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setbgandcolor(getApplicationContext(), btn_kg, btn_pound);
                    edt_weight.setVisibility(View.GONE);
                    edt_kg.setVisibility(View.VISIBLE);
                    float value = 0.0f;
                    if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                        value = Float.parseFloat(edt_weight.getText().toString());
                    }
                    edt_kg.setText(Constants.decimalNumberFormat.format(Constants.poundToKg(value)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setbgandcolor(getApplicationContext(), btn_pound, btn_kg);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_kg.setVisibility(View.GONE);
                    float value = 0.0f;
                    if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                        value = Float.parseFloat(edt_kg.getText().toString());
                    }
                    float lb = Constants.kgToPound(value);
                    edt_weight.setText(Constants.decimalNumberFormat.format(lb));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // An empty feet or inch box counts as 0. For example, feet "5" with an empty inch box
        // converts as feetAndInchToMeter(5, 0). Text that is not a whole number, such as "5.5",
        // throws, and the centimeter box is left unchanged.
        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    setbgandcolor(getApplicationContext(), btn_cm, btn_in);
                    edt_feet.setVisibility(View.GONE);
                    edt_in.setVisibility(View.GONE);
                    edt_cm.setVisibility(View.VISIBLE);

                    float meter = Constants.feetAndInchToMeter((TextUtils.isEmpty(edt_feet.getText().toString())) ? 0 : Integer.parseInt(edt_feet.getText().toString()), TextUtils.isEmpty(edt_in.getText().toString()) ? 0 : Integer.parseInt(edt_in.getText().toString()));
                    edt_cm.setText("" + Constants.meterToCm(meter));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
        // An empty centimeter box counts as 0 before the conversion to meters and then to feet and
        // inches.
        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setbgandcolor(getApplicationContext(), btn_in, btn_cm);
                    edt_feet.setVisibility(View.VISIBLE);
                    edt_in.setVisibility(View.VISIBLE);
                    edt_cm.setVisibility(View.GONE);
                    float meter = Constants.cmToMeter((!TextUtils.isEmpty(edt_cm.getText().toString())) ? Float.parseFloat(edt_cm.getText().toString()) : 0);
                    Constants.meterToInchAndFeet(meter, edt_feet, edt_in);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // Validates and stores the entries in a fixed order: weight, then height, then the weight
        // log, extremes and BMI. An empty field skips its step and keeps the stored value, and an
        // out-of-range value shows a toast and returns. Because the weight is stored before the
        // height is checked, a valid weight stays saved even when the height is rejected.
        alert_dialog.setPositiveButton(getResources().getString(R.string.next),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // Whichever weight box is visible decides the unit that gets stored.
                            // Weight is always saved in kilograms, so the pound branch converts
                            // first and compares the limits in kilograms.
                            if (edt_kg.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                                    float getKg = Float.parseFloat(edt_kg.getText().toString());
                                    // The lower limit is exclusive and the upper limit inclusive,
                                    // so a weight exactly equal to MIN_WEIGHT is rejected.
                                    if (getKg > Constants.MIN_WEIGHT && getKg <= Constants.MAX_WEIGHT) {
                                        Constants.setIsKg(getApplicationContext(), true);
                                        Constants.setWeight(getApplicationContext(), Float.parseFloat(edt_kg.getText().toString()));
                                    } else {
                                        Toast.makeText(ActivityResult.this, getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                                    float value = Constants.poundToKg(Float.parseFloat(edt_weight.getText().toString()));
                                    if (value > Constants.MIN_WEIGHT && value <= Constants.MAX_WEIGHT) {
                                        Constants.setIsKg(getApplicationContext(), false);
                                        Constants.setWeight(getApplicationContext(), value);
                                    } else {
                                        Toast.makeText(ActivityResult.this, getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }
                            }

                            // The centimeter limits are inclusive at both ends. The height is
                            // stored in meters after a round trip through decimalNumberFormat,
                            // which rounds it to the precision that format prints.
                            if (edt_cm.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(edt_cm.getText().toString())) {
                                    float getCM = Float.parseFloat(edt_cm.getText().toString());
                                    if (getCM >= Constants.MIN_HEIGHT && getCM <= Constants.MAX_HEIGHT) {
                                        Constants.setIsInch(getApplicationContext(), false);
                                        float getCmToMeter = Constants.cmToMeter(Float.parseFloat(edt_cm.getText().toString()));
                                        float roundedMeter = Float.parseFloat(Constants.decimalNumberFormat.format(getCmToMeter));
                                        Constants.setHeight(getApplicationContext(), roundedMeter);
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            } else {
                                // Both feet and inches must be filled for the height to change.
                                // Accepted values run from 1 to 8 feet with at most 12 inches, and
                                // 8 feet must have 0 inches. So 8'0" passes, while 8'1" and 5'13"
                                // are rejected.
                                if (!TextUtils.isEmpty(edt_feet.getText().toString()) && !TextUtils.isEmpty(edt_in.getText().toString())) {
                                    int getFeet = Integer.parseInt(edt_feet.getText().toString());
                                    if ((getFeet == 8 && Integer.parseInt(edt_in.getText().toString()) > 0) || Integer.parseInt(edt_in.getText().toString()) > 12 || getFeet < 1 || getFeet > 8) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Constants.setIsInch(getApplicationContext(), true);
                                    float getInchToMeter = Constants.feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()), Integer.parseInt(edt_in.getText().toString()));
                                    float roundedMeter = Float.parseFloat(Constants.decimalNumberFormat.format(getInchToMeter));
                                    Constants.setHeight(getApplicationContext(), roundedMeter);
                                }
                            }

                            // Today's date in dd/MM/yyyy is logged with the stored weight. This
                            // runs even when both weight boxes were empty, in which case it logs
                            // the previous weight again.
                            float current = Constants.getWeight(getApplicationContext());
                            Calendar cal = Calendar.getInstance();
                            dataManager.open();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String getFormatedDate = sdf.format(cal.getTime());
                            dataManager.addDateWeight(current, getFormatedDate);
                            Log.e("setdate==", "" + getFormatedDate);
                            dataManager.close();

                            Log.e("current1==", "" + current);
                            float getHeavy = Constants.getHeaviestWeight(getApplicationContext());
                            float getLight = Constants.getLightWeight(getApplicationContext());

                            Log.e("heavy1==", "" + getHeavy);
                            Log.e("light1==", "" + getLight);
                            // A stored 0 means no extreme has been recorded yet, so the current
                            // weight takes its place. For example, heaviest 80, lightest 70 and
                            // current 65 give heaviest 80 and lightest 65.
                            float heavyWeight = getHeavy == 0 || current > getHeavy ? current : getHeavy;
                            float lightWeight = getLight == 0 || current < getLight ? current : getLight;

                            Constants.setHeaviestWeight(getApplicationContext(), heavyWeight);
                            Constants.setLightWeight(getApplicationContext(), lightWeight);
                            // BMI is recomputed from the values just stored, and the screen is
                            // refreshed before the gender dialog opens.
                            calculateBMI();
                            dialog.dismiss();
                            showGenderDialog();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_valid_no), Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                });
        edt_in.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        alert_dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog dialog =alert_dialog.create();
        dialog.show();

    }
    /**
     * The first view gets the filled background with white text and the second gets the bordered,
     * light-text look. Callers pass the selected option first.
     */
    public void changeGenderTvBg(TextView btn_male,TextView btn_female){
        btn_male.setBackground(getResources().getDrawable(R.drawable.btn_bg_rect));
        btn_male.setTextColor(Color.WHITE);
        btn_female.setBackground(getResources().getDrawable(R.drawable.btn_bg_border));
        btn_female.setTextColor(getResources().getColor(R.color.txt_light_color));
    }
    /**
     * Asks for gender and birth year and stores them only when the user taps save. Cancel discards
     * the choice, and previous reopens the weight and height dialog, which then shows the values
     * just saved.
     */
    public void showGenderDialog() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        final androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gender_dialog, null);
        final TextView btn_male = view.findViewById(R.id.btn_male);
        final TextView btn_female = view.findViewById(R.id.btn_female);
        final NumberPicker nopicker =view.findViewById(R.id.numberPicker1);
        // The year range runs from 50 years before to 50 years after the current year, with no
        // wrap-around. A stored year outside that range is clamped when it is set below.
        nopicker.setMaxValue(year + 50);
        nopicker.setMinValue(year - 50);
        nopicker.setWrapSelectorWheel(false);
        nopicker.setValue(year);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the year
        // changes only by scrolling.
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A one-element array lets the click listeners below change the choice, because local
        // variables captured by anonymous classes must be effectively final.
        final boolean[] is_male = {false};
        is_male[0] = Constants.checkIsMale(getApplicationContext());
        if (is_male[0]) {
            changeGenderTvBg(btn_male, btn_female);
        } else {
            changeGenderTvBg(btn_female, btn_male);
        }
        // Replaces the current-year default set above with the stored year.
        nopicker.setValue(Constants.getSelectedYear(getApplicationContext()));
        btn_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_male[0] = false;
                changeGenderTvBg(btn_female, btn_male);

            }
        });
        btn_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_male[0] = true;
                changeGenderTvBg(btn_male, btn_female);
            }
        });
        adb.setView(view);
        adb.setPositiveButton(getResources().getString(R.string.save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Constants.setIsMale(getApplicationContext(), is_male[0]);
                        Constants.setSelectedYear(getApplicationContext(), nopicker.getValue());

                    }
                });

        adb.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.setNeutralButton(getResources().getString(R.string.previous), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setBMIdialog();
            }
        });
        adb.show();
    }

    /**
     * Computes BMI as kilograms divided by meters squared from the stored values. For example, 70
     * / (1.75 × 1.75) = 70 / 3.0625 ≈ 22.86, which falls in the healthy band. It stores the result
     * and then refreshes the bar, the label and the weight box.
     */
    public void calculateBMI() {
        float weight = Constants.getWeight(getApplicationContext());
        float height=Constants.getHeight(getApplicationContext());
        float bmi = (weight) / (height * height);
        Log.e("bmi==", "" + bmi);
        Constants.setBmi(getApplicationContext(), bmi);

        setBmiData();
        setWeightData();

    }
    /**
     * Marks setTxt as the selected option with a filled background and rst_txt as unselected with
     * a border.
     */
    private void setbgandcolor(Context context, TextView setTxt, TextView rst_txt) {
        setTxt.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_rect));
        rst_txt.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
    }

    /**
     * Binds every view that onCreate and the listeners use, and routes the toolbar's up arrow
     * through onBackPressed so it behaves like back.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_complete_day = findViewById(R.id.tv_complete_day);
        tv_complete_level = findViewById(R.id.tv_complete_level);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_kcal = findViewById(R.id.tv_kcal);
        tv_duration = findViewById(R.id.tv_duration);
        btn_reminder = findViewById(R.id.btn_reminder);
        btn_save = findViewById(R.id.btn_save);
        btn_share = findViewById(R.id.btn_share);
        edt_kg = findViewById(R.id.edt_kg);
        edt_weight = findViewById(R.id.edt_weight);
        btn_kg = findViewById(R.id.btn_kg);
        btn_pound = findViewById(R.id.btn_pound);
        seekBar_bmi = findViewById(R.id.seekBar_bmi);
        tv_hide = findViewById(R.id.tv_hide);
        tv_show = findViewById(R.id.tv_show);
        tv_bmi_type = findViewById(R.id.tv_bmi_type);
        tv_edit = findViewById(R.id.tv_edit);
        layout_bmi = findViewById(R.id.layout_bmi);
        btn_feedback = findViewById(R.id.btn_feedback);
        btn_save_next = findViewById(R.id.btn_save_next);

        btn_rate = findViewById(R.id.btn_rate);
        // Opens the SmartRate rating prompt with fixed English texts.
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartRate.Rate(ActivityResult.this,
                        "Rate Us",
                        "Tell others what you think about this app",
                        "Continue",
                        "Please take a moment and rate us on Google Play",
                        "click here",
                        "Cancel",
                        "Thanks for the feedback",
                        Color.parseColor("#2196F3"),
                        4);

            }
        });
    }

    /**
     * The bar's progress is the stored BMI truncated to an int, so 22.86 shows as 22 on the 0–40
     * scale. The label bands share the bar's 18.5, 25 and 30 boundaries, and each lower bound is
     * inclusive: 25.0 reads as overweight, not healthy.
     */
    public void setBmiData() {
        float bmi = Constants.getBmi(getApplicationContext());
        seekBar_bmi.setProgress((int) bmi);

        if (bmi >= 30.0) {
            tv_bmi_type.setText(getResources().getString(R.string.obesity));
        } else if (bmi >= 25.0) {
            tv_bmi_type.setText(getResources().getString(R.string.over_weight));
        } else if (bmi >= 18.5) {
            tv_bmi_type.setText(getResources().getString(R.string.healthy_weight));
        } else if (bmi < 18.5) {
            tv_bmi_type.setText(getResources().getString(R.string.under_weight));
        }
    }

}

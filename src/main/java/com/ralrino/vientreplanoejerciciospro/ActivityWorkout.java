/*
 * Runs one day's workout as a timed sequence of screens. A ready countdown comes first, then each
 * exercise, timed or counted in reps, with a rest countdown between exercises, while spoken cues
 * and a tick sound play. Three CountDownTimers share state: the flags isCountDown, isHorizTimer
 * and isSkiptimer record which one was running, and count_down_pause, pause_length and resumeSkip
 * hold its remaining seconds, so the exit dialog and onResume can restart it. Each exercise that
 * ends is written to the database. After the last one, kcal and the elapsed time are saved and the
 * result screen opens, after an interstitial ad if one has loaded.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrino.vientreplanoejerciciospro.Model.ModelExercise;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExerciseDetail;
import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;
import com.bumptech.glide.Glide;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The activity passes itself to the TextToSpeech constructor, so the engine reports readiness
 * through onInit below.
 */
public class ActivityWorkout extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * These views are all bound in init, which onCreate calls before any method that touches them.
     */
    TextView tv_exercise, tv_exercise_next, tv_restart, tv_resume, tv_quit, tv_timer, tv_ready_progress, tv_ready_exercise, tv_add_sec, tv_skip_time, tv_skip_duration, tv_skip_name, tv_dialog_title, tv_dialog_des, tv_exercise_name;
    TextView btn_skip_timer, btn_ready_skip;
    LinearLayout layout_ready, layout_main, layout_dialog, layout_bottom, layout_skip, layout_bottom_exercise, layout_skip_dialog, layout_progress, layout_ready_img;
    RelativeLayout layout_pause;
    CircularProgressBar progressbar_ready, progressBar_skip;
    ImageView btn_prev, btn_pause, btn_done, btn_next, btn_dialog_close, img_exercise, img_ready, img_skip, img_dialog_main, btn_back, iv_back, iv_preview, btn_speak, btn_detail, btn_video;
    Button btn_dialog_video;
    SegmentedProgressBar segment_progress;

    /**
     * The timers for the ready countdown, the exercise and the rest between exercises, in that
     * order. Each setter cancels the previous instance before it builds a new one.
     */
    CountDownTimer countDownTimer, progress_timer, skiptimer;
    /**
     * count_down_val is the configured ready length in seconds. activity_time is elapsed
     * milliseconds. pos indexes exerciseList. exerciseSeconds is the full length of the current
     * timed exercise. skip is the remaining rest in seconds.
     */
    int count_down_val = 0, rest_val = 0, activity_time = 0, pos = 0, exerciseSeconds = 0, skip = 0, pause = 0;

    DataManager dataManager;
    ConnectionDetector cd;
    List<ModelExercise> exerciseList;
    ModelExerciseDetail exerciseDetail;
    String startTime;
    Handler handler;

    /**
     * Only one of these three flags is meant to be true at a time; it names the timer that a
     * dialog or onResume should bring back.
     */
    boolean isSkiptimer = false;
    boolean isHorizTimer = false;
    /**
     * resumeSkip and pause_length hold the remaining whole seconds of the rest and exercise
     * timers, and count_down_pause holds those of the ready countdown.
     */
    int resumeSkip = 0, pause_length = 0;
    boolean isCountDown = false;
    int count_down_pause;

    InterstitialAd mInterstitialAd;
    TextToSpeech textToSpeech;
    Animation animation_slide_in, animation_slide_out;
    MediaPlayer mediaPlayer = null;
    AlertDialog alertDialog = null;
    /**
     * The day number read from the launching intent. It is passed back to the list and result
     * screens and stored with the history.
     */
    int getDay;
    /**
     * Set to true while the activity is paused, so that finishing the last exercise neither shows
     * the ad nor opens the result screen.
     */
    boolean interstitialCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is switched before setContentView, so the inflated layout and every later
        // getString use the selected voice language, and onInit speaks in the same
        // Locale.getDefault.
        ModelVoiceLanguage model = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        setLanguage(model.languageCode, model.countryCode);

        setContentView(R.layout.activity_workout);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // The native ad fills the template view once it loads; nothing else in the workout waits
        // for it.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ads));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // The day defaults to 1 and the start index to 0 when the caller passes no extras.
        getDay = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        pos = getIntent().getIntExtra(Constants.SEND_POS, 0);

        textToSpeech = new TextToSpeech(getApplicationContext(), this);

        dataManager = DataManager.getInstance(getApplicationContext());
        dataManager.open();
        // Every database access in this class is wrapped in its own open and close pair.
        exerciseList = dataManager.getAllExerciseByPlanAndDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        dataManager.close();

        init();
        animation_slide_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        animation_slide_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
        // With an empty or null list, exerciseDetail stays null, and the title and image helpers
        // below skip their work.
        if (exerciseList != null && exerciseList.size() > 0) {
            segment_progress.setSegmentCount(exerciseList.size());
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
            dataManager.close();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        startTime = sdf.format(new Date());

        final StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.ready_to_go));
        if (exerciseDetail != null) {
            sb.append(exerciseDetail.exercise_name);
        }
        // init must run before this point: setCountDownTimer reads count_down_val, which init
        // loads from the settings.
        setExerciseTitle(tv_ready_exercise);
        setExerciseImage(img_ready);
        setCountDownTimer(count_down_val);

        // The ready announcement is delayed by 2.5 seconds, which gives the asynchronously created
        // TTS engine time to call onInit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                speak(sb.toString());
            }
        }, 2500);
        clickListeners();
        // Starting mid-day at pos 2 marks the first two segments as complete.
        segment_progress.setCompletedSegments(pos);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Sets both the JVM default locale and the resource configuration, so string lookups and the
     * TTS language in onInit follow the chosen voice.
     */
    public void setLanguage(String languageCode, String countryCode) {
        Configuration config = getApplicationContext().getResources().getConfiguration();

        Locale locale = new Locale(languageCode, countryCode);
        Locale.setDefault(locale);
        config.setLocale(locale);

        getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Starts the ready countdown from sec seconds. The bar maximum stays at the full
     * count_down_val, so a countdown resumed at 4 of 10 shows a partly drained bar.
     */
    private void setCountDownTimer(int sec) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressbar_ready.setProgressMax(count_down_val);
        stopPlayer();
        // Each timer setter releases the old tick player and creates a new one, so only one
        // MediaPlayer is held at a time.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.td_tick);
        countDownTimer = new CountDownTimer(sec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("time==", "" + millisUntilFinished);
                startPlayer();
                isCountDown = true;
                // The remaining milliseconds are truncated to whole seconds, so 9999 ms reads as
                // 9. The value is kept so the exit dialog or onResume can restart from it.
                count_down_pause = (int) (millisUntilFinished / 1000);
                Log.e("progress===", count_down_pause + "===" + millisUntilFinished);
                progressbar_ready.setProgress(count_down_pause);
                String progressText = String.valueOf(count_down_pause);
                // In the last three seconds the tick player is released and the number is spoken
                // instead.
                if (count_down_pause <= 3 && count_down_pause > 0) {
                    stopPlayer();
                    speak(progressText);
                }

                if (count_down_pause > 0) {
                    tv_ready_progress.setText(progressText);
                }
            }

            @Override
            public void onFinish() {
                stopPlayer();
                // The end of the countdown takes the same path as tapping skip, so both hide the
                // ready view and start the exercise at pos.
                btn_ready_skip.performClick();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTTs();

    }

    /**
     * stop drops any queued speech, and shutdown frees the engine; afterwards the field still
     * points at the dead instance until onResume replaces it.
     */
    void stopTTs() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    private void clickListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The elapsed time is reset here, so the ready countdown does not count toward the saved
        // duration.
        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCountDown = false;
                activity_time = 0;
                hideReadyView();
                setExerciseData(pos);
            }
        });


        // Next and done both mark the current exercise complete and move to the rest screen, or
        // finish the workout when it is the last one.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextExerciseData();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextExerciseData();
            }
        });


        // Going back skips the rest screen and starts the previous exercise at once; nothing
        // happens at index 0.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos > 0) {
                    pos--;
                    setExerciseData(pos);
                }
            }
        });

        // Ends the rest early and starts the exercise that pos already points to.
        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skiptimer != null) {
                    skiptimer.cancel();
                    setExerciseData(pos);
                }
            }
        });

        // Restarts the rest with ten more seconds than remain: 7 left becomes a 17-second rest
        // with a bar maximum of 17.
        tv_add_sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skiptimer.cancel();
                int sec = skip + 10;
                setSkipTimer(sec);

            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPauseDialog();
            }
        });

        // Restart runs the whole exercise again from exerciseSeconds, while resume continues from
        // the saved pause_length.
        tv_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                setProgressTimer(exerciseSeconds);
            }
        });

        tv_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                setProgressTimer(pause_length);
            }
        });

        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming first restarts the exercise timer, which sets isHorizTimer again.
                // showExitDialog then cancels it, and continue brings it back through btn_pause.
                tv_resume.performClick();
                showExitDialog();
            }
        });

        // The back arrow on the pause panel resumes, just as tv_resume does.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                setProgressTimer(pause_length);
            }
        });

        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySetting.showVoiceDialog(ActivityWorkout.this);
            }
        });

        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailDialog(true);
            }
        });

        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDetailDialog();
            }
        });

        // Opens the exercise video by id in the YouTube app only. If that app is missing,
        // startActivity throws, and the catch shows the install toast.
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!TextUtils.isEmpty(exerciseDetail.exercise_video)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=" + exerciseDetail.exercise_video));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.google.android.youtube");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Video not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "please install youtube app player", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Speaks only when sound is not muted and coach tips are enabled. QUEUE_FLUSH drops earlier
     * speech, so each countdown number replaces the last.
     */
    public void speak(String txt) {
        if (Constants.checkIsMute(getApplicationContext())) {
        } else {
            if (Constants.checkIsCoachTips(getApplicationContext())) {
                if (textToSpeech != null) {
                    try {
                        textToSpeech.speak(txt, TextToSpeech.QUEUE_FLUSH, null, null);
                        Log.e("speaks====", "--" + txt);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("tts_err===", "==" + ex.getMessage());
                    }
                }
            }
        }
    }


    /**
     * The exercise timer resumes from pause_length only if it was running when the dialog opened;
     * showDetailDialog cancels the timer but leaves isHorizTimer set.
     */
    public void dismissDetailDialog() {
        if (isHorizTimer) {
            setProgressTimer(pause_length);
        }
        layout_dialog.startAnimation(animation_slide_out);
        layout_dialog.setVisibility(View.GONE);
    }

    private void showDetailDialog(boolean isImgVisible) {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        layout_dialog.setVisibility(View.VISIBLE);
        layout_dialog.startAnimation(animation_slide_in);
        dataManager.open();
        // The detail is reloaded for the current pos, so the dialog matches the exercise on screen
        // even after navigation.
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();

        // The video listener is attached again on each opening and reads exerciseDetail at click
        // time.
        btn_dialog_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!TextUtils.isEmpty(exerciseDetail.exercise_video)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=" + exerciseDetail.exercise_video));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.google.android.youtube");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Video not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "please install youtube app player", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isImgVisible) {
            img_dialog_main.setVisibility(View.VISIBLE);
            setExerciseImage(img_dialog_main);
            btn_dialog_video.setVisibility(View.VISIBLE);
        } else {
            img_dialog_main.setVisibility(View.GONE);
            btn_dialog_video.setVisibility(View.GONE);
        }
        setExerciseTitle(tv_dialog_title);

        // When the description is empty, the text view keeps whatever it showed before.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_detail)) {
            tv_dialog_des.setText(exerciseDetail.exercise_detail);
        }
    }

    /**
     * Back closes the topmost layer first: the detail panel, then the pause panel (as a resume),
     * and otherwise it asks about exiting.
     */
    @Override
    public void onBackPressed() {
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            dismissDetailDialog();
        } else if (layout_pause.getVisibility() == View.VISIBLE) {
            iv_back.performClick();
        } else {
            showExitDialog();
        }
    }

    private void setExerciseTitle(TextView textView) {
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_name)) {
                textView.setText(exerciseDetail.exercise_name);
            }
        }
    }


    /**
     * Loads the exercise GIF from the asset path, or the bundled ge1 GIF when no file name is set.
     * It does nothing while exerciseDetail is null.
     */
    private void setExerciseImage(ImageView imageView) {
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                Glide.with(getApplicationContext()).asGif().load(Constants.ASSET_PATH + exerciseDetail.exercise_img).into(imageView);
            } else {
                Glide.with(getApplicationContext()).asGif().load(R.drawable.ge1).into(imageView);
            }
        }
    }

    /**
     * All three timers are cancelled, but their flags are left as they are, so the continue button
     * can tell which one to restart.
     */
    public void showExitDialog() {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        if (countDownTimer != null)
            countDownTimer.cancel();

        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityWorkout.this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exercise_exit, null);
        alert.setView(dialogView);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        TextView btn_exit_con = dialogView.findViewById(R.id.btn_continue);
        TextView btn_quit = dialogView.findViewById(R.id.btn_quit);
        TextView btn_snooze = dialogView.findViewById(R.id.btn_snooze);

        alertDialog = alert.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed by back or by an outside touch, so one of its buttons
        // must close it.
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        AlertDialog finalAlertDialog = alertDialog;

        // Closing the dialog continues the workout, as the continue button does.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_exit_con.performClick();
            }
        });

        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
                isHorizTimer = false;
                backIntent();
            }
        });

        btn_exit_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An exercise in progress comes back as the pause panel, through btn_pause, rather
                // than running again. The rest and the ready countdown restart from their saved
                // seconds.
                if (isHorizTimer) {
                    btn_pause.performClick();
                } else if (isSkiptimer) {
                    setSkipTimer(resumeSkip);
                } else if (isCountDown) {
                    setCountDownTimer(count_down_pause);
                }
                // The flags are cleared after the restart; the restarted rest or ready timer sets
                // its own flag again on its ticks.
                isCountDown = false;
                isSkiptimer = false;
                isHorizTimer = false;
                finalAlertDialog.dismiss();
            }
        });

        btn_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHorizTimer = false;
                // The snooze time is the current time plus 24 hours and 30 minutes, so 08:00 today
                // becomes 08:30 tomorrow. It is formatted with Constants.format24Hour before being
                // stored.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, 24);
                calendar.add(Calendar.MINUTE, 30);
                Date currentLocalTime = calendar.getTime();
                String alarmTime = Constants.format24Hour.format(currentLocalTime);

                Constants.setSnoozTime(getApplicationContext(), alarmTime);
                finalAlertDialog.dismiss();
                backIntent();
            }
        });
    }


    /**
     * Only the exercise and rest timers are cancelled here; onPause, which runs before onStop, has
     * already cancelled all three and handled the ready countdown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        stopPlayer();
        stopTTs();
    }

    /**
     * Opens the exercise list for the same day. The workout timers are stopped by the onPause and
     * onStop that follow.
     */
    void backIntent() {
        stopPlayer();
        Intent intent = new Intent(getApplicationContext(), ActivityExerciseList.class);
        intent.putExtra(Constants.SEND_DAY, getDay);
        startActivity(intent);
    }

    /**
     * Shows the exercise screen for index pos and either starts its timer or waits for done. The
     * state flags and pause_length are reset first, so no stale timer is resumed.
     */
    private void setExerciseData(int pos) {
        final StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.start_exercise));
        if (progress_timer != null) {
            progress_timer.cancel();
        }

        isCountDown = false;
        isSkiptimer = false;
        isHorizTimer = false;
        pause_length = 0;

        layout_bottom_exercise.setVisibility(View.VISIBLE);
        img_exercise.setVisibility(View.VISIBLE);
        if (layout_skip.getVisibility() == View.VISIBLE) {
            layout_skip.setVisibility(View.GONE);
        }
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            layout_dialog.setVisibility(View.GONE);
        }

        if (layout_main.getVisibility() == View.GONE) {
            layout_main.setVisibility(View.VISIBLE);
        }

        // exerciseDetail is reloaded only when pos is in range. A day with no exercise there has
        // nothing to run, so it goes back to the day's list as quit does.
        if (pos < exerciseList.size()) {
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
            dataManager.close();
        } else {
            backIntent();
            return;
        }
        if (pos > 0) {
            btn_prev.setVisibility(View.VISIBLE);
        } else {
            btn_prev.setVisibility(View.GONE);
        }

        setExerciseImage(img_exercise);
        // A duration containing "x" is a rep count: "x12" is shown as is, "12" is spoken, and the
        // done button replaces pause, with no timer started.
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration) && exerciseList.get(pos).duration.contains("x")) {
            sb.append(exerciseList.get(pos).duration.replace("x", ""));
            tv_timer.setText(exerciseList.get(pos).duration);
            btn_done.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
        } else {
            btn_pause.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.GONE);
            String durationTxt = exerciseList.get(pos).duration;
            // A timed duration is either "m:ss" or plain seconds: "1:30" gives 60 + 30 = 90, and
            // "45" gives 45.
            if (durationTxt.contains(":")) {
                String[] strings = durationTxt.split(":");
                int minutesInSeconds = Integer.parseInt(strings[0]) * 60;
                int seconds = Integer.parseInt(strings[1]);
                exerciseSeconds = minutesInSeconds + seconds;
            } else {
                exerciseSeconds = Integer.parseInt(durationTxt);
            }
            sb.append(exerciseSeconds + getResources().getString(R.string.second));
            setProgressTimer(exerciseSeconds);
        }
        sb.append(exerciseDetail.exercise_name);
        speak(sb.toString());
        setExerciseTitle(tv_exercise);


    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * An exercise in progress is turned into the pause panel before the timers are cancelled, so
     * on return the user sees the pause panel rather than a running timer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        stopPlayer();
        stopTTs();
        if (isHorizTimer) {
            btn_pause.performClick();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        // Removing the callbacks stops the per-second Runnable, so activity_time does not count
        // while the activity is in the background.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // The ad is dropped and the end-of-workout step is blocked until onResume loads a new ad
        // and clears the flag.
        this.mInterstitialAd = null;
        this.interstitialCanceled = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The engine is rebuilt only when one existed before. onPause and onStop shut the old
        // instance down with stopTTs; the one onCreate built is shut down here.
        if (textToSpeech != null) {
            stopTTs();
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }

        // While the exit dialog is showing, nothing is restarted here; its continue button
        // restarts the timer instead.
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (isCountDown) {
                isCountDown = false;
                setCountDownTimer(count_down_pause);
            } else if (isHorizTimer) {
                setProgressTimer(pause_length);
            } else if (isSkiptimer) {
                // The rest setting is read again before the rest resumes from the seconds that
                // were left.
                rest_val = Constants.getRestTime(getApplicationContext());
                isSkiptimer = false;
                setSkipTimer(resumeSkip);
            }
        }
        // activity_time counts up by 1000 ms each second while the activity is resumed. Each
        // onResume posts a new Runnable on a new Handler, and onPause removes it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Runnable reposts itself, so the count continues until onPause stops it.
                // It also counts during rest, the pause panel and the ready countdown.
                activity_time = activity_time + 1000;
                handler.postDelayed(this, 1000);
            }
        }, 1000);

        this.interstitialCanceled = false;

        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInsertial();
        }
    }

    /**
     * Loads a fresh interstitial on each resume, only when a connection is present. Closing the ad
     * leads into ContinueIntent, which saves the results.
     */
    private void CallNewInsertial() {
        cd = new ConnectionDetector(ActivityWorkout.this);
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            mInterstitialAd = new InterstitialAd(ActivityWorkout.this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitialAd));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ContinueIntent();
                }
            });
        }
    }

    /**
     * activity_time is in milliseconds, and the integer division truncates: 10 minutes, or 600000
     * ms, gives 600000 * 8 / 100000 = 48 kcal before the bonus.
     */
    private void ContinueIntent() {
        int kcal = activity_time * 8 / 100000;
        // The bonus is inclusive at both ends, so kcal gains between 0 and 10 on each finish.
        int bonus = getRandomNumber(0, 10);
        kcal = kcal + bonus;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = sdf.format(new Date());

        dataManager.open();
        // The history row stores the elapsed milliseconds, the start time as "h:mm a", the kcal,
        // today's date as dd/MM/yyyy, the plan type and the day.
        dataManager.inserthistory(activity_time, startTime, kcal, currentDate, Constants.getSelectedPlanType(getApplicationContext()), getDay);
        dataManager.close();
        Intent intent = new Intent(getApplicationContext(), ActivityResult.class);
        intent.putExtra(Constants.SEND_DAY, getDay);
        intent.putExtra(Constants.SEND_KCAL, kcal);
        intent.putExtra(Constants.SEND_DURATION, activity_time);
        // CLEAR_TASK with NEW_TASK empties the back stack, so back from the result screen does not
        // return to this workout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Starts the exercise timer from sec seconds. Its ticks update tv_timer and pause_length, and
     * when it finishes it advances to the next exercise.
     */
    public void setProgressTimer(int sec) {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        stopPlayer();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.td_tick);
        // Marked as running from its start, not its first tick, so that an exit dialog opened
        // straight after a resume still brings it back.
        isHorizTimer = true;
        progress_timer = new CountDownTimer(sec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                startPlayer();
                String time_txt = Constants.onTicks(millisUntilFinished);
                tv_timer.setText(time_txt);
                pause++;
                Log.e("progres_txt==", sec + "");
                // Remaining whole seconds are saved so that resume, detail close and the exit
                // dialog can restart from here. tv_restart uses exerciseSeconds to restart from the
                // full duration.
                pause_length = (int) (millisUntilFinished / 1000);
                Log.e("pause_lenth", pause_length + "");
                // As in the other countdowns, the last three seconds are spoken. Unlike the
                // others, the tick player keeps playing here.
                if (pause_length <= 3 && pause_length != 0) {
                    speak(String.valueOf(pause_length));
                    Log.e("pause_lenth1", pause_length + "");
                }

                isHorizTimer = true;
                isSkiptimer = false;
            }

            @Override
            public void onFinish() {
                stopPlayer();
                segment_progress.pause();
                Log.e("pos==", "--" + pos);
                setNextExerciseData();
            }
        }.start();
    }

    /**
     * The tick sound plays only when sound is not muted and the voice guide is enabled.
     */
    private void startPlayer() {
        if (Constants.checkIsMute(getApplicationContext())) {

        } else {
            if (Constants.checkIsVoiceGuide(getApplicationContext())) {
                try {
                    if (mediaPlayer != null) {
                        Log.e("start_player===", "true");
                        mediaPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The player is released but the field keeps its reference; each timer setter then creates a
     * new one.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Marks the exercise at pos as complete, then either moves to the rest screen for pos + 1 or
     * ends the workout. All timer flags are cleared first.
     */
    private void setNextExerciseData() {
        isCountDown = false;
        isHorizTimer = false;
        isSkiptimer = false;

        if (progress_timer != null) {
            progress_timer.cancel();
        }
        segment_progress.setCompletedSegments(pos + 1);
        dataManager.open();
        // The completion history uses the list row's own id, not its exercise_id, together with
        // the day and plan type.
        dataManager.addExerciseCompleteHistory(exerciseList.get(pos).id, getDay, Constants.getSelectedPlanType(getApplicationContext()));
        dataManager.close();
        // With five exercises, positions 0 to 3 advance to a rest, and position 4 ends the
        // workout.
        if (pos < exerciseList.size() - 1) {
            pos++;
            setSkip();
        } else {
            if (!this.interstitialCanceled) {
                if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
                    this.mInterstitialAd.show();
                } else {
                    ContinueIntent();
                }
            }
        }
    }

    /**
     * Returns a value in [min, max], both ends included: with (3, 5), nextInt(3) yields 0 to 2,
     * and adding 3 gives 3 to 5.
     */
    public int getRandomNumber(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Runs after pos has already been advanced, so the detail, the "Next 3/5" label and the spoken
     * tip all describe the upcoming exercise.
     */
    private void setSkip() {
        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);
        skip = 0;
        rest_val = Constants.getRestTime(getApplicationContext());
        setSkipTimer(rest_val);
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();
        // pos is zero-based, so the label adds one: pos 2 of 5 shows 3/5.
        tv_exercise_next.setText(getResources().getString(R.string.next) + " " + (pos + 1) + "/" + exerciseList.size());
        setExerciseTitle(tv_skip_name);
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration)) {
            tv_skip_duration.setText(exerciseList.get(pos).duration);
        }
        setExerciseImage(img_skip);
        speak(getResources().getString(R.string.take_rest) + exerciseDetail.exercise_name);
    }

    /**
     * Counts a rest of sec seconds on the circular bar. resumeSkip mirrors the remaining seconds,
     * so the rest can restart from there.
     */
    public void setSkipTimer(final int sec) {
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        stopPlayer();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.td_tick);

        skip = 0;
        progressBar_skip.setProgressMax(sec);
        skiptimer = new CountDownTimer(sec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skip = (int) (millisUntilFinished / 1000);
                Log.e("skiip==", skip + "");
                if (skip <= 3 && skip > 0) {
                    stopPlayer();
                    speak(String.valueOf(skip));
                }

                if (skip > 0) {
                    tv_skip_time.setText(skip + "");
                }

                isSkiptimer = true;
                isHorizTimer = false;
                resumeSkip = skip;
                progressBar_skip.setProgress(resumeSkip);
            }

            @Override
            public void onFinish() {
                // When the rest ends, the exercise that pos already points to starts.
                layout_skip.setVisibility(View.GONE);
                setExerciseData(pos);
            }
        }.start();

    }

    /**
     * The exercise timer is stopped and its flag cleared, while pause_length keeps the remaining
     * seconds for resume; restart uses exerciseSeconds instead.
     */
    public void showPauseDialog() {
        isHorizTimer = false;
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();
        setExerciseTitle(tv_exercise_name);
        setExerciseImage(iv_preview);

        layout_pause.setVisibility(View.VISIBLE);
        layout_pause.startAnimation(animation_slide_in);
        progress_timer.cancel();
    }

    public void dismissPauseDialog() {
        Log.e("pause===", "invisibkle");
        layout_pause.setVisibility(View.GONE);
    }

    /**
     * countDownTimer was created in onCreate before any listener was attached, so it exists
     * whenever skip is tapped or the countdown ends.
     */
    private void hideReadyView() {
        countDownTimer.cancel();
        layout_ready.setVisibility(View.GONE);
        layout_ready_img.setVisibility(View.GONE);
        img_exercise.setVisibility(View.VISIBLE);
    }

    private void init() {
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        btn_video = findViewById(R.id.btn_video);
        btn_speak = findViewById(R.id.btn_speak);
        btn_detail = findViewById(R.id.btn_detail);
        segment_progress = findViewById(R.id.segment_progress);
        layout_main = findViewById(R.id.layout_main);
        layout_ready = findViewById(R.id.layout_ready);
        img_exercise = findViewById(R.id.img_exercise);
        layout_ready_img = findViewById(R.id.layout_ready_img);
        img_ready = findViewById(R.id.img_ready);
        progressbar_ready = findViewById(R.id.progressbar_ready);
        tv_ready_progress = findViewById(R.id.tv_ready_progress);
        btn_ready_skip = findViewById(R.id.btn_ready_skip);

        btn_back = findViewById(R.id.btn_back);
        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom_exercise = findViewById(R.id.layout_bottom_exercise);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_timer = findViewById(R.id.tv_timer);
        btn_prev = findViewById(R.id.btn_prev);
        btn_pause = findViewById(R.id.btn_pause);
        btn_done = findViewById(R.id.btn_done);
        btn_next = findViewById(R.id.btn_next);
        layout_skip = findViewById(R.id.layout_skip);
        layout_progress = findViewById(R.id.layout_progress);
        tv_add_sec = findViewById(R.id.tv_add_sec);
        progressBar_skip = findViewById(R.id.progressBar_skip);
        tv_skip_time = findViewById(R.id.tv_skip_time);
        btn_skip_timer = findViewById(R.id.btn_skip_timer);
        layout_skip_dialog = findViewById(R.id.layout_skip_dialog);
        tv_exercise_next = findViewById(R.id.tv_exercise_next);
        tv_skip_name = findViewById(R.id.tv_skip_name);
        tv_skip_duration = findViewById(R.id.tv_skip_duration);
        img_skip = findViewById(R.id.img_skip);
        layout_dialog = findViewById(R.id.layout_dialog);
        btn_dialog_close = findViewById(R.id.btn_dialog_close);
        btn_dialog_video = findViewById(R.id.btn_dialog_video);
        img_dialog_main = findViewById(R.id.img_dialog_main);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);

        layout_pause = findViewById(R.id.layout_pause);
        iv_back = findViewById(R.id.iv_back);
        iv_preview = findViewById(R.id.iv_preview);
        tv_exercise_name = findViewById(R.id.tv_exercise_name);
        tv_restart = findViewById(R.id.tv_restart);
        tv_resume = findViewById(R.id.tv_resume);
        tv_quit = findViewById(R.id.tv_quit);
        // The ready countdown length comes from the settings and must be loaded before onCreate
        // calls setCountDownTimer.
        count_down_val = Constants.getCountDownTime(getApplicationContext());
    }

    /**
     * On success, the engine's language is set to the default locale chosen in setLanguage; a
     * missing or unsupported language is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = Locale.getDefault();

            int result = textToSpeech.setLanguage(locale);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        } else {
            Log.i("TTS", "Initialization failed.");
        }
    }

    /**
     * Applies the default locale to the current engine without waiting for an init status, and
     * logs the same outcomes as onInit.
     */
    private void setDefaultTTS() {
        if (textToSpeech != null) {
            Locale locale = Locale.getDefault();
            int result = textToSpeech.setLanguage(locale);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        }
    }
}

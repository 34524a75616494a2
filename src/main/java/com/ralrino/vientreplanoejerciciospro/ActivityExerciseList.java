/*
 * Shows one day of the selected workout plan. onCreate reads that day's exercises and saved
 * progress through DataManager, fills a RecyclerView, and chooses between a single Start button
 * and a Continue/Restart pair. Each of those buttons reaches ActivityWorkout through sendIntent
 * with the day and a start position, showing an interstitial first when one has loaded. Tapping a
 * list item opens a dialog that pages through the same exerciseList using the shared pos field and
 * setDialogData. onResume loads the banner and a fresh interstitial; onPause clears the
 * interstitial and sets interstitialCanceled, which the button handlers check.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Adapters.AdapterExerciseList;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExercise;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExerciseDetail;
import com.ralrino.vientreplanoejerciciospro.Model.ModelProgress;
import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivityExerciseList extends AppCompatActivity implements AdapterExerciseList.recItemInterface {
    Toolbar toolbar;
    RecyclerView rec_exercise_listing;
    List<ModelExercise> exerciseList;
    DataManager dataManager;
    AdapterExerciseList adapterExerciseList;
    TextView tv_total_workout;
    Button btn_start,btn_continue,btn_restart;
    LinearLayout layout_complete;
    ImageView img_level_type;
    RelativeLayout rel_img;

    AdView adView;

    CollapsingToolbarLayout collaps_toolbar;
    Button btn_close;
    ImageView btn_next,btn_prev;
    ImageView img_exercise,btn_video;
    TextView tv_title,tv_des,tv_current,tv_total;
    /**
     * Day number from the launching intent, used for every plan-and-day query and passed on to
     * ActivityWorkout.
     */
    int getDay;
    /**
     * Index into exerciseList of the exercise shown in the dialog; the next/prev handlers and
     * setDialogData all read and write it.
     */
    int pos=0;
    /**
     * Completed-exercise entries decoded from the saved progress JSON; its size is the index
     * Continue resumes from.
     */
    List<Integer> integerList=new ArrayList<>();

    InterstitialAd mInterstitialAd;
    ConnectionDetector cd;
    /**
     * Set true in onPause and false in onResume; while true, the Start, Restart and Continue
     * handlers do nothing.
     */
    boolean interstitialCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        // The voice language is applied before setContentView, so whatever setLanguage configures
        // is already in place when the layout is inflated.
        ModelVoiceLanguage voiceModel= VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this,voiceModel.languageCode,voiceModel.countryCode);
        setContentView(R.layout.activity_exercise_list);
        MobileAds.initialize(this,getResources().getString(R.string.app_id));


        // Falls back to day 1 when the intent carries no day extra.
        getDay=getIntent().getIntExtra(Constants.SEND_DAY,1);
        dataManager=new DataManager(getApplicationContext());
        // Each DataManager access is wrapped in open/close, and setDialogData and the Restart
        // handler follow the same pattern.
        dataManager.open();
        exerciseList=dataManager.getAllExerciseByPlanAndDay(Constants.getSelectedPlanType(getApplicationContext()),getDay);
        int total=dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()),getDay);
        dataManager.close();
        // init must run before the code below, which uses rel_img, collaps_toolbar, the support
        // action bar and the other views it looks up.
        init();


        setAdrequest();

        int level=Constants.getSelectedPlanType(getApplicationContext());
        if(level==Constants.PLAN1){
            rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_1));
        }else if(level==Constants.PLAN2){
            rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_2));
        }else if(level==Constants.PLAN3){
            rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_3));
        }
        collaps_toolbar.setTitleEnabled(false);

        int plan_type=Constants.getSelectedPlanType(getApplicationContext());
        // Plan type is used as a 1-based index: type 1 selects index 0 of the level image list,
        // type 3 selects index 2.
        img_level_type.setImageResource(Constants.getLevelTypeImageList().get(plan_type-1));

        getSupportActionBar().setTitle(getResources().getString(R.string.day)+" "+getDay);
        tv_total_workout.setText(total+"");
        adapterExerciseList=new AdapterExerciseList(getApplicationContext(),exerciseList,getDay);
        rec_exercise_listing.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
        rec_exercise_listing.setAdapter(adapterExerciseList);
        // The adapter reports item taps back to exerciseItemClick through this listener.
        adapterExerciseList.setExerciseClickListeners(this);

        dataManager.open();

        if(dataManager.isProgressContain(getDay,Constants.getSelectedPlanType(getApplicationContext()))){
            dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()),getDay);
            ModelProgress modelProgress=dataManager.getAllProgress(Constants.getSelectedPlanType(getApplicationContext()),getDay);
            // An empty or null progress string leaves integerList as the empty list it was created
            // with.
            if (!TextUtils.isEmpty(modelProgress.exercise)) {

                integerList = new Gson()
                        .fromJson(modelProgress.exercise, new TypeToken<List<Integer>>(){}.getType());
            }
        }

        // Continue/Restart appears only for partial progress. With 10 exercises and 3 saved
        // entries they are shown; with 0 or 10 entries, or a null result from Gson, Start is
        // shown.
        if(integerList!=null&&integerList.size()>0&&integerList.size()<exerciseList.size()){
            btn_start.setVisibility(View.GONE);
            layout_complete.setVisibility(View.VISIBLE);
        }else{
            layout_complete.setVisibility(View.GONE);
            btn_start.setVisibility(View.VISIBLE);
        }
        dataManager.close();

        clickListeners();
    }


    private void setAdrequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so the result is true
     * only when a network exists and reports itself connected.
     */
    public static boolean isInternetAvailable(Context cntx){
        ConnectivityManager cm = (ConnectivityManager)cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null&&ni.isConnected()){
            return true;
        }else{
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the banner is requested again when online and hidden when offline.
        if(adView!=null){
            if (isInternetAvailable(getApplicationContext())) {

                setAdrequest();
                adView.setVisibility(View.VISIBLE);
            }else{
                adView.setVisibility(View.GONE);
            }

        }

        interstitialCanceled = false;
        // Interstitials load only when the ADS_VISIBILITY string resource equals "YES".
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInsertial();
        }
    }

    private void CallNewInsertial() {

        // The ad object is created only when cd reports a connection; otherwise mInterstitialAd
        // stays null, as onPause leaves it, and the buttons navigate without an ad.
        cd = new ConnectionDetector(ActivityExerciseList.this);
        if (cd.isConnectingToInternet()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitialAd));
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // Dropping the ad and setting the flag means an ad loaded before pausing is not reused;
        // onResume builds a new one.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }
    /**
     * Sends the day and the exercise index to start from to ActivityWorkout, then finishes this
     * activity, so returning does not land back here.
     */
    public void sendIntent(int pos){
        Intent intent=new Intent(getApplicationContext(),ActivityWorkout.class);
        intent.putExtra(Constants.SEND_DAY,getDay);
        intent.putExtra(Constants.SEND_POS,pos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void clickListeners(){
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot start the workout more than once.
                btn_start.setEnabled(false);
                if (!interstitialCanceled) {
                    // If an ad has loaded, navigation waits until the user closes it; otherwise
                    // the workout opens immediately at index 0.
                    if (mInterstitialAd!= null&&mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                sendIntent(0);
                            }
                        });
                    }else{
                        sendIntent(0);
                    }
                }
            }
        });

        btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataManager.open();
                // Saved progress for this plan and day is deleted before the workout starts again
                // from index 0.
                dataManager.deleteProgress(Constants.getSelectedPlanType(getApplicationContext()),getDay);
                dataManager.close();
                if (!interstitialCanceled) {
                    if (mInterstitialAd!= null&&mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                sendIntent(0);
                            }
                        });
                    }else{
                        sendIntent(0);
                    }
                }
            }
        });


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes right after the last saved entry: with entries [1, 2, 3], idx becomes 3,
                // so the workout opens at the fourth exercise.
                int idx=0;
                if(integerList!=null&&integerList.size()>0){
                    idx=integerList.size();
                }

                if (!interstitialCanceled) {
                    if (mInterstitialAd!= null&&mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Copied into an effectively final local so the anonymous AdListener can
                        // capture it.
                        int finalI = idx;
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                sendIntent(finalI);
                            }
                        });
                    }else{

                        sendIntent(idx);
                    }
                }
            }
        });
    }
    private void init(){
        toolbar=findViewById(R.id.toolbar);
        // The toolbar has to be set as the support action bar before getSupportActionBar can be
        // used on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        collaps_toolbar=findViewById(R.id.collaps_toolbar);
        tv_total_workout=findViewById(R.id.tv_total_workout);
        img_level_type=findViewById(R.id.img_level_type);
        rec_exercise_listing=findViewById(R.id.rec_exercise_listing);
        btn_start=findViewById(R.id.btn_start);
        btn_continue=findViewById(R.id.btn_continue);
        btn_restart=findViewById(R.id.btn_restart);
        layout_complete=findViewById(R.id.layout_complete);
        rel_img=findViewById(R.id.rel_img);
        adView = findViewById(R.id.ad_view);
    }

    @Override
    public void exerciseItemClick(ModelExercise model, int position) {
        showExerciseDialog(position);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes this activity, so it does not stay on the back
        // stack.
        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog's views are stored in activity fields, so setDialogData and the next/prev
     * handlers always write to the dialog opened most recently.
     */
    public void  showExerciseDialog(int pos){
        this.pos=pos;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);

        btn_close=dialog.findViewById(R.id.btn_close);
        img_exercise=dialog.findViewById(R.id.img_exercise);
        btn_prev=dialog.findViewById(R.id.btn_prev);
        btn_next=dialog.findViewById(R.id.btn_next);
        tv_title=dialog.findViewById(R.id.tv_title);
        tv_des=dialog.findViewById(R.id.tv_des);
        tv_current=dialog.findViewById(R.id.tv_current);
        tv_total=dialog.findViewById(R.id.tv_total);
        btn_video=dialog.findViewById(R.id.btn_video);

        tv_des.setMovementMethod(new ScrollingMovementMethod());

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        setDialogData(this.pos);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last item: with 5 exercises, pos 4 does not advance.
                if(ActivityExerciseList.this.pos<exerciseList.size()-1){
                    ActivityExerciseList.this.pos=ActivityExerciseList.this.pos+1;
                    setDialogData(ActivityExerciseList.this.pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ActivityExerciseList.this.pos>0){
                    ActivityExerciseList.this.pos=ActivityExerciseList.this.pos-1;
                    setDialogData(ActivityExerciseList.this.pos);
                }
            }
        });

        dialog.show();
    }

    public void setDialogData(int pos){
        dataManager.open();
        // The list row holds only exercise_id; name, detail, image and video come from this
        // separate lookup.
        ModelExerciseDetail exerciseModel=dataManager.getExerciseById(exerciseList.get(pos).exercise_id,getApplicationContext());
        dataManager.close();

        // When no detail is found, the title, text and image keep what they showed before, but the
        // counters below are still updated.
        if(exerciseModel!=null){
            tv_title.setText(exerciseModel.exercise_name);

            // Empty detail text leaves the previous description in place.
            if(!TextUtils.isEmpty(exerciseModel.exercise_detail)){
                tv_des.setText(exerciseModel.exercise_detail);
            }

            if (!TextUtils.isEmpty(exerciseModel.exercise_img)){
                Glide.with(getApplicationContext()).asGif().load(Constants.ASSET_PATH+exerciseModel.exercise_img).into(img_exercise);
            }
        }
        // Shown 1-based: pos 0 of 5 exercises reads "1" and "/5".
        tv_current.setText((pos+1)+"");
        tv_total.setText("/"+exerciseList.size());

        // Re-attached on every page so the handler captures the exerciseModel of the exercise now
        // shown.
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(!TextUtils.isEmpty(exerciseModel.exercise_video)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + exerciseModel.exercise_video));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.google.android.youtube");
                        startActivity(intent);
                    }else{
                        Toast.makeText(ActivityExerciseList.this.getApplicationContext(), "Video not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityExerciseList.this.getApplicationContext(), "please install youtube app player", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

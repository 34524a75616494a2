/*
 * Builds the home screen: it applies the saved voice language, then shows the training plans
 * twice, as a cover-flow pager of plan cards with progress and as a linked pager whose pages list
 * each plan's days. Moving or tapping a cover moves the day pager to the same position and saves
 * that plan's id as the selected plan. Tapping a day checks the database for a rest day and opens
 * the rest screen or the exercise list. Both adapters share the activity's DataManager, and every
 * use of it is wrapped in open and close. The drawer and the options menu route to other screens,
 * and the reset dialog clears stored progress and starts this screen again.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ralrino.vientreplanoejerciciospro.Adapters.AdapterExerciseDaysList;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData.CoverFlow;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData.core.LinkagePagerContainer;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData.core.PageItemClickListener;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.LinkagePager;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.LinkagePager2;
import com.ralrino.vientreplanoejerciciospro.Model.ModelTrainingPlan;
import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterExerciseDaysList.clickInterface {

    /**
     * Created in onCreate and shared by the card adapter, the day-click handler and the reset
     * dialog.
     */
    DataManager dataManager;
    Toolbar toolbar;
    LinkagePager pager_main;
    CollapsingToolbarLayout collapse_toolbar;
    DrawerLayout drawer;
    /**
     * The day-list pager, which is moved to the same position as the cover pager.
     */
    private LinkagePager2 pager;

    private AppBarLayout appBarLayout;
    private LinkagePagerContainer customPagerContainer;
    /**
     * Built once in onCreate; both adapters and both listeners index this same list, so one
     * position means the same plan everywhere.
     */
    List<ModelTrainingPlan> planList;


    /**
     * Builds a new list on every call, in a fixed order; an Activity is needed only to read the
     * localized titles.
     */
    public static List<ModelTrainingPlan> getTrainingPlanList(Activity ctx){
        List<ModelTrainingPlan> list = new ArrayList<>();

        ModelTrainingPlan modelTrainingPlan1 = new ModelTrainingPlan();
        modelTrainingPlan1.id = Constants.PLAN1;
        modelTrainingPlan1.img = R.drawable.cover_level_1;
        modelTrainingPlan1.title = ctx.getResources().getString(R.string.lose_belly_fat);
        list.add(modelTrainingPlan1);

        ModelTrainingPlan modelTrainingPlan2 = new ModelTrainingPlan();
        modelTrainingPlan2.id = Constants.PLAN2;
        modelTrainingPlan2.img = R.drawable.cover_level_2;
        modelTrainingPlan2.title = ctx.getResources().getString(R.string.rock_hard_abs);
        list.add(modelTrainingPlan2);

        ModelTrainingPlan modelTrainingPlan3 = new ModelTrainingPlan();
        modelTrainingPlan3.id = Constants.PLAN3;
        modelTrainingPlan3.img = R.drawable.cover_level_3;
        modelTrainingPlan3.title = ctx.getResources().getString(R.string.six_pack_abs);
        list.add(modelTrainingPlan3);

        return list;
    }

    /**
     * Linear search over a freshly built list; returns null when no plan has the given id.
     */
    public static ModelTrainingPlan getModelTrainingById(int planId,Activity activity){
        List<ModelTrainingPlan> list = getTrainingPlanList(activity);
        for(int i=0;i<list.size();i++){
            if(list.get(i).id == planId)
                return list.get(i);
        }

        return null;
    }


    /**
     * Reads the pixel width of the default display.
     */
    private static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        // The language is set before setContentView, so the layout is inflated after the change.
        int pos = Constants.getSelectedVoicelang(getApplicationContext());
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(pos);
        ActivitySetting.setLanguage(MainActivity.this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);

        setContentView(R.layout.activity_main);

        dataManager = new DataManager(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);

        planList = getTrainingPlanList(this);

        pager_main = findViewById(R.id.pager_main);

        // Sets the pager to 80% of the screen width, truncated to an int; a 1080 px screen gives
        // 864 px.
        pager_main.getLayoutParams().width = (int) (getScreenWidth(MainActivity.this) * 0.8);
        pager_main.requestLayout();


        collapse_toolbar = findViewById(R.id.collapse_toolbar);


        setSupportActionBar(toolbar);


        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


        appBarLayout = findViewById(R.id.appbar);

        customPagerContainer = findViewById(R.id.pager_container);
        collapse_toolbar.setTitleEnabled(false);
        LinkagePager viewPager = customPagerContainer.getViewPager();
        MyPagerAdapter adapter = new MyPagerAdapter(planList);
        viewPager.setAdapter(adapter);
        // The page index is the saved plan id minus one, so this opens on the saved plan only when
        // ids run 1, 2, 3 in list order.
        viewPager.setCurrentItem(Constants.getSelectedPlanType(getApplicationContext())-1);
        customPagerContainer.setOverlapEnabled(true);
        new CoverFlow.Builder()
                .withLinkage(viewPager)
                .pagerMargin(0f)
                .scale(0.1f)
                .spaceSize(0f)
                .build();

        pager = findViewById(R.id.pager_list);

        // One page per plan, in the same order as the cover pager, so the two pagers' positions
        // line up.
        MyListPagerAdapter customPagerAdapter = new MyListPagerAdapter(planList);

        pager.setAdapter(customPagerAdapter);

        // keep the day list pager in step with the plan cover pager
        customPagerContainer.getViewPager().addOnPageChangeListener(new LinkagePager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            // Every scroll callback moves the day pager to the reported position, so it follows
            // the covers while they are dragged.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pager.setCurrentItem(position);
            }

            public void onPageSelected(int position) {
                // Saves the plan's id, not its position; onDayClick and onCreate read this value
                // back.
                Constants.setSelectPlanType(getApplicationContext(),planList.get(position).id);

            }
        });

        // A tap on a cover does the same as a selection: moves the day pager and saves that plan's
        // id.
        customPagerContainer.setPageItemClickListener(new PageItemClickListener() {
            public void onItemClick(View v, int position) {
                Log.e("item===", "=" + pager.getCurrentItem() + "==" + position);
                pager.setCurrentItem(position);
                Constants.setSelectPlanType(getApplicationContext(),planList.get(position).id);
            }
        });
    }

    @Override
    public void onDayClick(int day) {

        dataManager.open();
        boolean isRest = dataManager.checkIsRest(Constants.getSelectedPlanType(getApplicationContext()),day);
        dataManager.close();

        // Both branches clear the task, so the started screen becomes the only one in it.
        if (isRest) {
            Intent intent = new Intent(getApplicationContext(), ActivityRest.class);
            intent.putExtra(Constants.SEND_DAY, day);
            // Android only honours FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), ActivityExerciseList.class);
            intent.putExtra(Constants.SEND_DAY, day);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }

    /**
     * Integer division truncates: 7 of 30 gives 700 / 30 = 23. A total of zero throws
     * ArithmeticException.
     */
    private int getPercent(int val, int total) {
        return val * 100 / total;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The level menu item opens plan selection in the same way as the drawer item.
        if (id == R.id.menu_select_level) {
            sendToSelectPlan();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the task before starting the screen, so the chosen screen replaces the whole back
     * stack; passing MainActivity itself rebuilds the home screen.
     */
    public void sendIntentDatas(Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    void sendToSelectPlan() {
        // Starts without the clear-task flags and sends FROM_FIRST as false, so this screen stays
        // underneath.
        Intent intent = new Intent(getApplicationContext(), ActivitySelectTrainingPlan.class);
        intent.putExtra(Constants.FROM_FIRST, false);
        startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_training_plan) {
            sendIntentDatas(MainActivity.class);
        } else if (id == R.id.nav_intro) {
            sendIntentDatas(ActivityIntroduction.class);
        } else if (id == R.id.nav_reports) {
            sendIntentDatas(ActivityReport.class);
        } else if (id == R.id.nav_select_plan) {
            sendToSelectPlan();
        } else if (id == R.id.nav_setting) {
            sendIntentDatas(ActivitySetting.class);
        } else if (id == R.id.nav_restart) {
            showResetDialog();
        }

        // The drawer is closed after every item, including the reset item, whose dialog stays
        // open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * On yes, stored progress is reset through DataManager, then MainActivity is started again
     * with no animation so its cards read the cleared progress; cancel only dismisses the dialog.
     */
    public void showResetDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.reset_progress));
        alert.setCancelable(true);

        alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dataManager.open();
                dataManager.resetdatas();
                dataManager.close();

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    //SELECT LEVEL TYPE PAGER
    private class MyPagerAdapter extends PagerAdapter {

        List<ModelTrainingPlan> trainingPlanList;

        /**
         * Keeps the given list reference, which is the activity's planList.
         */
        public MyPagerAdapter(List<ModelTrainingPlan> trainingPlanList) {
            this.trainingPlanList = trainingPlanList;
        }

        @Override
        public int getCount() {
            return trainingPlanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which is returned from instantiateItem.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // Inflated with no parent; it is attached to the container further down.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_main_pager, null);


            ImageView mainimage = view.findViewById(R.id.img_level);
            TextView daysremaintv = view.findViewById(R.id.tv_days_left);
            TextView daysperctv = view.findViewById(R.id.tv_days_perc);
            TextView titleTv = view.findViewById(R.id.tv_title_main);

            // This image comes from a separate constant list indexed by position. That list must
            // hold at least as many entries as there are plans.
            mainimage.setImageResource(Constants.getLevelTypeImageList().get(position));

            ProgressBar pbdaydone = view.findViewById(R.id.progress_day_remain);

            titleTv.setText(trainingPlanList.get(position).title);

            dataManager.open();
            // Opens the database once for each page built, to count that plan's completed days.
            int daydone = dataManager.getCompleteDayFromHistory(trainingPlanList.get(position).id);
            dataManager.close();

            // Days left is the plan length minus completed days; a 30-day plan with 12 done shows
            // 18.
            int remain = Constants.TOTAL_DAYS - daydone;


            ImageView planImg = view.findViewById(R.id.img_main_pager);
            planImg.setImageResource(trainingPlanList.get(position).img);

            // The bar gets the raw count of completed days, not the percentage.
            pbdaydone.setProgress(daydone);
            daysremaintv.setText(remain + getResources().getString(R.string.day_left));

            daysperctv.setText(getPercent(daydone, Constants.TOTAL_DAYS) + "%");

            // The view must be added to the container before it is returned, or the page stays
            // empty.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);

        }
    }

    //SELECT DAYS TYPE PAGER
    class MyListPagerAdapter extends PagerAdapter {

        List<ModelTrainingPlan> trainingPlanList;
        /**
         * Day numbers from 1 to TOTAL_DAYS, built once and shared by every page's adapter.
         */
        List<Integer> dayslist;


        public MyListPagerAdapter(List<ModelTrainingPlan> trainingPlanList) {
            dayslist = new ArrayList<>();
            this.trainingPlanList = trainingPlanList;

            // Fills the day numbers starting at 1; a total of 3 gives [1, 2, 3].
            for (int i = 0; i < Constants.TOTAL_DAYS; i++) {
                dayslist.add(i + 1);
            }
        }


        @Override
        public int getCount() {
            // The page count is the number of plans, not days; each page holds a full day list.
            return this.trainingPlanList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // Each page gets its own RecyclerView and adapter, tied to that page's plan id.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_exercise_list, null);

            RecyclerView rv_exercise_list = view.findViewById(R.id.rec_exercise);
            AdapterExerciseDaysList adapterExerciseDaysList =
                    new AdapterExerciseDaysList(MainActivity.this,dayslist,trainingPlanList.get(position).id);

            rv_exercise_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rv_exercise_list.setAdapter(adapterExerciseDaysList);
            // Routes day taps back to this activity's onDayClick.
            adapterExerciseDaysList.setDayListeners(MainActivity.this);
            adapterExerciseDaysList.notifyDataSetChanged();

            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

/*
 * Runs the report screen, which shows workout totals from the stored history, a strip for the
 * current Monday-to-Sunday week, a scatter chart of weights for the current year, and the current,
 * heaviest and lightest weight, height and BMI. init finds the views and stores them in static
 * fields. The static methods then refresh those views from the saved settings in Constants and
 * from DataManager records, so none of them may run before init. Two dialogs write new values: a
 * weight-by-date dialog built once in onCreate, and a weight-and-height dialog built on each
 * request. Weights are kept in kilograms and heights in meters, and are converted to pounds, feet
 * or inches only for entry and display.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Adapters.AdapteReportWeekHistory;
import com.ralrino.vientreplanoejerciciospro.Model.ModelHistory;
import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.Model.WeightDateModel;
import com.ralrino.vientreplanoejerciciospro.Views.CalendarViewHorizontal;
import com.ralrino.vientreplanoejerciciospro.Views.CustomSeekBar;
import com.ralrino.vientreplanoejerciciospro.Views.EventDay;
import com.ralrino.vientreplanoejerciciospro.Views.OnDayClickListener;
import com.ralrino.vientreplanoejerciciospro.Views.OutOfDateRangeException;
import com.ralrino.vientreplanoejerciciospro.Views.ProgressItem;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The screen's widgets and the database manager are static, so the static helpers below can
 * refresh them without an instance; each helper reads whatever views the latest init stored.
 */
public class ActivityReport extends AppCompatActivity {
    List<ModelHistory> historyModelList;
    Toolbar toolbar;
    ImageView img_add_weight;
    LinearLayout layout_history,layout_main;
    Button btn_edt_bmi, btn_edt_height;
    /**
     * Each label is a BMI boundary on the bar: 0 at its start, then the running sum of the segment
     * widths: 15, 15+3.5=18.5, 18.5+6.5=25, then 30, 35 and 40.
     */
    public String[] stringList = {"0", "15", "18.5", "25", "30", "35", "40"};
    /**
     * Sum of the six segment widths below, 15+3.5+6.5+5+5+5 = 40, so each width divided by it
     * gives that segment's share of the BMI bar.
     */
    public float totalSpan = 40;
    public float first = 15, second = 3.5f, third = 6.5f, fourth = 5, fifth = 5, sixth = 5;
    private ProgressItem mProgressItem;
    private ArrayList<ProgressItem> progressItemList;
    /**
     * Disabled in init, so it only marks the BMI and cannot be dragged.
     */
    public static CustomSeekBar seekBar_bmi;
    public static ScatterChart scatterChart;
    public static TextView tv_total_duration, tv_height, tv_kcal, tv_total_workout, tv_records, tv_bmi, tv_bmi_type, tv_current_weight, tv_heaviest_weight, tv_lightest_weight;

    RecyclerView rec_history;
    AdapteReportWeekHistory weekHistory;

    AlertDialog alertDialog;

    public static DataManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the saved voice-language position and applies its language and country codes
        // before setContentView, so the codes are set before the layout and strings load.
        ModelVoiceLanguage languageCodeAndCountryCode = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));

        ActivitySetting.setLanguage(this,languageCodeAndCountryCode.languageCode,languageCodeAndCountryCode.countryCode);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        setContentView(R.layout.activity_report);

        // Must be set before init, because init and every static refresh open and close this
        // manager.
        manager = DataManager.getInstance(getApplicationContext());

        // init must run first, since the dialog and the chart code use views and fields that init
        // fills in; the weight dialog is only created here and is shown later from the add-weight
        // icon.
        init();
        showAddDateTimeDialog();
        setScatterChartData();

        setTitle(getResources().getString(R.string.report));
    }

  /**
   * Rebuilds the chart from every stored weight record: the x labels are each day of the current
   * year, and each record becomes a point whose value is the weight and whose x index is the
   * position of its date string in that list.
   */
  public static void setScatterChartData() {
        scatterChart.clear();
        ArrayList<String> xVals = getDateOfYear();
        ArrayList<Entry> valsLine3 = new ArrayList<>();
        manager.open();

        // The manager is opened just for this read and closed right after, as it is around every
        // query in this class.
        List<WeightDateModel> weightDateModelList = manager.getAllweightAndDate();
        manager.close();

        if (weightDateModelList != null && weightDateModelList.size() > 0) {
            for (int i = 0; i < weightDateModelList.size(); i++) {
                // Weights above 500 are left off the chart. A record whose date is not in the
                // current year gets -1 from indexOf as its x index.
                if (weightDateModelList.get(i).weight <= 500)
                    valsLine3.add(new Entry(weightDateModelList.get(i).weight, xVals.indexOf(weightDateModelList.get(i).date)));
            }
        }
        ScatterDataSet set3 = new ScatterDataSet(valsLine3, "");

        // The labels and the data set travel together, so an x index means a position in the list
        // of this year's dates.
        ScatterData scatterData = new ScatterData(xVals, set3);

        // apply styling
        scatterChart.setData(scatterData);
        // Only one data set exists, so the legend is hidden, and the right axis keeps its line but
        // shows no labels.
        scatterChart.getLegend().setEnabled(false);
        scatterChart.getAxisRight().setDrawLabels(false);
        scatterChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        scatterChart.setDescription("");
        set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set3.setScatterShapeSize(10);
        set3.setColors(ColorTemplate.COLORFUL_COLORS);
    }

    @Override
    public void onBackPressed() {
        // The back key and the toolbar arrow both open the main screen through a new intent
        // instead of the default back behaviour.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }


    /**
     * Example: 175 cm gives 1.75 m.
     */
    public static double cmToMeter(double cmValue) {
        return cmValue / 100;
    }

    /**
     * Turns a height in meters into whole feet plus inches and writes it to tv_height; the two
     * edit fields are written only when isVisibleFeet is true, so callers that pass null fields
     * must pass false, as setHeightText does.
     */
    public static void meterToInchAndFeet(double meter, EditText edt_feet, EditText edt_in, boolean isVisibleFeet) {
        int feet;
        float inches;
        // height in feet, with the fractional part still attached
        float totalFeet = (float) (meter  * 39.37) / 12;
        // Example for 1.75 m: 1.75 × 39.37 = 68.8975 inches, divided by 12 gives 5.7415 feet, so
        // feet is 5.
        feet = (int) totalFeet;
        Log.e("meter==", meter + "=====" + totalFeet);
        float footFraction = totalFeet - feet;
        Log.e("m1==", "" + totalFeet);
        Log.e("m2==", "" + feet);
        Log.e("m3==", "" + footFraction);
        Log.e("m5==", "" + (int) footFraction);

        // Continuing the example, the fraction 0.7415 × 12 gives about 8.9 inches; the edit field
        // gets the rounded 9, and the label gets the number formatted by decimalNumberFormat.
        inches = footFraction * 12;
        Log.e("m4==", "" + inches);

        // The label below is updated either way, so opening or using the height dialog also
        // changes the height text on the screen.
        if (isVisibleFeet) {
            edt_feet.setText("" + feet);
            edt_in.setText("" + Math.round(inches));
        }
        tv_height.setText(feet + " FT " + Constants.decimalNumberFormat.format(inches) + " IN");
    }

    /**
     * Besides returning centimeters, this writes the raw product to tv_height. For example, 1.7 m
     * shows about 170 there, with the float's trailing decimals.
     */
    public static float meterToCm(float meterValue) {

        tv_height.setText("" + meterValue * 100);
        return meterValue * 100;
    }

    /**
     * Shows the saved height in feet and inches when the inch flag is set, otherwise in
     * centimeters.
     */
    public static void setHeightText(Context context){
        if (Constants.checkIsInch(context)) {
            meterToInchAndFeet(Constants.getHeight(context), null, null, false);
        } else {
            meterToCm(Constants.getHeight(context));
        }
    }

    /**
     * The int feet is divided by a double, so no integer division occurs. Example: 5 ft 9 in gives
     * 5 / 3.281 + 9 / 39.37 ≈ 1.524 + 0.229 = 1.753 m.
     */
    public static float feetAndInchToMeter(int feet, float inch) {
        return (float) (feet / 3.281) + (float) (inch / 39.37);
    }

    /**
     * Example: 150 lb / 2.205 ≈ 68.03 kg.
     */
    public static float poundToKg(float pound) {
        return (float) (pound / 2.205);
    }

    /**
     * Example: 70 kg × 2.205 = 154.35 lb; this is the inverse of poundToKg with the same factor.
     */
    public static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    /**
     * Today's date as dd/MM/yyyy, captured when the weight dialog is built; the save handler
     * compares the chosen day with it to decide whether the saved current weight changes too.
     */
    String currentdat=null;

    /**
     * Builds the dialog for recording a weight on a chosen day and stores it in alertDialog
     * without showing it; the add-weight icon shows the same instance each time, so its fields
     * keep their last values between openings.
     */
    public void showAddDateTimeDialog() {
        final AlertDialog.Builder mDateTimeDialogBuilder = new AlertDialog.Builder(ActivityReport.this);
        mDateTimeDialogBuilder.setCancelable(true);

        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        View mDialogView = mInflater.inflate(R.layout.dialog_weight_date, null);
        mDateTimeDialogBuilder.setView(mDialogView);

        final TextView btn_hor_pound, btn_hor_kg;
        final EditText edt_hor_weight;
        btn_hor_pound = mDialogView.findViewById(R.id.btn_hor_pound);
        btn_hor_kg = mDialogView.findViewById(R.id.btn_hor_kg);
        edt_hor_weight = mDialogView.findViewById(R.id.edt_hor_weight);
         final CalendarViewHorizontal cal_hori = mDialogView.findViewById(R.id.cal_hori);
        cal_hori.setHeaderColor(R.color.white);
        cal_hori.setHeaderLabelColor(R.color.black);

        // The calendar is capped at today and opens on today, so only today or earlier days can be
        // picked.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
         currentdat = sdf.format(calendar.getTime());

        cal_hori.setMaximumDate(calendar);
        try {
            cal_hori.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        manager.open();
        // If a weight is stored for today, it is filled in and the kg tab is highlighted; the
        // stored value is in kilograms, but the saved unit flag is not changed here.
        List<WeightDateModel> weightDateModelList = manager.getweightAndDate(currentdat);
        manager.close();

        if (weightDateModelList!=null && weightDateModelList.size() > 0) {
            edt_hor_weight.setText(""+weightDateModelList.get(0).weight);
            setbgandcolor(getApplicationContext(), btn_hor_kg, btn_hor_pound);
        }

        // Picking a day loads that day's stored weight into the field. When nothing is stored for
        // the day, the field keeps whatever text it had.
        cal_hori.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Log.e("onclick==","true");
                Calendar clickedDayCalendar = eventDay.getCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = sdf.format(clickedDayCalendar.getTime());

                manager.open();
                List<WeightDateModel> weightDateModelList = manager.getweightAndDate(currentdate);
                manager.close();
                if (weightDateModelList!=null && weightDateModelList.size() > 0) {
                    edt_hor_weight.setText(""+weightDateModelList.get(0).weight);
                    setbgandcolor(getApplicationContext(), btn_hor_kg, btn_hor_pound);
                }
             }
        });




        // Sets the unit flag to pounds, then treats the current text as kilograms and replaces it
        // with pounds. An empty field keeps its text, and text that does not parse is only logged.
        btn_hor_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbgandcolor(getApplicationContext(), btn_hor_pound, btn_hor_kg);
                Constants.setIsKg(getApplicationContext(), false);
                try {
                    if (!TextUtils.isEmpty(edt_hor_weight.getText().toString())) {
                        float get_kg = Float.parseFloat(edt_hor_weight.getText().toString());
                        float get_into_pound = kgToPound(get_kg);
                        edt_hor_weight.setText("" + get_into_pound);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirror of the pound tab: sets the kg flag, then treats the current text as pounds and
        // replaces it with kilograms, so pressing a tab twice converts the value twice.
        btn_hor_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbgandcolor(getApplicationContext(), btn_hor_kg, btn_hor_pound);
                Constants.setIsKg(getApplicationContext(), true);
                try {
                    if (!TextUtils.isEmpty(edt_hor_weight.getText().toString())) {
                        float get_pound = Float.parseFloat(edt_hor_weight.getText().toString());
                        float get_into_kg = poundToKg(get_pound);
                        edt_hor_weight.setText("" + get_into_kg);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Saving with an empty field does nothing. Otherwise the value is checked, written for the
        // selected day, and the chart and weight labels are refreshed.
        mDateTimeDialogBuilder.setPositiveButton(getApplicationContext().getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                            if (!TextUtils.isEmpty(edt_hor_weight.getText().toString())){

                                // Text that is not a number counts as 0, which the range check
                                // refuses.
                                float get_weightentered = 0;
                                try {
                                    get_weightentered = Float.parseFloat(edt_hor_weight.getText().toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // A weight typed in pounds is turned into kilograms first. The
                                // lower bound is exclusive and the upper bound is inclusive.
                                if (!Constants.checkIsKg(getApplicationContext())) {
                                    get_weightentered = poundToKg(get_weightentered);
                                }
                                if (get_weightentered>Constants.MIN_WEIGHT && get_weightentered<=Constants.MAX_WEIGHT) {
                                          try {
                                            float heaviestweight, lightestweight;

                                            manager.open();
                                            // The record is keyed by the calendar's selected day
                                            // in the same dd/MM/yyyy form the chart and lookups
                                            // use.
                                            Calendar clickedDayCalendar = cal_hori.getSelectedDate();
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                            String selecteddat = sdf.format(clickedDayCalendar.getTime());

                                            manager.addDateWeight(get_weightentered, selecteddat+"");


                                            Log.e("setdate==", "" +selecteddat);

                                            manager.close();

                                              Log.e("getorcurrent===",selecteddat+"===="+currentdat);
                                              // Only a weight for today becomes the saved current
                                              // weight. The flag is set to kg because the value
                                              // was already converted to kilograms above.
                                              if (selecteddat.equals(currentdat)) {
                                                  Constants.setIsKg(getApplicationContext(), true);
                                                  Constants.setWeight(getApplicationContext(), get_weightentered);

                                                  heaviestweight = Constants.getHeaviestWeight(getApplicationContext());
                                                  lightestweight = Constants.getLightWeight(getApplicationContext());
                                                  Log.e("heavy1==", "" + heaviestweight);
                                                  Log.e("light1==", "" + lightestweight);

                                                  // Zero is treated as never set. Example: heaviest
                                                  // 80, lightest 70 and a new 85 give heaviest 85,
                                                  // lightest 70; with both at 0, the first weight
                                                  // fills both.
                                                  if (heaviestweight == 0 || get_weightentered > heaviestweight)
                                                      heaviestweight = get_weightentered;
                                                  if (lightestweight == 0 || get_weightentered < lightestweight)
                                                      lightestweight = get_weightentered;

                                                  Constants.setHeaviestWeight(getApplicationContext(), heaviestweight);
                                                  Constants.setLightWeight(getApplicationContext(), lightestweight);
                                              }
                                            // Both refreshes run for any saved day; for a past day
                                            // only the chart changes, since the stored current,
                                            // heaviest and lightest weights stay the same.
                                            setScatterChartData();
                                            setweightData(getApplicationContext());

                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                } else {
                                    Toast.makeText(ActivityReport.this, getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                                }
                            }
                    }
                }

        );

        mDateTimeDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // Created but not shown; the add-weight icon's click shows it.
        alertDialog = mDateTimeDialogBuilder.create();
    }

    /**
     * Finds the views, wires their clicks, fills the weight, height and BMI text, sums the history
     * and sets up the week strip. The static view fields must be assigned before the first
     * setweightData, setHeightText or setBmiData call below.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        scatterChart = findViewById(R.id.scatter_chart);
        layout_history = findViewById(R.id.layout_history);
        btn_edt_bmi = findViewById(R.id.btn_edt_bmi);
        btn_edt_height = findViewById(R.id.btn_edt_height);
        img_add_weight = findViewById(R.id.img_add_weight);
        seekBar_bmi = findViewById(R.id.seekBar_bmi);
        // The bar segments and labels must be set before setBmiData moves the progress.
        seekBar_bmi.setEnabled(false);
        initDataToSeekbar();

        // The BMI and height edit buttons open the same weight-and-height dialog.
        btn_edt_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBMIdialog(ActivityReport.this);
            }
        });

        btn_edt_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBMIdialog(ActivityReport.this);
            }
        });

        layout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyClick();
            }
        });

        tv_kcal = findViewById(R.id.tv_kcal);
        tv_total_workout = findViewById(R.id.tv_total_workout);
        tv_total_duration = findViewById(R.id.tv_total_duration);
        tv_records = findViewById(R.id.tv_records);
        tv_bmi = findViewById(R.id.tv_bmi);
        tv_bmi_type = findViewById(R.id.tv_bmi_type);
        tv_current_weight = findViewById(R.id.tv_current_weight);
        tv_heaviest_weight = findViewById(R.id.tv_heaviest_weight);
        tv_height = findViewById(R.id.tv_height);
        tv_lightest_weight = findViewById(R.id.tv_lightest_weight);

        setweightData(getApplicationContext());
        setHeightText(getApplicationContext());
        setBmiData(getApplicationContext());

        tv_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyClick();
            }
        });

        // alertDialog is assigned later in onCreate by showAddDateTimeDialog; this is only a click
        // handler, so the dialog exists by the time it runs.
        img_add_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.show();
            }
        });

        // Seven columns, one for each day of the week strip filled below.
        rec_history = findViewById(R.id.rec_history);
        rec_history.setLayoutManager(new GridLayoutManager(getApplicationContext(), 7));

        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();

        int total_workout = 0;
        long total_duration_workout = 0;
        int total_kcal = 0;

        // With no history, the three total views keep the text from the layout. Each duration must
        // be numeric text, since Long.parseLong on anything else throws here.
        if (historyModelList != null && historyModelList.size() > 0) {
            for (ModelHistory modelHistory : historyModelList) {
                total_duration_workout = total_duration_workout + Long.parseLong(modelHistory.duration);
                total_workout = historyModelList.size();

                total_kcal = total_kcal + modelHistory.kcal;
            }
            // Durations are summed in milliseconds and shown as minutes:seconds with no hours
            // part. Example: 3,900,000 ms gives 65 minutes and 0 seconds.
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(total_duration_workout);
            int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(total_duration_workout) - TimeUnit.MINUTES.toSeconds(minutes));

            String convertMin = Constants.placeZeroIfNeede(minutes);
            String convertSec = Constants.placeZeroIfNeede(seconds);

            tv_total_duration.setText(convertMin + ":" + convertSec);
            tv_total_workout.setText("" + total_workout);
            tv_kcal.setText("" + total_kcal);
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

        Calendar calendar1 = Calendar.getInstance();
        // This moves to the Monday of the current week; the week is taken to start on Monday, so
        // on a Sunday it is the day before, not the next one.
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        String final_startdate=sdf1.format(calendar1.getTime());

        // Six days after the Monday is the Sunday that ends the week; both ends are passed to
        // Constants.getDates, and its list feeds the adapter.
        calendar1.add(Calendar.DAY_OF_WEEK,6);
        String final_enddate=sdf1.format(calendar1.getTime());

        List<String> final_dates=Constants.getDates(final_startdate,final_enddate);

        Log.e("starrt or end==",final_startdate+" == end 1=="+final_enddate);


        weekHistory = new AdapteReportWeekHistory(final_dates, getApplicationContext());
        rec_history.setAdapter(weekHistory);
    }


    /**
     * Builds the six colored BMI bands from the widths and totalSpan, in order from lowest to
     * highest BMI, and hands them with the boundary labels to the seek bar.
     */
    public void initDataToSeekbar() {
        progressItemList = new ArrayList<>();
        mProgressItem = new ProgressItem();
        // Each share is its width over 40 as a percentage: 15 gives 37.5, 3.5 gives 8.75, 6.5
        // gives 16.25, and each 5 gives 12.5, adding up to 100.
        mProgressItem.progressItemPercentage = first / totalSpan * 100;
        Log.i("Mainactivity", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = R.color.color1;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = second / totalSpan * 100;
        mProgressItem.color = R.color.color2;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = third / totalSpan * 100;
        mProgressItem.color = R.color.color3;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = fourth / totalSpan * 100;
        mProgressItem.color = R.color.color4;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = fifth / totalSpan * 100;
        mProgressItem.color = R.color.color5;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = sixth / totalSpan * 100;
        mProgressItem.color = R.color.color6;
        progressItemList.add(mProgressItem);

        // invalidate asks the bar to redraw with the new segments.
        seekBar_bmi.initData(progressItemList, stringList);
        seekBar_bmi.invalidate();
    }

    /**
     * Shows the saved BMI with up to two decimals, using a US decimal point, moves the bar to it
     * and picks a category label.
     */
    public static void setBmiData(Context context) {

        float bmi = Constants.getBmi(context);

        tv_bmi.setText("" + new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(Constants.getBmi(context)));
        // The cast truncates, so a BMI of 22.86 puts the bar at 22.
        seekBar_bmi.setProgress((int) bmi);

        // Bands follow the bar's boundaries: 30 and up, 25 to under 30, 18.5 to under 25, and
        // under 18.5. A NaN BMI matches no branch and leaves the old label.
        if (bmi >= 30) {
            tv_bmi_type.setText(context.getResources().getString(R.string.obesity));

        } else if (bmi >= 25) {
            tv_bmi_type.setText(context.getResources().getString(R.string.over_weight));

        } else if (bmi >= 18.5) {
            tv_bmi_type.setText(context.getResources().getString(R.string.healthy_weight));

        } else if (bmi < 18.5) {
            tv_bmi_type.setText(context.getResources().getString(R.string.under_weight));

        }
    }

    private void historyClick() {
        Intent intent = new Intent(getApplicationContext(), ActivityHistory.class);
        startActivity(intent);
    }

  /**
   * Computes BMI as kilograms over meters squared from the saved weight and height, saves it and
   * refreshes the BMI views. Example: 70 kg and 1.75 m give 70 / 3.0625 ≈ 22.86.
   */
  public static void calculateBMI(final Context context){
        float bmifinal;
      float weight = Constants.getWeight(context);
      float heightinmetres = Constants.getHeight(context);

      // Float division does not throw: a saved height of 0 with a positive weight gives Infinity,
      // which the first band check classifies as obesity.
      bmifinal = weight / (heightinmetres * heightinmetres);
      Log.e("bmi==", "" + bmifinal + "");
      Constants.setBmi(context, bmifinal);
      setBmiData(context);
  }


    /**
     * Builds and shows a new weight-and-height dialog. It opens in the saved units, lets the user
     * switch units with conversion, then saves weight, height and today's record, and refreshes
     * every value that depends on them.
     */
    public static void setBMIdialog(final Activity activity) {
        final Context context = activity.getApplicationContext();

        AlertDialog.Builder mDateTimeDialogBuilder = new AlertDialog.Builder(activity);



        LayoutInflater mInflater = LayoutInflater.from(activity.getApplicationContext());
        View mDialogView = mInflater.inflate(R.layout.dialog_add_weight, null);


        mDateTimeDialogBuilder.setView(mDialogView);
        mDateTimeDialogBuilder.setCancelable(true);

        final EditText edt_weight, edt_cm, edt_kg, edt_feet, edt_in;
        final TextView btn_kg, btn_pound, btn_cm, btn_in;

        edt_weight = mDialogView.findViewById(R.id.edt_weight);
        edt_cm = mDialogView.findViewById(R.id.edt_cm);
        edt_kg = mDialogView.findViewById(R.id.edt_kg);
        edt_feet = mDialogView.findViewById(R.id.edt_feet);
        edt_in = mDialogView.findViewById(R.id.edt_in);

        btn_kg = mDialogView.findViewById(R.id.btn_kg);
        btn_pound = mDialogView.findViewById(R.id.btn_pound);
        btn_cm = mDialogView.findViewById(R.id.btn_cm);
        btn_in = mDialogView.findViewById(R.id.btn_in);

        // Only one weight field is visible at a time: the kg field or the pound field, each filled
        // from the saved kilogram weight.
        if (Constants.checkIsKg(context)) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);

            edt_kg.setText(Constants.decimalNumberFormat.format(Constants.getWeight(context)));
            setbgandcolor(context, btn_kg, btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);

            float get_weight_pound = kgToPound(Constants.getWeight(context));
            edt_weight.setText(Constants.decimalNumberFormat.format(get_weight_pound));
            setbgandcolor(context, btn_pound, btn_kg);
        }

        // Likewise, either the feet and inch pair or the cm field is visible; filling these also
        // rewrites tv_height through the conversion helpers.
        if (Constants.checkIsInch(context)) {
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
            setbgandcolor(context, btn_in, btn_cm);

            meterToInchAndFeet(Constants.getHeight(context), edt_feet, edt_in, true);
        } else {
            setbgandcolor(context, btn_cm, btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);

            edt_cm.setText(Math.round(meterToCm(Constants.getHeight(context))) + "");
        }

        // Switching to kg converts the pound field's text, with empty counting as 0, into the kg
        // field; the pound field keeps its text while hidden.
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    float get_pound;
                    setbgandcolor(context, btn_kg, btn_pound);
                    edt_weight.setVisibility(View.GONE);
                    edt_kg.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                        get_pound = Float.parseFloat(edt_weight.getText().toString());
                    } else {
                        get_pound = 0;
                    }

                    float get_into_kg = poundToKg(get_pound);
                    edt_kg.setText(Constants.decimalNumberFormat.format(get_into_kg));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    float get_kg;
                    setbgandcolor(context, btn_pound, btn_kg);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_kg.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                        get_kg = Float.parseFloat(edt_kg.getText().toString());
                    } else {
                        get_kg = 0;
                    }

                    float get_into_pound = kgToPound(get_kg);

                    edt_weight.setText(Constants.decimalNumberFormat.format(get_into_pound));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Switching to cm converts the feet and inch fields to centimeters, with empty parts
        // counting as 0. Integer.valueOf on the feet text means a decimal there is caught as a
        // format error and nothing changes.
        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setbgandcolor(context, btn_cm, btn_in);
                    edt_feet.setVisibility(View.GONE);
                    edt_in.setVisibility(View.GONE);
                    edt_cm.setVisibility(View.VISIBLE);

                    int feet = 0;
                    float inch = 0.0f;
                    if (!TextUtils.isEmpty(edt_feet.getText().toString())) {
                        feet = Integer.valueOf(edt_feet.getText().toString());
                    }
                    if (!TextUtils.isEmpty(edt_in.getText().toString())) {
                        inch = Float.valueOf(edt_in.getText().toString());
                    }

                    Log.e("get_heightfeet===", "--" + feet + "--" + inch);

                    float heightMeter = feetAndInchToMeter(feet, inch);
                    // meterToCm also writes the value to tv_height, and the cm field gets the
                    // unrounded float.
                    edt_cm.setText(meterToCm(heightMeter) + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Switching to inches converts the cm field to feet and rounded inches through
        // meterToInchAndFeet, which also rewrites tv_height.
        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setbgandcolor(context, btn_in, btn_cm);
                    edt_feet.setVisibility(View.VISIBLE);
                    edt_in.setVisibility(View.VISIBLE);
                    edt_cm.setVisibility(View.GONE);

                    float cm = 0.0f;
                    if (!TextUtils.isEmpty(edt_cm.getText().toString())) {
                        cm = Float.parseFloat(edt_cm.getText().toString());
                    }

                    Log.e("get_height===", "--" + cm);

                    double heightMeter = cmToMeter(cm);
                    meterToInchAndFeet(heightMeter, edt_feet, edt_in, true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // The visible field decides which unit is read. Builder buttons close the dialog when
        // clicked, so an early return only skips the remaining saves and does not keep the dialog
        // open.
        mDateTimeDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            float weight;
                            // An empty visible weight field skips the weight check and keeps the
                            // saved weight. A pound value is converted before the same
                            // exclusive-lower, inclusive-upper range check as in the other dialog.
                            if (edt_kg.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                                    float weightenter = Float.parseFloat(edt_kg.getText().toString());
                                    if (weightenter > Constants.MIN_WEIGHT && weightenter <= Constants.MAX_WEIGHT) {
                                        Constants.setIsKg(context, true);
                                        Constants.setWeight(context, weightenter);
                                    } else {
                                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();

                                        return;
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                                    weight = Float.parseFloat(edt_weight.getText().toString());
                                    weight = poundToKg(weight);
                                    if (weight > Constants.MIN_WEIGHT && weight <= Constants.MAX_WEIGHT) {
                                        Constants.setIsKg(context, false);
                                        Constants.setWeight(context, weight);
                                    } else {
                                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();

                                        return;
                                    }
                                }
                            }

                            float height;
                            float get_current_weight;
                            if (edt_cm.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(edt_cm.getText().toString())) {
                                    float e_height = Float.parseFloat(edt_cm.getText().toString());

                                    // Centimeters are checked with both bounds inclusive. The
                                    // weight has already been saved by this point, so a rejected
                                    // height still keeps the new weight.
                                    if (e_height < Constants.MIN_HEIGHT || e_height > Constants.MAX_HEIGHT) {
                                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Constants.setIsInch(context, false);
                                    // The meters value goes through decimalNumberFormat and is
                                    // parsed back, so the saved height has only the precision that
                                    // format keeps.
                                    double temp_height = cmToMeter(Double.parseDouble(edt_cm.getText().toString()));
                                    height = Float.parseFloat(Constants.decimalNumberFormat.format(temp_height));

                                    Constants.setHeight(context, height);
                                }
                            } else {
                                // Both feet and inches must be filled in, or the height is left
                                // unchanged.
                                if (!TextUtils.isEmpty(edt_feet.getText().toString()) && !TextUtils.isEmpty(edt_in.getText().toString())) {
                                    double feet_temp = Double.parseDouble(edt_feet.getText().toString());
                                    double inch_temp = Double.parseDouble(edt_in.getText().toString());

                                    // Allowed heights are 1 to 8 feet with at most 12 inches, and
                                    // 8 feet only with 0 inches. For example, 8 ft 1 in is
                                    // refused, while 5 ft 12 in is accepted.
                                    if (feet_temp == 8 && inch_temp > 0 || inch_temp > 12 || feet_temp < 1 || feet_temp > 8) {
                                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Constants.setIsInch(context, true);
                                    float intoMeter = feetAndInchToMeter(Integer.valueOf(edt_feet.getText().toString()), Float.valueOf(edt_in.getText().toString()));

                                    height = Float.parseFloat(Constants.decimalNumberFormat.format(intoMeter));
                                    Constants.setHeight(context, height);
                                }
                            }

                            // Today's record is written with the saved weight even when the weight
                            // field was left empty, so an unchanged weight is recorded again for
                            // today.
                            get_current_weight = Constants.getWeight(context);
                            Calendar calendar = Calendar.getInstance();

                            manager.open();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String datecurr=sdf.format(calendar.getTime());

                            manager.addDateWeight(get_current_weight, datecurr+"");
                            Log.e("setdate==","" +datecurr);
                            manager.close();
                            setScatterChartData();
                            Log.e("current1==", "" + get_current_weight);
                            float heaviestweight, lightestweight;
                            heaviestweight = Constants.getHeaviestWeight(context);
                            lightestweight = Constants.getLightWeight(context);
                            Log.e("heavy1==", "" + heaviestweight);
                            Log.e("light1==", "" + lightestweight);

                            // Same rule as in the weight dialog: zero means unset, and the new
                            // weight can raise the heaviest or lower the lightest.
                            if (heaviestweight == 0 || get_current_weight > heaviestweight)
                                heaviestweight = get_current_weight;
                            if (lightestweight == 0 || get_current_weight < lightestweight)
                                lightestweight = get_current_weight;

                            // BMI is recomputed from the values just saved; the extremes are
                            // stored before setweightData so the labels show them.
                            calculateBMI(context);
                            Constants.setHeaviestWeight(context, heaviestweight);
                            Constants.setLightWeight(context, lightestweight);
                            setweightData(context);
                            setHeightText(context);
                            dialog.dismiss();

                        } catch (NumberFormatException exception) {
                            // Non-numeric input in any field ends up here, as in the result screen.
                            exception.printStackTrace();
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_no), Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException exception) {
                            exception.printStackTrace();
                        }
                    }
                }

        );

        edt_in.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDateTimeDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = mDateTimeDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Gives the first view the selected background and the second the bordered one, which marks
     * the chosen unit tab of a pair.
     */
    public static void setbgandcolor(Context context, TextView btn_background, TextView btn_remove_background) {
        btn_background.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_rect));
        btn_remove_background.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
    }


    /**
     * Shows the saved current, heaviest and lightest weights, which are stored in kilograms, in
     * the unit given by the kg flag.
     */
    public static void setweightData(final Context context) {
        float current_weight, heaviest_weight, lightest_weight;
        // US symbols keep the decimal point as a dot whatever the device locale; the pattern drops
        // trailing zeros, so 70.0 shows as 70 and 70.456 as 70.46.
        DecimalFormat df1 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        current_weight = Constants.getWeight(context);
        heaviest_weight = Constants.getHeaviestWeight(context);
        lightest_weight = Constants.getLightWeight(context);
        Log.e("current_weight===", "-" + current_weight);

        if (Constants.checkIsKg(context)) {
            tv_current_weight.setText(df1.format(current_weight) + context.getResources().getString(R.string.kilogram));
            tv_heaviest_weight.setText(df1.format(heaviest_weight) + context.getResources().getString(R.string.kilogram));
            tv_lightest_weight.setText(df1.format(lightest_weight) + context.getResources().getString(R.string.kilogram));
        } else {
            // In pounds, the converted float is joined unformatted. For example, 70 kg is shown as
            // 70 × 2.205, about 154.35, with whatever decimals the float carries.
            tv_current_weight.setText(kgToPound(current_weight) + context.getResources().getString(R.string.pound));
            tv_heaviest_weight.setText(kgToPound(heaviest_weight) + context.getResources().getString(R.string.pound));
            tv_lightest_weight.setText(kgToPound(lightest_weight) + context.getResources().getString(R.string.pound));
        }
    }

    /**
     * Lists every day of the current year as dd/MM/yyyy strings, 365 or 366 in all; a date's
     * position in this list is its x index on the chart.
     */
    public static ArrayList<String> getDateOfYear() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String yearText = sdf.format(calendar.getTime());

        int year = Integer.parseInt(yearText);
        Log.e("year==","" +year);


        ArrayList<String> allDates = new ArrayList<String>();


        int countmonths = 0;
        // countmonths runs from 1 to 12, the range calculateMonthEndDate needs.
        for (int j = 0; j < 12; j++) {
            countmonths = countmonths + 1;
            Log.e("months==","" +countmonths);

            Date get_end_date = calculateMonthEndDate(countmonths, year);
            String endDateText = new SimpleDateFormat("dd/MM/yyyy").format(get_end_date);

            // The start is built without zero padding, for example 1/3/ and the year for month 3;
            // parsing accepts single digits, and formatting again gives the padded form used in
            // the list.
            String str_date = "1" + "/" + countmonths + "/" + year;
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

            Date startDate = null;
            Date endDate = null;
            try {
                startDate = formatter.parse(str_date);
                endDate = formatter.parse(endDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //Calendar object will be used to increment day
            Calendar calendar1 = Calendar.getInstance();
            //Setting the date from date object to calendar
            calendar1.setTime(startDate);
            //Setting the end date to second calendar
            Calendar endCalendar = Calendar.getInstance();
            // Days are added from the first of the month while the day is not after the month's
            // last day, so both ends are included.
            endCalendar.setTime(endDate);

            //Check if the new date is before or equal to endDate
            while (calendar1.after(endCalendar) == false) {
                allDates.add(formatter.format(calendar1.getTime()));
                Log.e("datess==","" +formatter.format(calendar1.getTime()));

                calendar1.add(Calendar.DATE, 1);

                }
            }
        Log.e("xdatessize==","" +allDates.size());

        return allDates;
    }


    /**
     * Returns the last day of the given month (1 to 12) at midnight local time. A month of 13 or
     * more is past the end of the array and throws.
     */
    public static Date calculateMonthEndDate(int countmonths, int year) {
        int dayCount;

        // indexed by month number (1-12); index 0 is unused
        int[] DAYARRAY = {29, 31, 28, 31, 30, 31,
                30, 31, 31, 30, 31, 30, 31};

        // Example: month 2 gives 28; in a leap year the check below makes it 29. Month 4 gives 30.
        dayCount = DAYARRAY[countmonths];
        GregorianCalendar calendar = new GregorianCalendar();
        // Only the year passed in is tested, so the calendar's own current date plays no part.
        if (calendar.isLeapYear(year) && countmonths == 2) {
            dayCount++;
        }
        // GregorianCalendar months start at 0, so month number 2 becomes 1.
        calendar = new GregorianCalendar(year, countmonths - 1, dayCount);

        long timeInMills = calendar.getTime().getTime();
        return new Date(timeInMills);
    }



}

/*
 * Shows the user's workout history as a list and marks the days that have history on a calendar.
 * Before the layout is inflated, onCreate applies the stored voice language. It then loads every
 * history entry from DataManager, looks up the calendar view and calls init. init sets up the
 * toolbar and the list, then calls setDatesLists. setDatesLists reads the history date strings
 * separately and parses each one into a Calendar for the calendar's selected dates. onCreate sets
 * manager and calendarView before init, because init and setDatesLists use both.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Adapters.AdapterSubHistoryRec;
import com.ralrino.vientreplanoejerciciospro.Model.ModelHistory;
import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.Views.CalendarView;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityHistory extends AppCompatActivity {
    RecyclerView rec_main;
    Toolbar toolbar;
    AdapterSubHistoryRec historyRecAdapter;
    CalendarView calendarView;
    List<ModelHistory> historyModelList;

    DataManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        // This call comes before setContentView, so whatever it changes is already in effect when
        // the layout is inflated.
        ActivitySetting.setLanguage(ActivityHistory.this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_history);



        manager = DataManager.getInstance(getApplicationContext());

        // Each database read is placed between open and close. The same pattern in setDatesLists
        // reopens the manager instead of relying on this connection.
        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();
        Log.e("historysize===", "" + historyModelList.size());


        // The calendar is looked up here rather than in init, but it must come before the init
        // call, because init styles it at once.
        calendarView = findViewById(R.id.calendarView);



        init();

    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced: ActivityReport is started, and neither super nor
        // finish is called.
        startActivity( new Intent( getApplicationContext(), ActivityReport.class));
    }

    private void init() {
        rec_main = findViewById(R.id.rec_main);

        calendarView.setHeaderColor(R.color.transparent);
        calendarView.setHeaderLabelColor(R.color.colorPrimary);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        // The layout manager and adapter are attached only when at least one entry exists. A null
        // or empty history leaves the RecyclerView with neither.
        if (historyModelList !=null && historyModelList.size()>0){
            rec_main.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            historyRecAdapter = new AdapterSubHistoryRec(this, historyModelList);
            rec_main.setAdapter(historyRecAdapter);
        }


        // Returning false marks each touch as not consumed, so the calendar's own touch handling
        // still runs.
        calendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });


        calendarView.setOnDayClickListener(null);



        // This needs the manager field, which onCreate assigns before calling init.
        setDatesLists();
    }

    /**
     * Builds one Calendar per stored date string and hands the whole list to the calendar in a
     * single call.
     */
    public void setDatesLists(){

        manager.open();
        List<String> historyDates = manager.getHistoryDatesList();
        manager.close();
        List<Calendar> calList = new ArrayList<>();
        // setSelectedDates is skipped when there are no dates. If every string fails to parse, it
        // is still called, with an empty list.
        if (historyDates !=null && historyDates.size()>0) {
            for (int i = 0; i < historyDates.size(); i++) {
                try {
                    // A new Calendar is created on each pass, so the list entries do not share one
                    // mutable instance.
                    Calendar ca = Calendar.getInstance();
                    Log.e("date==", "" + historyDates.get(i));
                    SimpleDateFormat sdf;
                    // The pattern must match the dd/MM/yyyy strings that ActivityRest stores. A
                    // string in another form throws ParseException, and only that date is skipped.
                    sdf = new SimpleDateFormat("dd/MM/yyyy");
                    ca.setTime(sdf.parse(historyDates.get(i)));
                    calList.add(ca);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            calendarView.setSelectedDates(calList);
        }
        Log.e("calsize==",""+calList.size());
    }
}

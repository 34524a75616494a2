/*
 * Drives the history and report screens under Robolectric. Rows are inserted straight into the
 * database and then checked as list rows, calendar marks, totals and the days marked done this
 * week. The weight, height and BMI dialogs are filled in and confirmed, and the test reads back
 * the toasts, texts and stored values. idle(0) runs the messages already posted to the main thread
 * before each toast or text is asserted. Each link and back press is checked by the screen it
 * starts.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Views.CalendarView;
import com.ralrino.vientreplanoejerciciospro.Views.CalendarViewHorizontal;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Jobs 8 and 9: the history with its calendar, and the report. */
public class HistoryReportTest extends AppTest {
    /**
     * Dates are stored and looked up in this dd/MM/yyyy form, and today is taken once, when the
     * test object is built.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    private final String today = format.format(new Date());

    /**
     * Two rows today, 65 s with 12 kcal on plan 1 day 2 and 125 s with 8 kcal on plan 2 day 5. An
     * empty row dated a year back counts in the totals but lies outside this month and this week.
     */
    private void insertTwoWorkoutsToday() {
        DataManager db = openDb();
        db.inserthistory(65000, "9:05 AM", 12, today, Constants.PLAN1, 2);
        db.inserthistory(125000, "6:30 PM", 8, today, Constants.PLAN2, 5);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        db.inserthistory(0, "7:00 AM", 0, format.format(lastYear.getTime()), Constants.PLAN1, 7);
        db.close();
    }

    @Test
    public void historyListsEveryRowAndMarksItsDays() {
        insertTwoWorkoutsToday();
        ActivityHistory history = start(ActivityHistory.class);
        RecyclerView rows = history.findViewById(R.id.rec_main);
        // All three rows are listed, last year's too.
        assertEquals(3, rows.getAdapter().getItemCount());
        // The first row is created and bound by hand, so its texts can be read without scrolling
        // the list.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        View first = holder.itemView;
        // 65000 ms shows as 01:05, and the exercise label joins the plan title with its day
        // number.
        assertEquals("01:05", ((TextView) first.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("Lose Belly Fat - 2", ((TextView) first.findViewById(R.id.tv_exercise)).getText().toString());
        assertEquals("12", ((TextView) first.findViewById(R.id.tv_cal)).getText().toString());
        assertEquals(new SimpleDateFormat("MMM dd").format(new Date()), ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("9:05 AM", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // Only today is marked in the month shown: the rows of last year are in another month.
        CalendarView calendar = history.findViewById(R.id.calendarView);
        // Week rows are read from child 2 on, and a day counts as marked when its text colour is
        // white; exactly one such day is allowed, and it is today.
        int marked = 0;
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int week = 2; week < calendar.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView cell = (TextView) row.getChildAt(i);
                if (cell.getCurrentTextColor() == Color.WHITE) {
                    marked++;
                    assertEquals(day, cell.getText().toString());
                }
            }
        }
        assertEquals(1, marked);

        // Back from the history goes to the report.
        history.onBackPressed();
        nextStarted(ActivityReport.class);
    }

    @Test
    public void reportTotalsThisWeekAndRecords() {
        insertTwoWorkoutsToday();
        ActivityReport report = start(ActivityReport.class);
        // Totals take every row: 3 workouts, 12 + 8 + 0 = 20 kcal, and 65 + 125 + 0 = 190 s, shown
        // as 03:10.
        assertEquals("3", text(report, R.id.tv_total_workout));
        assertEquals("20", text(report, R.id.tv_kcal));
        assertEquals("03:10", text(report, R.id.tv_total_duration));

        RecyclerView week = report.findViewById(R.id.rec_history);
        // The week strip has seven days, and only today shows the done mark, since last year's row
        // falls outside this week.
        assertEquals(7, week.getAdapter().getItemCount());
        int done = 0;
        for (int i = 0; i < 7; i++) {
            if (week.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_today).getVisibility() == View.VISIBLE) {
                done++;
            }
        }
        assertEquals(1, done);

        // Records opens the history, and back from the report goes to the main screen.
        report.findViewById(R.id.tv_records).performClick();
        nextStarted(ActivityHistory.class);
        report.onBackPressed();
        nextStarted(MainActivity.class);
    }

    @Test
    public void addWeightForTodayOrAnEarlierDay() {
        // A lone dot is not a valid weight, so its toast is expected once idle(0) has run the
        // posted work.
        ActivityReport report = start(ActivityReport.class);
        report.findViewById(R.id.img_add_weight).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edt_hor_weight)).setText(".");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());

        // The second entry is typed into the dialog object fetched the first time.
        report.findViewById(R.id.img_add_weight).performClick();
        ((EditText) dialog.findViewById(R.id.edt_hor_weight)).setText("72.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // A weight for today is saved as the current weight, shown with kg, and stored as today's
        // row.
        assertEquals(72.5f, Constants.getWeight(report), 0f);
        assertEquals("72.5kg", text(report, R.id.tv_current_weight));
        DataManager db = openDb();
        assertEquals(72.5f, db.getweightAndDate(today).get(0).weight, 0f);
        db.close();

        // A weight for yesterday goes on the chart only; today's weight stays current.
        CalendarViewHorizontal days = dialog.findViewById(R.id.cal_hori);
        // The horizontal calendar holds its days in the row inside its scroll view, and the
        // second-to-last cell is yesterday, so the next entry is dated yesterday.
        ViewGroup row = (ViewGroup) ((HorizontalScrollView) days.getChildAt(1)).getChildAt(0);
        row.getChildAt(row.getChildCount() - 2).performClick();
        report.findViewById(R.id.img_add_weight).performClick();
        ((EditText) dialog.findViewById(R.id.edt_hor_weight)).setText("74");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        db = openDb();
        List<com.ralrino.vientreplanoejerciciospro.Model.WeightDateModel> rows = db.getweightAndDate(format.format(yesterday.getTime()));
        db.close();
        assertEquals(74f, rows.get(0).weight, 0f);
        assertEquals("72.5kg", text(report, R.id.tv_current_weight));
        assertEquals("72.5kg", text(report, R.id.tv_heaviest_weight));
    }

    @Test
    public void addWeightTypedInPoundsStoresKilograms() {
        ActivityReport report = start(ActivityReport.class);
        report.findViewById(R.id.img_add_weight).performClick();
        AlertDialog dialog = latestDialog();
        // After the pound button, 165 is converted to about 74.8 kg before it is stored.
        dialog.findViewById(R.id.btn_hor_pound).performClick();
        ((EditText) dialog.findViewById(R.id.edt_hor_weight)).setText("165");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        DataManager db = openDb();
        assertEquals(74.8f, db.getweightAndDate(today).get(0).weight, 0.05f);
        db.close();

        // The chart draws one dot, on a value scale centred on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // The static chart is drawn onto a 400 by 300 bitmap so that the shadow canvas can count
        // the circles and collect every text drawn; the list of texts doubles as the failure
        // message.
        ActivityReport.scatterChart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getCirclePaintHistoryCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.contains("74.8"));
    }

    @Test
    public void bmiHeightAndTheirEditDialog() {
        // 70 kg over 1.75 m squared is 22.857, shown as 22.86, and the height shows in centimetres
        // because inch mode is off.
        Constants.setWeight(app, 70f);
        Constants.setHeight(app, 1.75f);
        Constants.setBmi(app, 70f / (1.75f * 1.75f));
        Constants.setIsInch(app, false);
        ActivityReport report = start(ActivityReport.class);
        assertEquals("22.86", text(report, R.id.tv_bmi));
        assertEquals("Healthy weight", text(report, R.id.tv_bmi_type));
        assertEquals("175.0", text(report, R.id.tv_height));

        report.findViewById(R.id.btn_edt_bmi).performClick();
        AlertDialog dialog = latestDialog();
        // The dialog opens with the height in whole centimetres, and an invalid entry shows a
        // toast and leaves the height as it was.
        assertEquals("175", ((EditText) dialog.findViewById(R.id.edt_cm)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_cm)).setText(".");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals("175.0", text(report, R.id.tv_height));

        report.findViewById(R.id.btn_edt_bmi).performClick();
        dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edt_cm)).setText("180");
        // 180 cm gives 70 / 3.24 = 21.60, shown as 21.6.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("180.0", text(report, R.id.tv_height));
        assertEquals("21.6", text(report, R.id.tv_bmi));
    }

    @Test
    public void bmiCategoriesByBand() {
        // setBmiData is static and writes to the screen's static label, so the screen is started
        // first. The boundary values show that 18.5, 25 and 30 each open the higher band, while
        // 24.99 and 29.9 stay in the lower one.
        start(ActivityReport.class);
        float[] bmis = {17f, 18.5f, 24.99f, 25f, 29.9f, 30f, 41f};
        String[] categories = {"Underweight", "Healthy weight", "Healthy weight", "Overweight", "Overweight", "Obesity", "Obesity"};
        for (int i = 0; i < bmis.length; i++) {
            Constants.setBmi(app, bmis[i]);
            ActivityReport.setBmiData(app);
            assertEquals(categories[i], ActivityReport.tv_bmi_type.getText().toString());
        }
    }
}

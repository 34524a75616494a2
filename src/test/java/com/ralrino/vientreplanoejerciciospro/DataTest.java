/*
 * Checks the database calls and the Constants helpers against the packaged data. The database side
 * covers exercises per plan and day with texts in the saved voice language, progress kept as a
 * JSON list, history counted by day, one weight per date, and reminders next to the reset. The
 * helper side covers percent, tick, date-list, year and unit conversions, and the language picked
 * from the default locale. Each test works through its own DataManager from openDb. The tests that
 * change the saved voice language or the JVM default locale do it in the body, and the locale is
 * put back in a finally block.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralrino.vientreplanoejerciciospro.Model.ModelExercise;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExerciseDetail;
import com.ralrino.vientreplanoejerciciospro.Model.ReminderModel;
import com.ralrino.vientreplanoejerciciospro.Model.WeightDateModel;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** Job 16: the data calls and the rules of Constants that the screens rest on. */
public class DataTest extends AppTest {
    /**
     * One DataManager per test, opened before it and closed after it, built through openDb on the
     * app of that test.
     */
    private DataManager db;

    @Before
    public void open() {
        db = openDb();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void exercisesByPlanAndDayWithDetailInTheVoiceLanguage() {
        // Plan 1 day 2 has four exercises, and duration is kept as display text that mixes forms
        // such as x10, 0:30 and 25.
        List<ModelExercise> day = db.getAllExerciseByPlanAndDay(Constants.PLAN1, 2);
        assertEquals(4, db.getTotalExerciseCount(Constants.PLAN1, 2));
        assertEquals(Arrays.asList("x10", "0:30", "x10", "25"), Arrays.asList(day.get(0).duration, day.get(1).duration, day.get(2).duration, day.get(3).duration));
        assertEquals(6, db.getTotalExerciseCount(Constants.PLAN3, 1));
        // Rest days are set per plan and day in the packaged data: day 7 of plan 2 is one and day
        // 8 is not.
        assertTrue(db.checkIsRest(Constants.PLAN2, 7));
        assertFalse(db.checkIsRest(Constants.PLAN2, 8));

        // getExerciseById reads the language from the app's saved voice language, so the same id 4
        // comes back in English first and in Spanish once position 1 is saved.
        ModelExerciseDetail plank = db.getExerciseById(4, app);
        assertEquals("Plank", plank.exercise_name);
        assertEquals("plank.gif", plank.exercise_img);
        Constants.setSelectedVoicelang(app, 1);
        ModelExerciseDetail plancha = db.getExerciseById(4, app);
        assertEquals("Plancha", plancha.exercise_name);
        assertTrue(plancha.exercise_detail.startsWith("Mantén"));
        // An unknown id still returns a detail object, only with a null name, so a missing row
        // shows as a null field rather than a null result.
        assertNull(db.getExerciseById(99, app).exercise_name);
    }

    @Test
    public void progressKeepsEachExerciseOnceAsJson() {
        // Adding exercise 5 twice for the same plan and day stores it once, and the stored list is
        // JSON text in the order added.
        db.addExerciseCompleteHistory(5, 2, Constants.PLAN1);
        db.addExerciseCompleteHistory(5, 2, Constants.PLAN1);
        assertEquals("[5]", db.getAllProgress(Constants.PLAN1, 2).exercise);
        db.addExerciseCompleteHistory(6, 2, Constants.PLAN1);
        assertEquals("[5,6]", db.getAllProgress(Constants.PLAN1, 2).exercise);
        // Progress is kept per plan: day 2 of plan 1 does not count for plan 2, and deleteProgress
        // removes that day's row.
        assertFalse(db.isProgressContain(2, Constants.PLAN2));
        db.deleteProgress(Constants.PLAN1, 2);
        assertFalse(db.isProgressContain(2, Constants.PLAN1));
    }

    @Test
    public void historyCountsDistinctDays() {
        // The three plan 1 rows fall on days 1, 1 and 3, so the count of completed days is 2, not
        // 3; the dates list also holds each date once across plans.
        db.inserthistory(1000, "9:00 AM", 3, "01/02/2026", Constants.PLAN1, 1);
        db.inserthistory(2000, "9:00 AM", 4, "01/02/2026", Constants.PLAN1, 1);
        db.inserthistory(3000, "9:00 AM", 5, "03/02/2026", Constants.PLAN1, 3);
        db.inserthistory(4000, "9:00 AM", 6, "04/02/2026", Constants.PLAN2, 1);
        assertEquals(2, db.getCompleteDayFromHistory(Constants.PLAN1));
        assertEquals(Arrays.asList("01/02/2026", "03/02/2026", "04/02/2026"), db.getHistoryDatesList());
        assertTrue(db.isHistoryContain(Constants.PLAN1, 3));
        assertFalse(db.isHistoryContain(Constants.PLAN2, 3));
        // Rows come back in the order inserted, and the duration is read back as text.
        assertEquals("2000", db.getAllHistory().get(1).duration);
        // A plan with no history gives 0 as its last completed day.
        assertEquals(0, db.getLastCompleteDayFromHistory(Constants.PLAN3));
    }

    @Test
    public void weightsKeepOneFloatRowPerDate() {
        // A second weight for the same date replaces the first, and the float 71.25 survives
        // storage exactly.
        db.addDateWeight(70.5f, "01/02/2026");
        db.addDateWeight(71.25f, "01/02/2026");
        db.addDateWeight(69f, "02/02/2026");
        List<WeightDateModel> first = db.getweightAndDate("01/02/2026");
        assertEquals(1, first.size());
        assertEquals(71.25f, first.get(0).weight, 0f);
        assertEquals(2, db.getAllweightAndDate().size());
    }

    @Test
    public void remindersAndReset() {
        // The on flag goes in as a boolean and comes back as the text 1 or 0, the same text that
        // updateIsON writes.
        db.insertReminder("08:00", "Mon,Wed", true);
        db.insertReminder("19:30", "Sun", false);
        List<ReminderModel> reminders = db.getReminderData();
        assertEquals("1", reminders.get(0).ison);
        assertEquals("0", reminders.get(1).ison);
        assertEquals(Arrays.asList("08:00", "19:30"), db.getReminderTimeList());
        db.updateIsON(reminders.get(0).id, "0");
        assertEquals("0", db.getReminderData().get(0).ison);
        db.deleteReminder(reminders.get(1).id);
        assertEquals(1, db.getReminderData().size());

        db.inserthistory(1000, "9:00 AM", 3, "01/02/2026", Constants.PLAN1, 1);
        db.addExerciseCompleteHistory(5, 1, Constants.PLAN1);
        db.addDateWeight(70f, "01/02/2026");
        // resetdatas clears history, progress and weights but keeps the remaining reminder, which
        // only deleteReminderData removes.
        db.resetdatas();
        assertTrue(db.getAllHistory().isEmpty());
        assertFalse(db.isProgressContain(1, Constants.PLAN1));
        assertTrue(db.getAllweightAndDate().isEmpty());
        assertEquals(1, db.getReminderData().size());
        db.deleteReminderData();
        assertTrue(db.getReminderData().isEmpty());
    }

    @Test
    public void percentagesTimesAndDateLists() {
        // 7 of 30 is 23.3 percent, shown as 23; 90000 ms is 1 min 30 s, shown as 01:30; single
        // digits get a leading zero.
        assertEquals(23, Constants.getPercent(7, 30));
        assertEquals("01:30", Constants.onTicks(90000));
        assertEquals("07", Constants.placeZeroIfNeede(7));
        assertEquals("12", Constants.placeZeroIfNeede(12));
        // getDates includes both ends and crosses the month end, and a start after the end gives
        // an empty list.
        assertEquals(Arrays.asList("30/01/2024", "31/01/2024", "01/02/2024", "02/02/2024"), Constants.getDates("30/01/2024", "02/02/2024"));
        assertTrue(Constants.getDates("02/02/2024", "30/01/2024").isEmpty());
        // With no birth date saved, the default is 1 February of this year, written without zero
        // padding.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-2-1", Constants.getBirthDate(app));

        // getDateOfYear lists every day of the current year, 366 in a leap year, while
        // calculateMonthEndDate takes the month as 1 to 12, so month 2 of 2024 ends on the 29th.
        List<String> year = ActivityReport.getDateOfYear();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(new GregorianCalendar().isLeapYear(thisYear) ? 366 : 365, year.size());
        assertEquals("01/01/" + thisYear, year.get(0));
        assertEquals("31/12/" + thisYear, year.get(year.size() - 1));
        assertEquals("29/02/2024", new SimpleDateFormat("dd/MM/yyyy").format(ActivityReport.calculateMonthEndDate(2, 2024)));
    }

    @Test
    public void unitConversionsAndDefaultLanguage() {
        // 70 kg times 2.205 is 154.35 lb, and the reverse gives 70 back, while 5 ft 9 in is 69 in,
        // about 1.7526 m.
        assertEquals(154.35f, Constants.kgToPound(70f), 0.001f);
        assertEquals(70f, Constants.poundToKg(154.35f), 0.001f);
        assertEquals(1.753f, Constants.feetAndInchToMeter(5, 9), 0.001f);
        // 1.759 m gives 175 cm, so the centimetres are cut, not rounded, and 1.75 m is about 68.9
        // in, which the fields show as 5 ft and 9 in.
        assertEquals(175, Constants.meterToCm(1.759f));
        EditText feet = new EditText(app);
        EditText inch = new EditText(app);
        Constants.meterToInchAndFeet(1.75f, feet, inch);
        assertEquals("5", feet.getText().toString());
        assertEquals("9", inch.getText().toString());

        // The test's default locale gives position 0, a Spanish locale gives 1, and with no voice
        // language saved getSelectedVoicelang follows that default.
        assertEquals(0, Constants.getDefaultLang());
        Locale english = Locale.getDefault();
        // The default locale is JVM-wide, so the finally block restores it for the tests that run
        // after.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            assertEquals(1, Constants.getDefaultLang());
            assertEquals("Español", VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(app)).name);
        } finally {
            Locale.setDefault(english);
        }
    }
}

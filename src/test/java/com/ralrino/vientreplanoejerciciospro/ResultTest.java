/*
 * Tests ActivityResult as it is opened after day 2. They check the summary texts and the buttons
 * that lead to history, reminders, sharing, mail and rating. They check the edit dialog, which
 * saves weight and height, stores the BMI and a dated weight row, and then asks for gender and
 * birth year. They also check the refusal of weights, heights and text out of range, and the
 * on-screen kg and lb fields converting into each other.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 7: the result screen, its weight, height and BMI dialogs and its buttons. */
public class ResultTest extends AppTest {

    private ActivityResult startResult() {
        // As ActivityWorkout puts them: day, kcal and duration in milliseconds, all ints.
        Intent intent = new Intent(app, ActivityResult.class)
                .putExtra(Constants.SEND_DAY, 2)
                .putExtra(Constants.SEND_KCAL, 12)
                .putExtra(Constants.SEND_DURATION, 125000);
        return start(ActivityResult.class, intent);
    }

    /**
     * Each edit goes through the tv_edit dialog, and latestDialog returns the dialog that this
     * click opened.
     */
    private AlertDialog openEditDialog(ActivityResult result) {
        result.findViewById(R.id.tv_edit).performClick();
        return latestDialog();
    }

    /**
     * The positive button runs the dialog's checks, and idle(0) runs what the click posted before
     * the test looks at its effects.
     */
    private void save(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void showsTheFinishedDay() {
        ActivityResult result = startResult();
        assertEquals("Day 2 complete", text(result, R.id.tv_complete_day));
        // Day 2 counts 4 exercises. kcal 12 is shown with one decimal, and 125000 ms is 125 s, or
        // 2 min 5 s, shown as 02:05.
        assertEquals("4", text(result, R.id.tv_exercise));
        assertEquals("12.0", text(result, R.id.tv_kcal));
        assertEquals("02:05", text(result, R.id.tv_duration));
        assertEquals(View.GONE, result.findViewById(R.id.layout_bmi).getVisibility());
        // The BMI panel starts hidden, and tv_show reveals it together with tv_hide.
        result.findViewById(R.id.tv_show).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_bmi).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_hide).getVisibility());

        result.findViewById(R.id.btn_save_next).performClick();
        nextStarted(ActivityHistory.class);
        result.findViewById(R.id.btn_reminder).performClick();
        nextStarted(ActivityReminder.class);
        result.findViewById(R.id.btn_share).performClick();
        // The started intent carries the real one in EXTRA_INTENT, as a chooser does. The share
        // text is the store link built from the package name, and the feedback intent has the RFC
        // 822 mail type.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        result.findViewById(R.id.btn_feedback).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        result.findViewById(R.id.btn_rate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weightAndHeightSaveTheBmiThenAskGenderAndYear() {
        ActivityResult result = startResult();
        AlertDialog dialog = openEditDialog(result);
        // btn_cm switches the height entry to centimetres, so edt_cm is read instead of feet and
        // inches.
        dialog.findViewById(R.id.btn_cm).performClick();
        ((EditText) dialog.findViewById(R.id.edt_kg)).setText("70");
        ((EditText) dialog.findViewById(R.id.edt_cm)).setText("175");
        save(dialog);
        // 175 cm is stored as 1.75 m. The BMI is 70 / 1.75² = 70 / 3.0625 ≈ 22.857, which is in
        // the healthy band.
        assertEquals(70f, Constants.getWeight(app), 0.001f);
        assertEquals(1.75f, Constants.getHeight(app), 0.001f);
        assertEquals(22.86f, Constants.getBmi(app), 0.01f);
        assertEquals("Healthy weight", text(result, R.id.tv_bmi_type));
        DataManager db = openDb();
        // The weight row is keyed by today's date in dd/MM/yyyy, the same form the test builds
        // here.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(70f, db.getweightAndDate(today).get(0).weight, 0.001f);
        db.close();

        // Saving the weight opens a second dialog, where female and 1990 are chosen and stored.
        AlertDialog gender = latestDialog();
        gender.findViewById(R.id.btn_female).performClick();
        ((NumberPicker) gender.findViewById(R.id.numberPicker1)).setValue(1990);
        save(gender);
        assertFalse(Constants.checkIsMale(app));
        assertEquals(1990, Constants.getSelectedYear(app));
    }

    @Test
    public void valuesOutOfRangeAreRefused() {
        ActivityResult result = startResult();
        AlertDialog dialog = openEditDialog(result);
        ((EditText) dialog.findViewById(R.id.edt_kg)).setText("10");
        // 10 kg is refused with a toast, and nothing is stored, so the weight stays 0.
        save(dialog);
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, Constants.getWeight(app), 0f);

        // Feet and inches: 8 ft 0 in is the most, and inches stop at 12.
        String[][] heights = {{"8", "1"}, {"5", "13"}, {"0", "5"}};
        // Each pair is refused: 8 ft 1 in is over the limit, 13 inches are past 12, and 0 ft 5 in
        // is too short. The stored height stays 0 each time.
        for (String[] height : heights) {
            dialog = openEditDialog(result);
            ((EditText) dialog.findViewById(R.id.edt_kg)).setText("70");
            ((EditText) dialog.findViewById(R.id.edt_feet)).setText(height[0]);
            ((EditText) dialog.findViewById(R.id.edt_in)).setText(height[1]);
            save(dialog);
            assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
            assertEquals(0f, Constants.getHeight(app), 0f);
        }
        dialog = openEditDialog(result);
        ((EditText) dialog.findViewById(R.id.edt_feet)).setText("8");
        ((EditText) dialog.findViewById(R.id.edt_in)).setText("0");
        save(dialog);
        // 8 ft 0 in is accepted: 96 in × 0.0254 m = 2.4384 m. Entering feet and inches also sets
        // the inch flag.
        assertEquals(2.438f, Constants.getHeight(app), 0.001f);
        assertTrue(Constants.checkIsInch(app));

        dialog = openEditDialog(result);
        // In pound mode the weight comes from edt_weight, and text that is not a number gets its
        // own toast.
        dialog.findViewById(R.id.btn_pound).performClick();
        ((EditText) dialog.findViewById(R.id.edt_weight)).setText("abc");
        save(dialog);
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void poundButtonShowsTheWeightInPounds() {
        // A stored weight of 70 kg fills edt_kg when the screen opens, and switching to lb shows
        // 70 × 2.205 = 154.35.
        Constants.setWeight(app, 70f);
        ActivityResult result = startResult();
        assertEquals("70", ((EditText) result.findViewById(R.id.edt_kg)).getText().toString());
        result.findViewById(R.id.btn_pound).performClick();
        EditText pounds = result.findViewById(R.id.edt_weight);
        assertEquals(View.VISIBLE, pounds.getVisibility());
        assertEquals("154.35", pounds.getText().toString());

        // A partly typed number converts as an empty field does.
        EditText kilograms = result.findViewById(R.id.edt_kg);
        // A lone dot in either field converts to 0 in both directions and does not fail.
        pounds.setText(".");
        result.findViewById(R.id.btn_kg).performClick();
        assertEquals("0", kilograms.getText().toString());
        kilograms.setText(".");
        result.findViewById(R.id.btn_pound).performClick();
        assertEquals("0", pounds.getText().toString());
    }
}

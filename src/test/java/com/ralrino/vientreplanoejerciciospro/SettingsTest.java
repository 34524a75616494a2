/*
 * Tests the introduction list and its detail screen, the settings screen and its list dialogs, the
 * health-data and units screens, and three small screens. Each screen is started on its own.
 * Choices are made by clicking list items by position, or views found by tag in a dialog's custom
 * view. They are then checked both in the values read through Constants and in the labels the
 * screens refresh. Back presses check which screen each one returns to.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Jobs 10 to 13 and 15: introduction, settings, health data, units and the small screens. */
public class SettingsTest extends AppTest {

    @Test
    public void introductionOpensTheTappedEntry() {
        ActivityIntroduction intro = start(ActivityIntroduction.class);
        RecyclerView entries = intro.findViewById(R.id.recIntro);
        // There are four entries, and position 2 is the third. Its detail screen shows the third
        // title and the intro3_des text.
        assertEquals(4, entries.getAdapter().getItemCount());
        entries.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActivityIntroDetail detail = follow(ActivityIntroDetail.class);
        assertEquals("Breathe and keep form", ((com.google.android.material.appbar.CollapsingToolbarLayout) detail.findViewById(R.id.toolbar_layout)).getTitle().toString());
        assertEquals(app.getString(R.string.intro3_des), text(detail, R.id.tvIntroDetail));
    }

    @Test
    public void settingsSaveVoiceLanguageAndTimes() {
        ActivitySetting setting = start(ActivitySetting.class);
        // Before any choice the defaults are an English voice and a 30-second countdown.
        assertEquals("English", text(setting, R.id.tv_voice_language));
        assertEquals("30 seconds", text(setting, R.id.tv_countdown_time));

        setting.findViewById(R.id.layout_voice_options).performClick();
        AlertDialog voice = latestDialog();
        // idle(0) lets the dialog build its list before items are clicked. Positions 1 and 2 turn
        // the voice guide and coach tips off.
        idle(0);
        voice.getListView().performItemClick(null, 1, 0);
        voice.getListView().performItemClick(null, 2, 0);
        assertFalse(Constants.checkIsVoiceGuide(app));
        assertFalse(Constants.checkIsCoachTips(app));
        voice.dismiss();

        // Item 1 of the countdown list is 10 seconds, and the label follows the choice.
        setting.findViewById(R.id.layout_countdown_time).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals(10, Constants.getCountDownTime(app));
        assertEquals("10 seconds", text(setting, R.id.tv_countdown_time));
        // Item 6 of the rest-time list is 60 seconds.
        setting.findViewById(R.id.layout_rest_time).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 6, 0);
        assertEquals(60, Constants.getRestTime(app));

        // Item 1 of the language list stores index 1.
        setting.findViewById(R.id.layout_voice_language).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals(1, Constants.getSelectedVoicelang(app));

        // Health data and units each open their own screen, and back from settings goes to
        // MainActivity.
        setting.findViewById(R.id.layout_health_data).performClick();
        nextStarted(ActivityHealthData.class);
        setting.findViewById(R.id.layout_units).performClick();
        nextStarted(ActivityImperialUnit.class);
        setting.onBackPressed();
        nextStarted(MainActivity.class);
    }

    @Test
    public void healthDataSavesGenderAndBirthDate() {
        ActivityHealthData health = start(ActivityHealthData.class);
        assertEquals("Male", text(health, R.id.tv_selected_gender));
        health.findViewById(R.id.layout_gender).performClick();
        // Gender options are found by tag in the dialog's custom view, and tag 2 is female. The
        // label updates as soon as it is clicked.
        RadioGroup group = (RadioGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom).findViewWithTag(2).getParent();
        group.findViewWithTag(2).performClick();
        assertFalse(Constants.checkIsMale(app));
        assertEquals("Female", text(health, R.id.tv_selected_gender));

        health.findViewById(R.id.layout_birthdate).performClick();
        DatePickerDialog picker = latestDialog();
        // The picker's months are zero-based: this is 7 March 1990.
        picker.updateDate(1990, Calendar.MARCH, 7);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        // The label shows the month one-based and unpadded, as 1990-3-7.
        assertEquals("1990-3-7", text(health, R.id.tv_selected_birthdate));
        // Back from health data returns to settings, not to the main screen.
        health.onBackPressed();
        nextStarted(ActivitySetting.class);
    }

    @Test
    public void unitsSaveWeightAndHeightUnits() {
        ActivityImperialUnit units = start(ActivityImperialUnit.class);
        // The defaults are kg and in. Weight tag 2 picks lb and height tag 1 picks cm, and each
        // choice is saved at once and shown in its label.
        assertEquals("kg", text(units, R.id.tv_weight_unit));
        assertEquals("in", text(units, R.id.tv_height_unit));
        units.findViewById(R.id.layout_weight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom).findViewWithTag(2).performClick();
        assertFalse(Constants.checkIsKg(app));
        assertEquals("lb", text(units, R.id.tv_weight_unit));
        units.findViewById(R.id.layout_height).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom).findViewWithTag(1).performClick();
        assertFalse(Constants.checkIsInch(app));
        assertEquals("cm", text(units, R.id.tv_height_unit));
    }

    @Test
    public void smallScreensShowTheirLayouts() {
        // The reminder screen and NewMainActivity are checked only for one known text on screen.
        assertTrue(shownTexts(start(ActivityReminder.class).getWindow().getDecorView()).contains("Reminder"));
        assertTrue(shownTexts(start(NewMainActivity.class).getWindow().getDecorView()).contains(app.getString(R.string.app_name)));

        DemoActivity demo = start(DemoActivity.class);
        // Button 1 shows the second layout and a toast. Button 2 hides both the second and the
        // main layout and shows the third. The main button brings the main layout back with its
        // own toast.
        demo.findViewById(R.id.btn_click1).performClick();
        assertEquals(View.VISIBLE, demo.findViewById(R.id.layout_second).getVisibility());
        assertEquals("clicked111", ShadowToast.getTextOfLatestToast());
        demo.findViewById(R.id.btn_click2).performClick();
        assertEquals(View.GONE, demo.findViewById(R.id.layout_second).getVisibility());
        assertEquals(View.GONE, demo.findViewById(R.id.layout_main_rel).getVisibility());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.layout_third).getVisibility());
        demo.findViewById(R.id.btn_main).performClick();
        assertEquals(View.VISIBLE, demo.findViewById(R.id.layout_main_rel).getVisibility());
        assertEquals(View.GONE, demo.findViewById(R.id.layout_third).getVisibility());
        assertEquals("clickedmainn", ShadowToast.getTextOfLatestToast());
    }
}

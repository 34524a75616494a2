/*
 * Tests the exercise list for day 2 of plan 1 and the timed workout that ActivityWorkout runs
 * through it, with ads that never load. The list is checked for its rows, detail dialog, start,
 * continue and restart. The workout is checked for its ready countdown, repetition and timed
 * exercises, rests, pause, overlays, exit dialog, elapsed-time counting and the result screen it
 * opens. Each timed test first stores short countdown and rest lengths in Constants, and its idle
 * steps are sized to them.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Model.ModelExercise;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs 5, 6 and 17: a day's exercise list, the timed workout, and ads that load nothing here.
 * Plan 1, day 2 is bicycle crunches x10, plank 0:30, leg raises x10 and mountain climber 25 s.
 */
public class WorkoutTest extends AppTest {

    /**
     * Every test here works on day 2. SEND_POS is added only where a workout must start at a given
     * exercise.
     */
    private Intent dayIntent(Class<?> screen) {
        return new Intent(app, screen).putExtra(Constants.SEND_DAY, 2);
    }

    /**
     * Reads the day's exercises from the database so their ids can be compared with what the
     * screens write.
     */
    private List<ModelExercise> dayTwo() {
        DataManager db = openDb();
        List<ModelExercise> exercises = db.getAllExerciseByPlanAndDay(Constants.PLAN1, 2);
        db.close();
        return exercises;
    }

    @Test
    public void exerciseListShowsTheDayAndItsDetailDialog() {
        ActivityExerciseList list = start(ActivityExerciseList.class, dayIntent(ActivityExerciseList.class));
        assertEquals("Day 2", list.getSupportActionBar().getTitle().toString());
        assertEquals("4", text(list, R.id.tv_total_workout));
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bicycle crunches\nx10\n", shownTexts(first));

        // The detail dialog pages through the day and shows 1 of 4. Next moves to the plank, whose
        // video button opens the YouTube link built from Config.YOUTUBE_VIDEO_CODE.
        first.performClick();
        Dialog dialog = latestDialog();
        assertEquals("Bicycle crunches", text(dialog, R.id.tv_title));
        assertEquals("1", text(dialog, R.id.tv_current));
        assertEquals("/4", text(dialog, R.id.tv_total));
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("Plank", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_video).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=" + Config.YOUTUBE_VIDEO_CODE, video.getDataString());
        dialog.findViewById(R.id.btn_next).performClick();
        dialog.findViewById(R.id.btn_next).performClick();
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("4", text(dialog, R.id.tv_current));
        // On the fourth exercise the video button only shows a toast, and prev steps back to the
        // third, leg raises.
        dialog.findViewById(R.id.btn_video).performClick();
        assertEquals("Video not available", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btn_prev).performClick();
        assertEquals("Leg raises", text(dialog, R.id.tv_title));

        // Back from the list finishes it and starts MainActivity.
        list.onBackPressed();
        nextStarted(MainActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void startGoesStraightToTheWorkoutWhenNoAdIsLoaded() {
        ActivityExerciseList list = start(ActivityExerciseList.class, dayIntent(ActivityExerciseList.class));
        // The ad view is shown and an interstitial object exists, but it is not loaded. Start
        // therefore opens the workout at position 0 of day 2 at once.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ad_view).getVisibility());
        assertNotNull(list.mInterstitialAd);
        assertFalse(list.mInterstitialAd.isLoaded());
        assertEquals(View.GONE, list.findViewById(R.id.layout_complete).getVisibility());
        list.findViewById(R.id.btn_start).performClick();
        Intent workout = nextStarted(ActivityWorkout.class);
        assertEquals(2, workout.getIntExtra(Constants.SEND_DAY, 0));
        assertEquals(0, workout.getIntExtra(Constants.SEND_POS, -1));
    }

    @Test
    public void partlyDoneDayOffersContinueAndRestart() {
        DataManager db = openDb();
        // Marking only the first exercise done makes the day partly done. Start gives way to
        // continue and restart, and only row 0 has its check mark.
        db.addExerciseCompleteHistory(dayTwo().get(0).id, 2, Constants.PLAN1);
        db.close();
        ActivityExerciseList list = start(ActivityExerciseList.class, dayIntent(ActivityExerciseList.class));
        assertEquals(View.GONE, list.findViewById(R.id.btn_start).getVisibility());
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_complete).getVisibility());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_complete).getVisibility());

        list.findViewById(R.id.btn_continue).performClick();
        // Continue resumes at position 1, the first exercise not yet done.
        assertEquals(1, nextStarted(ActivityWorkout.class).getIntExtra(Constants.SEND_POS, -1));

        list = start(ActivityExerciseList.class, dayIntent(ActivityExerciseList.class));
        // Restart begins at position 0 and removes day 2's progress row.
        list.findViewById(R.id.btn_restart).performClick();
        assertEquals(0, nextStarted(ActivityWorkout.class).getIntExtra(Constants.SEND_POS, -1));
        db = openDb();
        assertFalse(db.isProgressContain(2, Constants.PLAN1));
        db.close();
    }

    @Test
    public void workoutRunsEachExerciseAndOpensTheResult() {
        // A 5 s countdown and 5 s rests keep the idle steps short. By 2.6 s the ready line has
        // been spoken, and 5 s later the countdown is over.
        Constants.setCountDownTime(app, 5);
        Constants.setRestTime(app, 5);
        List<ModelExercise> exercises = dayTwo();
        ActivityWorkout workout = start(ActivityWorkout.class, dayIntent(ActivityWorkout.class).putExtra(Constants.SEND_POS, 0));
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_ready).getVisibility());
        assertEquals("Bicycle crunches", text(workout, R.id.tv_ready_exercise));
        idle(2600);
        assertEquals("Ready to go. Bicycle crunches", shadowOf(workout.textToSpeech).getLastSpokenText());

        // Repetitions: no timer, Done moves on to a rest before the next exercise.
        idle(5000);
        assertEquals(View.GONE, workout.findViewById(R.id.layout_ready).getVisibility());
        assertEquals("x10", text(workout, R.id.tv_timer));
        assertEquals(View.VISIBLE, workout.findViewById(R.id.btn_done).getVisibility());
        assertEquals(View.GONE, workout.findViewById(R.id.btn_pause).getVisibility());
        workout.findViewById(R.id.btn_done).performClick();
        idle(0);
        DataManager db = openDb();
        // Done stores progress as a bracketed list of completed ids, here only the first. It then
        // opens the rest panel, naming the next exercise as 2 of 4.
        assertEquals("[" + exercises.get(0).id + "]", db.getAllProgress(Constants.PLAN1, 2).exercise);
        db.close();
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_skip).getVisibility());
        assertEquals("Plank", text(workout, R.id.tv_skip_name));
        assertEquals("Next 2/4", text(workout, R.id.tv_exercise_next));

        // +10 s lengthens the rest; skip ends it.
        workout.findViewById(R.id.tv_add_sec).performClick();
        // Adding 10 s to a 5 s rest leaves more than 10 s on the rest timer, and skip then ends
        // the rest at once.
        idle(0);
        assertTrue(Integer.parseInt(text(workout, R.id.tv_skip_time)) > 10);
        workout.findViewById(R.id.btn_skip_timer).performClick();

        // Minutes and seconds: a timer, held while the pause panel is open.
        assertEquals(View.GONE, workout.findViewById(R.id.layout_skip).getVisibility());
        // The plank runs 30 s. After 10 s the pause panel freezes the timer, so 5 more seconds
        // leave it unchanged.
        idle(0);
        assertEquals("00:30", text(workout, R.id.tv_timer));
        idle(10000);
        workout.findViewById(R.id.btn_pause).performClick();
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_pause).getVisibility());
        String paused = text(workout, R.id.tv_timer);
        idle(5000);
        assertEquals(paused, text(workout, R.id.tv_timer));
        workout.findViewById(R.id.tv_resume).performClick();
        assertEquals(View.GONE, workout.findViewById(R.id.layout_pause).getVisibility());
        // About 20 s are left on resume, so 21 s finish the plank and open the rest that names leg
        // raises.
        idle(21000);
        assertEquals("Leg raises", text(workout, R.id.tv_skip_name));

        // 6 s outlast the 5 s rest. Leg raises wait for Done, and another 6 s rest leads to the
        // mountain climber.
        idle(6000);
        workout.findViewById(R.id.btn_done).performClick();
        idle(6000);
        // Whole seconds: the last exercise ends by itself and writes the history row.
        assertEquals("Mountain climber", text(workout, R.id.tv_exercise));
        assertEquals("00:25", text(workout, R.id.tv_timer));
        // 26 s outlast its 25 s timer, so the day ends on its own. It starts the result screen
        // with the task cleared and writes the history row and all four ids to progress.
        idle(26000);
        Intent result = nextStarted(ActivityResult.class);
        assertClearsTask(result);
        assertEquals(2, result.getIntExtra(Constants.SEND_DAY, 0));
        // kcal must arrive as an Integer, the same type ResultTest starts ActivityResult with.
        assertTrue(result.getExtras().get(Constants.SEND_KCAL) instanceof Integer);
        db = openDb();
        assertTrue(db.isHistoryContain(Constants.PLAN1, 2));
        assertEquals(4, db.getAllProgress(Constants.PLAN1, 2).exercise.split(",").length);
        db.close();
    }

    @Test
    public void overlaysVoiceDialogAndExitDialog() {
        Constants.setCountDownTime(app, 5);
        // SEND_POS 1 starts at the plank, and 6 s pass the 5 s countdown.
        ActivityWorkout workout = start(ActivityWorkout.class, dayIntent(ActivityWorkout.class).putExtra(Constants.SEND_POS, 1));
        idle(6000);
        assertEquals("Plank", text(workout, R.id.tv_exercise));

        // The detail view is a layout inside the screen, not a dialog, and its close button hides
        // it again.
        workout.findViewById(R.id.btn_detail).performClick();
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_dialog).getVisibility());
        assertEquals("Plank", text(workout, R.id.tv_dialog_title));
        workout.findViewById(R.id.btn_dialog_close).performClick();
        assertEquals(View.GONE, workout.findViewById(R.id.layout_dialog).getVisibility());

        // The voice dialog has three options, and item 0 sets mute.
        workout.findViewById(R.id.btn_speak).performClick();
        AlertDialog voice = latestDialog();
        ListView options = voice.getListView();
        assertEquals(3, options.getCount());
        options.performItemClick(null, 0, 0);
        assertTrue(Constants.checkIsMute(app));
        voice.dismiss();

        // Closing the exit dialog continues as its continue button does: the pause panel opens.
        workout.onBackPressed();
        AlertDialog exit = latestDialog();
        exit.findViewById(R.id.iv_close).performClick();
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_pause).getVisibility());
        // Quit from the pause panel, then continue: the exercise is held on the pause panel again.
        workout.findViewById(R.id.tv_quit).performClick();
        latestDialog().findViewById(R.id.btn_continue).performClick();
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_pause).getVisibility());
        workout.findViewById(R.id.tv_quit).performClick();
        exit = latestDialog();
        // Snooze stores a snooze time and returns to the exercise list for day 2.
        exit.findViewById(R.id.btn_snooze).performClick();
        assertNotNull(Constants.getSnoozTime(app));
        assertEquals(2, nextStarted(ActivityExerciseList.class).getIntExtra(Constants.SEND_DAY, 0));
    }

    @Test
    public void elapsedTimeCountsOnceAfterLeavingAndReturning() {
        Constants.setCountDownTime(app, 10);
        ActivityController<ActivityWorkout> controller = Robolectric.buildActivity(ActivityWorkout.class,
                dayIntent(ActivityWorkout.class).putExtra(Constants.SEND_POS, 0)).setup();
        // Two pause-resume rounds come before idling. If a resume added another ticker, 3.5 s
        // would add more than the three whole-second steps, or 3000, expected here.
        controller.pause().resume().pause().resume();
        int before = controller.get().activity_time;
        idle(3500);
        assertEquals(before + 3000, controller.get().activity_time);
    }

    @Test
    public void dayWithNoExerciseGoesBackToItsList() {
        Constants.setCountDownTime(app, 5);
        // Day 7 has no exercises, so once the 5 s countdown is past the workout returns to day 7's
        // list.
        start(ActivityWorkout.class, new Intent(app, ActivityWorkout.class).putExtra(Constants.SEND_DAY, 7));
        idle(6000);
        assertEquals(7, nextStarted(ActivityExerciseList.class).getIntExtra(Constants.SEND_DAY, 0));
    }

    /**
     * An overload of text for dialogs: it reads the text of the TextView with the given id.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}

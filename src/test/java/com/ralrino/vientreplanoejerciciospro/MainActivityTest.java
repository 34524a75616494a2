/*
 * Drives MainActivity under Robolectric after seeding the database so that day 1 of plan 1 is
 * finished. The tests read the plan covers in the top pager and the day list in the linked lower
 * pager. They switch plans by scrolling or by tapping a side cover, open each drawer entry, answer
 * the restart dialog both ways and open a rest day. Each database check opens its own DataManager
 * and closes it before the screen is used again.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData.core.LinkagePagerContainer;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.LinkagePager;
import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.LinkagePager2;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import org.junit.Test;

/** Jobs 2, 3 and 4: the main screen, its navigation and a rest day. */
public class MainActivityTest extends AppTest {

    /**
     * The first-launch flag, the history row and one completion for each exercise of plan 1 day 1
     * are all written before the start, so MainActivity finds day 1 finished when it is built.
     */
    private MainActivity startWithDayOneDone() {
        Constants.setIsFirst(app, false);
        DataManager db = openDb();
        db.inserthistory(60000, "9:00 AM", 5, "01/02/2026", Constants.PLAN1, 1);
        for (com.ralrino.vientreplanoejerciciospro.Model.ModelExercise exercise : db.getAllExerciseByPlanAndDay(Constants.PLAN1, 1)) {
            db.addExerciseCompleteHistory(exercise.id, 1, Constants.PLAN1);
        }
        db.close();
        return start(MainActivity.class);
    }

    /** The day list of the page that the day pager shows. */
    private static RecyclerView dayList(MainActivity main) {
        LinkagePager2 pager = main.findViewById(R.id.pager_list);
        // Several pages can be children of the pager at once. The one on screen is the child whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.rec_exercise);
            }
        }
        throw new AssertionError("no day list shown");
    }

    private static RecyclerView.ViewHolder bindDay(RecyclerView list, int day) {
        // A fresh holder is built and bound outside of layout, so any day can be checked even if
        // the list never scrolled to it. Day 1 maps to adapter position 0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, day - 1);
        return holder;
    }

    @Test
    public void coversShowPlansAndDayListShowsThirtyDays() {
        MainActivity main = startWithDayOneDone();
        String covers = shownTexts(main.findViewById(R.id.pager_main));
        // With 1 of 30 days done, the first cover shows 29 days left and 1/30, about 3.3%, shown
        // as 3%. Plan 2 has no history, so it shows 30 left and 0%.
        assertTrue(covers, covers.contains("Lose Belly Fat\n29 days left\n3%"));
        assertTrue(covers.contains("Rock Hard Abs\n30 days left\n0%"));

        RecyclerView list = dayList(main);
        assertEquals(30, list.getAdapter().getItemCount());
        // Day 1 shows its status icon because it was finished. Day 2, the next day, has a white
        // title and 0%. Day 7 is a rest day: it has no progress frame and shows the future
        // rest-day drawable.
        View done = bindDay(list, 1).itemView;
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_status).getVisibility());
        View next = bindDay(list, 2).itemView;
        assertEquals(Color.WHITE, ((TextView) next.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("0%", ((TextView) next.findViewById(R.id.tv_progress)).getText().toString());
        View rest = bindDay(list, 7).itemView;
        assertEquals(View.GONE, rest.findViewById(R.id.frame_progress).getVisibility());
        assertEquals(R.drawable.ic_rest_day_future, shadowOf(((android.widget.ImageView) rest.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void swipingOrTappingASideCoverSwitchesPlan() {
        MainActivity main = startWithDayOneDone();
        LinkagePager covers = main.findViewById(R.id.pager_main);
        LinkagePager2 days = main.findViewById(R.id.pager_list);
        // Moving the covers to index 1 selects plan 2, and the linked day pager follows to the
        // same index.
        covers.setCurrentItem(1, false);
        assertEquals(2, Constants.getSelectedPlanType(app));
        assertEquals(1, days.getCurrentItem());

        LinkagePagerContainer container = main.findViewById(R.id.pager_container);
        // A point 5 px inside the container's right edge lands on the next cover at the side. A
        // down and an up at that point 50 ms apart make a tap, and idling 1000 ms lets the page
        // change settle before plan 3 and day page 2 are checked.
        float x = container.getWidth() - 5;
        float y = container.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
        assertEquals(3, Constants.getSelectedPlanType(app));
        assertEquals(2, days.getCurrentItem());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = startWithDayOneDone();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The two arrays are paired by index. Each entry must start the screen at its own index,
        // and the training-plan entry starts MainActivity again.
        int[] items = {R.id.nav_training_plan, R.id.nav_intro, R.id.nav_reports, R.id.nav_select_plan, R.id.nav_setting};
        Class<?>[] screens = {MainActivity.class, ActivityIntroduction.class, ActivityReport.class, ActivitySelectTrainingPlan.class, ActivitySetting.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            nextStarted(screen);
        }
    }

    @Test
    public void restartProgressClearsHistoryProgressAndWeightsOnYesOnly() {
        MainActivity main = startWithDayOneDone();
        // An extra day-2 completion and a weight entry give the restart more to clear than the day
        // 1 history.
        DataManager db = openDb();
        db.addExerciseCompleteHistory(5, 2, Constants.PLAN1);
        db.addDateWeight(70f, "01/02/2026");
        db.close();
        NavigationView nav = main.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.nav_restart, 0);
        AlertDialog dialog = latestDialog();
        // No must leave the data alone, so only the one history row from startWithDayOneDone
        // remains.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        db = openDb();
        assertEquals(1, db.getAllHistory().size());
        db.close();

        nav.getMenu().performIdentifierAction(R.id.nav_restart, 0);
        dialog = latestDialog();
        // Yes clears history, day progress and weights, then starts MainActivity again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        db = openDb();
        assertTrue(db.getAllHistory().isEmpty());
        assertFalse(db.isProgressContain(2, Constants.PLAN1));
        assertTrue(db.getAllweightAndDate().isEmpty());
        db.close();
        nextStarted(MainActivity.class);
    }

    @Test
    public void restDayRecordsHistoryAndReturnsToMain() {
        MainActivity main = startWithDayOneDone();
        RecyclerView list = dayList(main);
        // Day 7 is at position 6. Scrolling there and idling lays out that row so its holder can
        // be found and clicked.
        list.scrollToPosition(6);
        idle(100);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        ActivityRest rest = follow(ActivityRest.class);
        DataManager db = openDb();
        // The day 7 history row already exists once ActivityRest is shown, before Finish is
        // pressed.
        assertTrue(db.isHistoryContain(Constants.PLAN1, 7));
        db.close();
        rest.findViewById(R.id.btn_finish).performClick();
        nextStarted(MainActivity.class);
        assertTrue(rest.isFinishing());
    }
}

/*
 * Checks where launching leads. On a first launch ActivityStart opens the plan picker with the
 * task cleared. Picking a plan clears the first-launch flag and goes through the splash, which
 * opens MainActivity after SPLASH_DELAY. Later launches go straight to the splash. The picker
 * opened from MainActivity's menu saves a plan the same way and has a close button that finishes
 * it.
 */
package com.ralrino.vientreplanoejerciciospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

/** Jobs 1 and 14: the first launch, later launches and picking a plan later. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchPicksPlanThenGoesThroughSplashToMain() {
        start(ActivityStart.class);
        Intent toPicker = nextStarted(ActivitySelectTrainingPlan.class);
        assertClearsTask(toPicker);
        ActivitySelectTrainingPlan picker = start(ActivitySelectTrainingPlan.class, toPicker);
        // On a first launch the picker shows no close button, while from the menu it does.
        assertEquals(View.GONE, picker.findViewById(R.id.img_close).getVisibility());

        picker.findViewById(R.id.img_plan2).performClick();
        assertEquals(2, Constants.getSelectedPlanType(app));
        assertFalse(Constants.checkIsFirst(app));

        Intent toSplash = nextStarted(ActivitySplash.class);
        assertClearsTask(toSplash);
        ActivitySplash splash = start(ActivitySplash.class, toSplash);
        // Idling for SPLASH_DELAY is enough for the splash to start MainActivity and finish
        // itself.
        idle(ActivitySplash.SPLASH_DELAY);
        nextStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesToSplash() {
        Constants.setIsFirst(app, false);
        start(ActivityStart.class);
        nextStarted(ActivitySplash.class);
    }

    @Test
    public void planPickedFromTheMenuIsSavedAndCloseReturns() {
        Constants.setIsFirst(app, false);
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_select_level);
        ActivitySelectTrainingPlan picker = follow(ActivitySelectTrainingPlan.class);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.img_close).getVisibility());

        // Picking plan 3 saves it and starts the splash, and close then finishes the picker.
        picker.findViewById(R.id.img_plan3).performClick();
        assertEquals(3, Constants.getSelectedPlanType(app));
        nextStarted(ActivitySplash.class);

        picker.findViewById(R.id.img_close).performClick();
        assertTrue(picker.isFinishing());
    }
}

package com.ralrino.vientreplanoejerciciospro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: a fresh app per test on the packaged database and the real preferences,
 * with the host told about media, and the screens started the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singleton keeps the context of the test that made it.
        DataManager.managerObj = null;
        // Every media source the app sets reports 500 ms and prepares with no delay, so players
        // behave the same in every test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // An image that Glide decodes on its own threads reaches the main thread at a time that
        // differs from run to run, and asks for a frame there; a frame moves the clock on by the
        // frame delay, so a timer tick could come late and read a second less. Decoded in turn on
        // the main thread, with fresh caches, images arrive at the same point on every run.
        Constructor<GlideExecutor> glideExecutor = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        // The constructor is not public, so newInstance needs access granted first.
        glideExecutor.setAccessible(true);
        GlideExecutor inTurn = glideExecutor.newInstance(new MainThreadExecutorService());
        // The source, disk cache and animation executors share the main-thread queue, so all of
        // their work runs in order.
        Glide.init(app, new GlideBuilder().setSourceExecutor(inTurn).setDiskCacheExecutor(inTurn).setAnimationExecutor(inTurn));
    }

    /** Runs each task as a message of the main thread, after what is already queued there. */
    private static class MainThreadExecutorService extends AbstractExecutorService {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            // The task is posted rather than run, so it never runs inside the caller. It waits
            // until the looper is idled.
            main.post(task);
        }

        /**
         * There is nothing to stop, because the handler lives as long as the main looper.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        /**
         * Nothing is ever shut down, so there is nothing to wait for.
         */
        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, post-create and resume, and makes it
        // visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** The next screen the app started, checked to be of the given class. */
    protected Intent nextStarted(Class<? extends Activity> expected) {
        // Each call takes one start off the queue, so calls return successive starts, and null
        // once none are left.
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the app asked for last, with the Intent it put. */
    protected <T extends Activity> T follow(Class<T> expected) {
        return start(expected, nextStarted(expected));
    }

    /** The Intent clears the task it starts in, which Android does only with both flags. */
    protected static void assertClearsTask(Intent intent) {
        int both = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only the two flags are compared, so other flags on the Intent do not matter.
        org.junit.Assert.assertEquals(both, intent.getFlags() & both);
    }

    protected void idle(long millis) {
        // Moves the clock on and runs what falls due. idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected DataManager openDb() {
        // The caller must close the manager.
        DataManager manager = new DataManager(app);
        manager.open();
        return manager;
    }

    protected <T extends Dialog> T latestDialog() {
        @SuppressWarnings("unchecked")
        T dialog = (T) ShadowDialog.getLatestDialog();
        return dialog;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, for asserting what the user sees. */
    protected static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // One line for each text.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

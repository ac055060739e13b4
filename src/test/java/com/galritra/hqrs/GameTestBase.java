/*
 * Base for the Robolectric game tests. launch() builds MeteoroidActivity on a 480x320 landscape
 * screen, and the helpers then call BallCanvas from the test thread while the game's own thread
 * paints frames. Waiting counts device frames or polls a condition, and each poll idles the main
 * looper so posted Android work runs. tearDown() ends the MIDlet and activity and lifts the exit
 * guard, and the Purchase test flag is reset before and after each test so a paid state never
 * carries into the next one.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.meteoroid.core.JavaApplicationManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the app as a phone would and drives BallCanvas through its own input methods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public abstract class GameTestBase {

    ActivityController<MeteoroidActivity> controller;
    MeteoroidActivity activity;

    /** System.exit (safeExit) is refused so the test's JVM lives on. */
    static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission forms are empty, so every other permission passes, which is what
         * lets tearDown() set the security manager back to null.
         */
        public void checkPermission(Permission perm) {
        }

        public void checkPermission(Permission perm, Object context) {
        }

        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Before
    @SuppressWarnings("removal")
    public void setUpExit() {
        System.setSecurityManager(new NoExit());
        Purchase.getInstance().setPaidForTest(false);
    }

    @After
    @SuppressWarnings("removal")
    public void tearDown() {
        stop();
        System.setSecurityManager(null);
        Purchase.getInstance().setPaidForTest(false);
    }

    /** A launch of the app; statics start as in a new process. */
    void launch() {
        // These statics outlive stop() within one JVM, so every launch resets them; StoryTest
        // relies on this, since heroName is blanked here and must come back from the save after
        // restart().
        BallCanvas.heroName = "";
        BallCanvas.paused = false;
        BallCanvas.moshi_ID = 1;
        BallCanvas.clearKey();
        controller = Robolectric.buildActivity(MeteoroidActivity.class);
        activity = controller.get();
        // setup() runs the activity through its start-up lifecycle, idle() then runs what that
        // posted on the main looper, and three frames let the first screen be painted.
        controller.setup();
        idle();
        waitFrames(3);
    }

    /** Ends the MIDlet and the activity, as a process end would. */
    void stop() {
        // A test that failed before launch() reaches tearDown() with no controller, and then there
        // is nothing to end.
        if (controller == null) {
            return;
        }
        JavaApplicationManager.getInstance().notifyDestroyed();
        // Cleared so canvas() cannot hand back the ended canvas before the next launch sets one.
        BallCanvas.instance = null;
        controller.pause().stop().destroy();
        controller = null;
    }

    void restart() {
        stop();
        launch();
    }

    /** The first start's tutorial already done, so the app opens on the main menu. */
    void tutorialDone() {
        JavaApplicationManager.getInstance().initRMS(RuntimeEnvironment.getApplication());
        GameUtils.rwRecord(false, new byte[] { 2, 0 }, "cg");
    }

    static BallCanvas canvas() {
        return BallCanvas.instance;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFrames(int n) {
        int target = DeviceManager.device.getFrameCount() + n;
        // The target is fixed from the count now: with the count at 40 and n = 3, this returns
        // once the count reaches 43, failing after 20 seconds.
        waitUntil(() -> DeviceManager.device.getFrameCount() >= target, 20000);
    }

    static void waitUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void tap(int x, int y) {
        canvas().pointerPressed(x, y);
        canvas().pointerReleased(x, y);
        waitFrames(2);
    }

    static void key(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
        waitFrames(2);
    }

    /** A main-menu item (0 story .. 5 exit) or a sub-menu item, by touch. */
    static void menu(int i) {
        // x 240 is the middle of the 480-pixel-wide screen set by @Config (mdpi, so dp equal
        // pixels), and y is 10 px below the item's menuY.
        tap(240, canvas().menuY(i) + 10);
    }

    /** A free game (0 8-ball, 1 9-ball, 2 snooker, 3 shahu) started from the main menu. */
    BallTable freeGame(int item) {
        tutorialDone();
        launch();
        menu(1);
        menu(item);
        return canvas().bt;
    }

    /** Threads other than the main one that sit in a message loop. */
    static long loopingThreads() {
        // Counts threads whose current stack holds a Looper.loop frame, so a helper thread that
        // has left its loop or ended drops out of the count.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> e.getKey() != Looper.getMainLooper().getThread())
                .filter(e -> java.util.Arrays.stream(e.getValue())
                        .anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop")))
                .count();
    }

    /** Runs f while the game thread stands between two frames. */
    static void betweenFrames(Runnable f) {
        // paused is set, then 150 ms pass before f runs, and paused is cleared only after f
        // returns, so the game goes on from the state f left.
        BallCanvas.paused = true;
        waitFrames(0);
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        f.run();
        BallCanvas.paused = false;
    }

    /**
     * Plays on through talk, coin toss, cue-ball placement and shots with FIRE (-5) until done
     * holds; the computer plays its own turns.
     */
    static void playUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            BallTable t = canvas().bt;
            // FIRE is pressed only in states 7, 9, 11 and 12; other states, the computer's turns
            // among them, just get three frames on each pass.
            if (t.state == 7 || t.state == 9 || t.state == 11 || t.state == 12) {
                key(-5);
            }
            waitFrames(3);
        }
    }
}

/*
 * Checks the game's Android glue on the shared GameTestBase fixture. The cases cover leaving
 * through the back key or the exit menu item, the shortcut broadcast and web requests at start,
 * and the pause menu shown when a match resumes. Each test launches or prepares the game first,
 * then drives it through the activity controller, dialogs or canvas calls.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AndroidSideTest extends GameTestBase {

    @Test
    public void backThenOkFinishesTheActivity() {
        tutorialDone();
        launch();
        // Only a key-down is sent; the exit dialog follows from it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // A SecurityException from pressing OK is ignored; the test checks only that the activity
        // is finishing.
        try {
            exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException refusedExit) {
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theExitItemAsksAndCancelLeavesNoThreadBehind() {
        tutorialDone();
        launch();
        // The number of looping threads before the dialog; after cancel it must come back to this
        // value, so no extra thread is left running.
        long loops = loopingThreads();
        // the dialog pauses the game, so no frame follows the tap
        canvas().pointerPressed(240, canvas().menuY(5) + 10);
        canvas().pointerReleased(240, canvas().menuY(5) + 10);
        // Polls for up to 5 s until the dialog shows with its negative button, rather than
        // checking once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        waitUntil(() -> loopingThreads() == loops, 5000);
    }

    @Test
    public void aStartAsksForAShortcutAndWebLinksOpen() throws Exception {
        tutorialDone();
        launch();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
        // A web address passed to platformRequest returns true and starts an ACTION_VIEW intent
        // carrying it.
        assertTrue(activity.platformRequest("https://example.com/"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/", web.getDataString());
    }

    @Test
    public void resumingAMatchShowsItsPauseMenu() {
        BallTable t = freeGame(0);
        controller.pause();
        // Waiting zero frames lets the pause take effect before paused is checked.
        waitFrames(0);
        assertTrue(BallCanvas.paused);
        controller.resume();
        idle();
        waitFrames(2);
        // Resuming opens the match's back scene; key code -5 closes it and leaves the game screen
        // current.
        assertTrue(t.enterBackScene);
        key(-5);
        assertFalse(t.enterBackScene);
        assertEquals(BallCanvas.SCREEN_GAME, canvas().screen);
    }
}

package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AndroidSideTest extends GameTestBase {

    @Test
    public void backThenOkFinishesTheActivity() {
        tutorialDone();
        launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        try {
            exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException refusedExit) {
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumingAMatchShowsItsPauseMenu() {
        BallTable t = freeGame(0);
        controller.pause();
        waitFrames(0);
        assertTrue(BallCanvas.paused);
        controller.resume();
        idle();
        waitFrames(2);
        assertTrue(t.enterBackScene);
        key(-5);
        assertFalse(t.enterBackScene);
        assertEquals(BallCanvas.SCREEN_GAME, canvas().screen);
    }
}

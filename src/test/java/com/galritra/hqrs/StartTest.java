/*
 * Launches with the tutorial done, takes the latest dialog right after launch as the progress
 * dialog, and after five frames checks a pixel of the first menu item and that the dialog has
 * closed.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import org.junit.Test;
import org.meteoroid.core.DeviceManager;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTestBase {

    @Test
    public void launchPaintsTheMainMenuAndClosesTheProgressDialog() {
        tutorialDone();
        launch();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(canvas());
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
        waitFrames(5);
        // the first item is highlighted
        assertEquals(0xe0a000, DeviceManager.device.getFrame().getRGB(240, canvas().menuY(0) + 2) & 0xffffff);
        assertFalse(progress.isShowing());
    }
}

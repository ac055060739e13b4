/*
 * Launches with no save, so the first start goes straight into the tutorial table (gameType -10)
 * and, once left, through the CG screen to the menu. After restart() the menu opens directly, and
 * menu item 4 replays the tutorial, which then returns to the menu with no CG.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest extends GameTestBase {

    @Test
    public void firstStartRunsTheTutorialAndLaterStartsOpenTheMenu() {
        launch();
        assertEquals(BallCanvas.SCREEN_GAME, canvas().screen);
        assertEquals(-10, canvas().bt.gameType);
        key(-7);
        assertTrue(canvas().ismoshijs);
        key(-7);
        assertEquals(false, canvas().ismoshijs);
        assertEquals(BallCanvas.SCREEN_GAME, canvas().screen);
        key(-7);
        key(-5);
        waitUntil(() -> canvas().screen == BallCanvas.SCREEN_CG, 5000);
        assertEquals(0, CG.fadeElapsed);
        waitUntil(() -> canvas().screen == BallCanvas.SCREEN_MENU, 30000);
        restart();
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
        menu(4);
        assertEquals(-10, canvas().bt.gameType);
        key(-7);
        key(-5);
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
    }
}

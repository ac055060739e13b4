/*
 * Plays free matches against the computer, started from the main menu through GameTestBase, and
 * reads BallTable and BallCanvas fields to check turns, the coin pick, the end of a shahu match
 * and the in-game menu. Where a position is built by hand, it is written between frames and
 * regulation() is called on the test thread.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FreeMatchTest extends GameTestBase {

    @Test
    public void eightBallPassesTheTurnToTheComputerAndBack() {
        BallTable t = freeGame(0);
        assertEquals(2, t.gameType);
        playUntil(() -> t.state == 6, 120000);
        // && binds before ||, so this waits for player 0 to be able to hit in either state 7 or
        // state 9, after state 6 was reached above.
        playUntil(() -> t.state == 7 && t.player[0].canHit || t.state == 9 && t.player[0].canHit, 120000);
        assertEquals(80, canvas().game_x);
        assertEquals(80, t.addTable);
        assertTrue(BallTable.playerNow == t.player[0]);
    }

    @Test
    public void changingThePickSpinsTheCoinWithoutAResult() {
        BallTable t = freeGame(0);
        long end = System.currentTimeMillis() + 20000;
        // Only state 11 gets FIRE here, and other states run on by themselves until 12 appears or
        // the 20-second limit fails the test.
        while (t.state != 12) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (t.state == 11) {
                key(-5);
            }
            waitFrames(1);
        }
        key(-1);
        waitFrames(8);
        // Key -1 alone must leave ischooseOK false after 8 frames; only the FIRE that follows sets
        // it.
        assertFalse(t.ischooseOK);
        key(-5);
        waitUntil(() -> t.ischooseOK, 10000);
        assertEquals(0, t.tempFrame);
    }

    @Test
    public void shahuGoesByWhereTheStonesLieAtTheEnd() {
        BallTable t = freeGame(3);
        Player player = t.player[0], computer = t.player[1];
        betweenFrames(() -> {
            t.curPlayerShahu = t.ballNum;
            t.curNpcShahu = t.ballNum;
            for (int i = 1; i <= t.ballNum; i++) {
                // Stone i of player 0 goes to x = center[0] - 40 + 10i on row 250, and the
                // computer's stone ballNum + i to the same x, 30 below the centre; for i = 1 that
                // x is center[0] - 30.
                t.ball[i].setBallXY(BallTable.center[0] - 40 + i * 10, 250);
                t.ball[t.ballNum + i].setBallXY(BallTable.center[0] - 40 + i * 10, BallTable.center[1] + 30);
            }
            // a distance kept from an earlier shot, before that stone was knocked away
            t.disBallShahu = 0;
            t.regulation();
        });
        assertTrue(computer.winner);
        assertFalse(player.winner);
    }

    @Test
    public void theGameMenuContinuesOrLeavesTheMatch() {
        freeGame(0);
        tap(25, 25);
        assertEquals(BallCanvas.SCREEN_GAMEMENU, canvas().screen);
        key(-5);
        assertEquals(BallCanvas.SCREEN_GAME, canvas().screen);
        key(-6);
        assertEquals(BallCanvas.SCREEN_GAMEMENU, canvas().screen);
        key(-2);
        key(-5);
        waitFrames(2);
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
    }
}

package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FreeMatchTest extends GameTestBase {

    @Test
    public void eightBallPassesTheTurnToTheComputerAndBack() {
        BallTable t = freeGame(0);
        assertEquals(2, t.gameType);
        playUntil(() -> t.state == 6, 120000);
        playUntil(() -> t.state == 7 && t.player[0].canHit || t.state == 9 && t.player[0].canHit, 120000);
        assertEquals(80, canvas().game_x);
        assertEquals(80, t.addTable);
        assertTrue(BallTable.playerNow == t.player[0]);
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

package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoPlayerTest extends GameTestBase {

    @Test
    public void eightBallPassesTheTurnBetweenThePlayers() {
        tutorialDone();
        launch();
        menu(2);
        menu(1);
        BallTable t = canvas().bt;
        assertEquals(3, t.gameType);
        assertEquals(1, t.subGameType);
        playUntil(() -> t.state == 9 || t.state == 7, 60000);
        boolean first = t.player[0].canHit;
        assertTrue(first != t.player[1].canHit);
        assertTrue(BallTable.playerNow == t.player[first ? 0 : 1]);
        int other = first ? 44 : 43;
        playUntil(() -> t.state == 11 && t.dialog == other, 120000);
        assertTrue(t.player[first ? 1 : 0].canHit);
        playUntil(() -> t.state == 9 || t.state == 7, 10000);
        assertTrue(BallTable.playerNow == t.player[first ? 1 : 0]);
    }
}

/*
 * Plays two-player games from the main menu and checks turn passing and rules, either by playing
 * on with playUntil or by setting players, balls and flags between frames and calling regulation()
 * on the test thread so that setup is judged at once.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoPlayerTest extends GameTestBase {

    /** A two-player game (0 shahu, 1 8-ball, 2 snooker, 3 9-ball) started from the main menu. */
    BallTable twoPlayers(int item) {
        tutorialDone();
        launch();
        menu(2);
        menu(item);
        return canvas().bt;
    }

    @Test
    public void eightBallPassesTheTurnBetweenThePlayers() {
        BallTable t = twoPlayers(1);
        assertEquals(3, t.gameType);
        assertEquals(1, t.subGameType);
        playUntil(() -> t.state == 9 || t.state == 7, 60000);
        boolean first = t.player[0].canHit;
        assertTrue(first != t.player[1].canHit);
        assertTrue(BallTable.playerNow == t.player[first ? 0 : 1]);
        // Dialog 44 goes with the turn passing to player two, as the next test shows, so the
        // dialog to wait for depends on who started: 44 if player 0 did, else 43.
        int other = first ? 44 : 43;
        playUntil(() -> t.state == 11 && t.dialog == other, 120000);
        assertTrue(t.player[first ? 1 : 0].canHit);
        playUntil(() -> t.state == 9 || t.state == 7, 10000);
        assertTrue(BallTable.playerNow == t.player[first ? 1 : 0]);
    }

    @Test
    public void eightBallNamesWhoseTurnItIsAndWhoWins() {
        BallTable t = twoPlayers(1);
        Player one = t.player[0], two = t.player[1];
        // player one hits one of their own balls first and pots nothing
        betweenFrames(() -> {
            one.canHit = true;
            two.canHit = false;
            BallTable.playerNow = one;
            BallTable.playerOpp = two;
            one.color = two.color = 1;
            t.hitFirst = 9;
            t.isHitFirst = false;
            t.regulation();
        });
        assertEquals(44, t.dialog);
        assertTrue(two.canHit);
        // player two, on the 8 ball, pots it together with another ball
        betweenFrames(() -> {
            BallTable.playerNow = two;
            BallTable.playerOpp = one;
            two.color = 3;
            t.hitFirst = 8;
            t.ball[8].onTable = false;
            t.full = true;
            t.regulation();
        });
        assertTrue(one.winner);
        assertFalse(two.winner);
    }

    @Test
    public void snookerKeepsTheColourOrderWhenTheLastRedFallsOnAFoul() {
        BallTable t = twoPlayers(2);
        betweenFrames(() -> {
            t.player[0].canHit = true;
            BallTable.playerNow = t.player[0];
            BallTable.playerOpp = t.player[1];
            // Balls 1 to 15 are taken off the table and a foul is set before regulation() judges
            // the shot.
            for (int i = 1; i < 16; i++) {
                t.ball[i].onTable = false;
            }
            t.isHitFirst = false;
            BallTable.playerNow.isFoul = true;
            t.regulation();
        });
        assertEquals(3, t.player[0].color);
        // Judged again without the foul, the colour must still be 3.
        betweenFrames(() -> {
            BallTable.playerNow.isFoul = false;
            t.regulation();
        });
        assertEquals(3, t.player[0].color);
    }

    @Test
    public void shahuMeasuresTheSecondPlayersOwnStone() {
        BallTable t = twoPlayers(0);
        playUntil(() -> t.disBallShahu2 != 0, 120000);
        boolean measured = false;
        for (int i = t.ballNum + 1; i <= 2 * t.ballNum; i++) {
            Ball stone = t.ball[i];
            // The distance is measured from the table centre with y taken as 320 - center[1],
            // mirrored in the 320-pixel-high screen, in fixed point; one of the second player's
            // stones on the table matching is enough.
            measured |= stone.onTable && t.disBallShahu2 == t.ei.calcDis(stone.iX, stone.iY,
                    MathFP.toFP(BallTable.center[0]), MathFP.toFP(320 - BallTable.center[1]));
        }
        assertTrue(measured);
    }
}

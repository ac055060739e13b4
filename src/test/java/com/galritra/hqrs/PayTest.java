/*
 * Checks game activation and the in-match skill pack through the Purchase test flag:
 * setPaidForTest decides whether a purchase succeeds, and each test then checks coins, sms_level_1
 * and what is kept after restart(). A match end is forced by marking player 0 the winner and
 * setting the table state between frames.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayTest extends GameTestBase {

    /** A free 8-ball match brought to its end, which runs the activation check. */
    void finishMatch() {
        menu(1);
        menu(0);
        BallTable t = canvas().bt;
        betweenFrames(() -> {
            t.player[0].winner = true;
            t.updateState((byte) 10, (byte) 8);
        });
        waitFrames(2);
    }

    @Test
    public void unpaidActivationGrantsNothingAndStaysUnactivated() {
        tutorialDone();
        launch();
        finishMatch();
        assertEquals(BallCanvas.SCREEN_SPLASH, canvas().screen);
        assertEquals(10, canvas().isShiWan);
        int money = canvas().man_money;
        key(-6);
        // With the flag false the purchase ends at splash 2, leaving the coins and sms_level_1 as
        // they were.
        waitUntil(() -> canvas().splashId == 2, 10000);
        assertEquals(BallCanvas.SCREEN_SPLASH, canvas().screen);
        assertFalse(canvas().sms_level_1.isComplete());
        assertEquals(money, canvas().man_money);
        key(-7);
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
        restart();
        assertFalse(canvas().sms_level_1.isComplete());
        assertEquals(10, canvas().isShiWan);
    }

    @Test
    public void paidActivationShowsTheResultAndSurvivesARestart() {
        tutorialDone();
        launch();
        finishMatch();
        // The flag is set before FIRE confirms, so this purchase succeeds.
        Purchase.getInstance().setPaidForTest(true);
        key(-5);
        waitUntil(() -> canvas().screen == BallCanvas.SCREEN_RESULT, 10000);
        assertTrue(canvas().sms_level_1.isComplete());
        assertTrue(canvas().man_money > canvas().old_moner);
        key(-7);
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
        restart();
        assertTrue(canvas().sms_level_1.isComplete());
        assertTrue(canvas().isPayed);
    }

    @Test
    public void unpaidSkillPackFromAMatchGrantsNothing() {
        BallTable t = freeGame(0);
        // Skill 2 starts at 0, and the same 0 is expected after the unpaid purchase.
        canvas().jinengtime[2] = 0;
        playUntil(() -> t.state == 7 && t.player[0].canHit, 120000);
        key(35);
        key(-4);
        key(-4);
        key(-5);
        key(-5);
        assertTrue(canvas().SMSVisible);
        assertEquals(2, canvas().SMS_Stage);
        key(-5);
        waitUntil(() -> canvas().smsId == 2, 10000);
        assertEquals(0, canvas().jinengtime[2]);
        key(-7);
        assertFalse(canvas().SMSVisible);
        tap(455, 25);
        // idle() runs the main-looper work the tap posted, so the alert dialog exists before its
        // message is read.
        idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("未激活游戏前"));
    }
}

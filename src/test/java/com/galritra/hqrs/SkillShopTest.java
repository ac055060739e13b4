/*
 * Checks skill use in a match and buying in the coin shop, each followed by restart() to see that
 * counts and coins were saved. The shop test also waits for the number of threads with a message
 * loop to fall back to its earlier value, so no purchase thread is still looping when the test
 * goes on.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.meteoroid.core.DeviceManager;
import org.robolectric.shadows.ShadowToast;

public class SkillShopTest extends GameTestBase {

    @Test
    public void usingASkillLowersAndSavesItsCount() {
        BallTable t = freeGame(0);
        playUntil(() -> t.state == 7 && t.player[0].canHit, 120000);
        // Pixel 100,284 is sampled before KEY_POUND (35) opens the skill picker, to compare after.
        int before = DeviceManager.device.getFrame().getRGB(100, 284);
        key(35);
        assertTrue(canvas().isshiyongjn);
        // the picker's panel covers its bottom row too
        assertNotEquals(before, DeviceManager.device.getFrame().getRGB(100, 284));
        key(-5);
        assertEquals(0, canvas().jinengtime[0]);
        assertTrue(canvas().jn_i[0]);
        restart();
        assertEquals(0, canvas().jinengtime[0]);
    }

    @Test
    public void theCoinShopSellsForCoinsAndRefusesWithoutThem() {
        tutorialDone();
        launch();
        menu(3);
        assertEquals(BallCanvas.SCREEN_MONEYSHOP, canvas().screen);
        long loops = loopingThreads();
        key(-5);
        waitUntil(() -> "购买成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        waitUntil(() -> loopingThreads() == loops, 5000);
        assertEquals(300, canvas().man_money);
        assertEquals(2, canvas().jinengtime[0]);
        // After five -4 presses, FIRE must leave the coins at 300 and play_qiugan_id at 0.
        for (int i = 0; i < 5; i++) {
            key(-4);
        }
        key(-5);
        assertEquals(300, canvas().man_money);
        assertEquals(0, canvas().play_qiugan_id);
        key(-7);
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
        restart();
        assertEquals(300, canvas().man_money);
        assertEquals(2, canvas().jinengtime[0]);
        assertEquals(2, canvas().newinshop);
    }

    @Test
    public void shahuAllowsNoSkill() {
        BallTable t = freeGame(3);
        playUntil(() -> t.state == 7 && t.player[0].canHit, 120000);
        key(35);
        assertTrue(canvas().isnotjn);
        assertFalse(canvas().isshiyongjn);
    }
}

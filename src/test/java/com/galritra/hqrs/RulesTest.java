/*
 * Plain JUnit tests with no app launched: they call static helpers of MathFP, MathME, GameUtils
 * and BallCanvas and check exact results.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The fixed-point maths, key bits and touch areas that every job rests on. */
public class RulesTest {

    @Test
    public void fixedPointKeepsTwelveFractionBits() {
        assertEquals(4096, MathFP.toFP(1));
        // 2048 is 0.5 with 12 fraction bits, so 13 × 0.5 = 6.5, and 6.5 × 4096 = 26624.
        assertEquals(26624, MathFP.mul(MathFP.toFP(13), 2048));
        // Raw -1 is -1/4096, and it gives -1 rather than 0, so the conversion rounds down.
        assertEquals(-1, MathFP.toInt(-1));
        assertEquals(MathFP.toFP(3) / 2, MathFP.div(MathFP.toFP(3), MathFP.toFP(2)));
        // The raw operands multiply to about 3.4e12, far past int, yet the result 819,200,000 must
        // come back exact.
        assertEquals(MathFP.toFP(200000), MathFP.mul(MathFP.toFP(1000), MathFP.toFP(200)));
        assertEquals(0, MathFP.div(MathFP.toFP(5), 0));
        assertEquals(MathFP.toFP(5), MathFP.sqrt(MathFP.toFP(25)));
        assertEquals(0, MathFP.cos(MathFP.PI / 2));
        assertEquals(4096, MathFP.sin(MathFP.PI / 2));
        // 15² + 5² = 250, whose root 15.81 comes back as 15.
        assertEquals(15, MathME.sqrt(15 * 15 + 5 * 5));
        assertEquals(0, MathME.sqrt(0));
    }

    @Test
    public void theHeroNameStaysWhenItStartsANewLine() {
        BallCanvas.heroName = "XYZ";
        try {
            assertArrayEquals(new String[] { "ab", "XYZ" }, GameUtils.cutString(null, "ab\uffe5", 4));
        } finally {
            BallCanvas.heroName = "";
        }
    }

    @Test
    public void keysMapToTheBitsTheTableTests() {
        // Digit d maps to 1 << (d + 1): '2' is bit 3, '5' bit 6 and '8' bit 9.
        assertEquals(8, BallCanvas.keyBit('2'));
        assertEquals(64, BallCanvas.keyBit('5'));
        assertEquals(512, BallCanvas.keyBit('8'));
        assertEquals(2048, BallCanvas.keyBit(-1));
        assertEquals(32768, BallCanvas.keyBit(-5));
        assertEquals(65536, BallCanvas.keyBit(42));
        assertEquals(131072, BallCanvas.keyBit(35));
        assertEquals(262144, BallCanvas.keyBit(-6));
        assertEquals(524288, BallCanvas.keyBit(-7));
    }

    @Test
    public void touchAreasIncludeTheirEdges() {
        // The area from 417,203 with width 52 and height 57 covers x 417..469 and y 203..260, both
        // ends included.
        assertTrue(BallCanvas.setPointer(417, 203, 417, 203, 52, 57));
        assertTrue(BallCanvas.setPointer(469, 260, 417, 203, 52, 57));
        assertFalse(BallCanvas.setPointer(470, 260, 417, 203, 52, 57));
        assertFalse(BallCanvas.setPointer(417, 202, 417, 203, 52, 57));
    }
}

/*
 * Checks game rules that need no Android: Score counting toward a target in steps, Flag keeping 16
 * bits in a char, Collision tests where shapes that only touch do not count, and the MGMath random
 * ranges and min and max.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {
    @Test
    public void scoreCountsGainsAndLossesBySteps() {
        // Trace: adding 25 shows 10, then 20, then 25, so the score moves at most 10 per update.
        Score score = new Score(10);
        score.addScore(25);
        assertTrue(score.update());
        assertEquals(10, score.getScore());
        score.update();
        score.update();
        assertEquals(25, score.getScore());
        // Cutting 15 from 25 returns false from update and shows 15, then 10. An update at rest
        // returns true again.
        score.cutScore(15);
        assertFalse(score.update());
        assertEquals(15, score.getScore());
        assertFalse(score.update());
        assertEquals(10, score.getScore());
        assertTrue(score.update());
        score.addScore(30);
        score.cutScore(4);
        // 10 + 30 - 4 makes a target of 36; after maxUpScore the score shows 40, and one update
        // brings it down 4 to 36.
        score.maxUpScore();
        assertEquals(40, score.getScore());
        score.update();
        assertEquals(36, score.getScore());
    }

    @Test
    public void flagsSetAndResetTheirBitsOnly() {
        Flag flag = new Flag();
        // 0x5 sets bits 0 and 2; resetting 0x1 then clears only bit 0.
        flag.set((char) 0x5);
        flag.reset((char) 0x1);
        assertFalse(flag.getFlag((char) 0x1));
        assertTrue(flag.getFlag((char) 0x4));
        // toString prints all 16 bits with the highest first, so only bit 2 shows.
        assertEquals("0000000000000100", flag.toString());
        flag.allSet();
        flag.reset((char) 0x8000);
        // After allSet, resetting 0x8000 clears only the top bit.
        assertEquals("0111111111111111", flag.toString());
        flag.allReset();
        assertFalse(flag.getFlag((char) 0xFFFF));
    }

    @Test
    public void shapesThatOnlyTouchDoNotCollide() {
        assertTrue(Collision.rect(0, 0, 10, 10, 9, 9, 10, 10));
        // The second rectangle starts exactly at x 10 where the first one ends, so the edges touch
        // but do not overlap.
        assertFalse(Collision.rect(0, 0, 10, 10, 10, 0, 10, 10));
        assertFalse(Collision.rect(0, 0, 10, 10, 0, 10, 10, 10));
        // The centers are 10 apart; radii 5 + 6 = 11 overlap, while 5 + 5 = 10 only touch and do
        // not count.
        assertTrue(Collision.circle(0, 0, 5, 6, 8, 6));
        assertFalse(Collision.circle(0, 0, 5, 6, 8, 5));
        assertTrue(Collision.point(3, 4, 3, 4));
        assertFalse(Collision.point(3, 4, 4, 3));
    }

    @Test
    public void mathRandomsStayInTheirBoundsAndMinMaxPickTheSecondOnNaN() {
        boolean[] seen = new boolean[3];
        // 300 draws must give every value 0, 1 and 2, which shows the upper bound of rand(2) is
        // included.
        for (int i = 0; i < 300; i++) {
            int r = MGMath.rand(2);
            assertTrue(r >= 0 && r <= 2);
            seen[r] = true;
            int s = MGMath.rand(3, 4);
            assertTrue(s == 3 || s == 4);
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
        assertEquals(2, MGMath.max(1, 2), 0);
        assertEquals(1, MGMath.min(1, 2), 0);
        // With NaN as the first argument, both max and min return the second one.
        assertEquals(2, MGMath.max(Double.NaN, 2), 0);
        assertEquals(2, MGMath.min(Double.NaN, 2), 0);
        assertEquals(Math.PI, MGMath.toRadians(180), 1e-12);
        assertEquals(90, MGMath.toDegrees(Math.PI / 2), 1e-12);
    }
}

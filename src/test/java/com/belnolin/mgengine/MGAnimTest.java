/*
 * Checks MGAnim tweens, which are started and then updated once per frame until update returns
 * true on arrival. The tests cover linear motion, ease-out motion, points set after construction,
 * and looping. For linear motion they fix the exact position after each update; for ease-out they
 * fix the early positions.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MGAnimTest {
    @Test
    public void aLinearTweenWaitsThenMovesEvenlyAndArrivesInThirtyUpdates() {
        MGAnim anim = new MGAnim(0, 0, 100, 50);
        anim.start();
        int updates = 0;
        while (!anim.update()) {
            updates++;
            // The first four updates hold the start point; after that, 0→100 over 25 steps moves x
            // by 4 and y by 2 per update.
            double steps = Math.max(0, updates - 4);
            assertEquals(4 * steps, anim.getX(), 1e-9);
            assertEquals(2 * steps, anim.getY(), 1e-9);
        }
        // Four waiting updates plus 25 moving updates give 29 updates that return false, and the
        // 30th returns true.
        assertEquals(30, updates + 1);
        assertEquals(100, anim.getX(), 0);
        assertEquals(50, anim.getY(), 0);
        // A tween that is not looping clears its start flag once it arrives.
        assertFalse(anim.getStartFlag());
    }

    @Test
    public void aTweenAlongOneAxisArrivesAndRestsAtItsEnd() {
        for (int type : new int[] {MGAnim.MOTION_LINEAR, MGAnim.MOTION_EASE_OUT}) {
            for (double[] p : new double[][] {{0, 0, 100, 0}, {0, 20, 0, 120}}) {
                MGAnim anim = new MGAnim(p[0], p[1], p[2], p[3]);
                anim.setMotionType(type);
                anim.start();
                int updates = 0;
                while (!anim.update()) assertTrue(++updates < 60);
                assertEquals(p[2], anim.getX(), 0);
                assertEquals(p[3], anim.getY(), 0);
            }
        }
    }

    @Test
    public void aTweenBuiltWithoutPointsRunsBetweenTheOnesSetLater() {
        MGAnim anim = new MGAnim();
        anim.setStartLocation(10, 0);
        anim.setLastLocation(30, 40);
        anim.start();
        while (!anim.update()) ;
        assertEquals(30, anim.getX(), 0);
        assertEquals(40, anim.getY(), 0);
    }

    @Test
    public void anEaseOutCoversAFifthOfWhatIsLeftEachUpdate() {
        MGAnim anim = new MGAnim(0, 0, 100, 50);
        anim.setMotionType(MGAnim.MOTION_EASE_OUT);
        anim.start();
        for (int i = 0; i < 5; i++) anim.update();
        // Four waiting updates and then one ease-out step: a fifth of 100 gives x = 20.
        assertEquals(20, anim.getX(), 1e-9);
        anim.update();
        // The next step covers a fifth of the remaining 80, which is 16, so x = 36.
        assertEquals(36, anim.getX(), 1e-9);
        int updates = 6;
        while (!anim.update()) assertTrue(++updates < 40);
        assertEquals(100, anim.getX(), 0);
        assertEquals(50, anim.getY(), 0);
    }

    @Test
    public void aLoopingTweenStartsAgainFromTheStart() {
        MGAnim anim = new MGAnim(10, 0, 20, 10);
        anim.setLoopFlag(true);
        anim.start();
        while (!anim.update()) ;
        // One update past arrival puts a looping tween back at its start x of 10 with its start
        // flag set again.
        anim.update();
        assertEquals(10, anim.getX(), 0);
        assertTrue(anim.getStartFlag());
    }
}

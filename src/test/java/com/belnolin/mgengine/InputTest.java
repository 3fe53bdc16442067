/*
 * Checks how Button, Keyboard, MultiTouch and the single-pointer Touch turn pointer states into
 * presses, held frames, flicks and slides. One two-finger MultiTouch is bound in the constructor
 * to the points and down arrays. Each test changes those arrays and then calls update, so every
 * update is read as one new frame. The finger helper drives finger 0 only; the frame-count test
 * sets finger 1 by hand. In the flick and slide tests setXY runs after update, so the position it
 * sets is the one flickUD and slideUD read.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    /**
     * Slot 0 is the finger moved by the finger helper; slot 1 is only touched in the frame-count
     * test.
     */
    private final PointF[] points = { new PointF(), new PointF() };
    private final boolean[] down = new boolean[2];
    /**
     * Built for two fingers to match the two slots of points and down.
     */
    private final MultiTouch touch = new MultiTouch(2);

    public InputTest() {
        // Binds the arrays once for every test; tests then change the array contents in place and
        // never rebind.
        touch.set(points, down);
    }

    /**
     * Places finger 0 and sets its pressed state, then advances one frame so the change is seen.
     */
    private void finger(float x, float y, boolean pressed) {
        points[0].set(x, y);
        down[0] = pressed;
        touch.update();
    }

    @Test
    public void aButtonIsDownWhilePressedAndUpOnlyOnAReleaseAfterAPress() {
        // A press at (50, 50) counts as on this button and (10, 10) as off it, as the asserts
        // below show.
        Button button = Button.create(40, 40, 32, 32, 0, 0, 32, 0);
        finger(50, 50, false);
        assertEquals(Button.S_NONE, button.update(touch));
        finger(50, 50, true);
        assertEquals(Button.S_DOWN, button.update(touch));
        // Sliding the held finger off the button drops the state to S_NONE without releasing.
        finger(10, 10, true);
        assertEquals(Button.S_NONE, button.update(touch));
        finger(50, 50, false);
        // The release happens back over the button after an earlier press, so it still reports
        // S_UP even though the last frame was off it.
        assertEquals(Button.S_UP, button.update(touch));
        // With no new press, the same release is not reported as S_UP a second time.
        assertEquals(Button.S_NONE, button.update(touch));
    }

    @Test
    public void touchingKeysTypesThemAndDeleteDropsTheLast() {
        Keyboard keyboard = new Keyboard();
        keyboard.visible(true);
        // '1' is the second key of the top row; 'Q' starts the next row, 72 px lower.
        float[][] keys = { { 72, 512 }, { 24, 584 } };
        // Each key gets a press frame and then a release frame, and both frames go through
        // keyboard.update.
        for (float[] key : keys) {
            finger(key[0], key[1], true);
            keyboard.update(touch);
            finger(key[0], key[1], false);
            keyboard.update(touch);
        }
        assertEquals("1Q", keyboard.getText());
        keyboard.delete();
        assertEquals("1", keyboard.getText());
        // Clearing first leaves delete nothing to drop, and the next assert expects the empty
        // string rather than a failure.
        keyboard.deleteAllText();
        keyboard.delete();
        assertEquals("", keyboard.getText());
    }

    @Test
    public void multiTouchCountsFramesForEachFinger() {
        // Only finger 1 goes down while finger 0 stays up, yet the argument-free down() below
        // still reports true.
        down[1] = true;
        touch.update();
        assertTrue(touch.down());
        assertFalse(touch.keepDown());
        assertEquals(1, touch.getFrame(1));
        // Frames 2 to 16 of the same hold; across that range delayDown(10, 5) is true only at
        // frame 15.
        for (int frame = 2; frame <= 16; frame++) {
            touch.update();
            assertTrue(touch.keepDown());
            assertEquals(frame == 15, touch.delayDown(10, 5));
        }
        // The frame count is now 16, and down(16) is true while keepDown(16) is false.
        assertTrue(touch.down(16));
        assertFalse(touch.keepDown(16));
        down[1] = false;
        // Releasing finger 1 ends the hold and puts its frame count back to 0.
        touch.update();
        assertFalse(touch.keepDown());
        assertEquals(0, touch.getFrame(1));
    }

    @Test
    public void multiTouchTellsVerticalFlicksOfTheFirstFinger() {
        finger(0, 0, true);
        // The first flickUD call, with the finger at y 300, reports no flick.
        touch.setXY(0, 300);
        assertEquals(MultiTouch.FLICK_NONE, touch.flickUD());
        finger(0, 0, true);
        // One frame later the finger is at y 250, 50 px higher, and this is reported as an upward
        // flick.
        touch.setXY(0, 250);
        assertEquals(MultiTouch.FLICK_UP, touch.flickUD());
    }

    @Test
    public void multiTouchTellsEachSlideOfTheFirstFingerOnce() {
        finger(0, 0, true);
        touch.setXY(0, 100);
        // At y 100 no slide has happened yet.
        assertEquals(MultiTouch.SLIDE_NONE, touch.slideUD(20));
        finger(0, 0, true);
        touch.setXY(0, 125);
        // Moving 25 px down from 100 to 125 is past the threshold of 20, so SLIDE_DOWN is
        // reported.
        assertEquals(MultiTouch.SLIDE_DOWN, touch.slideUD(20));
        finger(0, 0, true);
        touch.setXY(0, 130);
        // At y 130 the finger is 30 px below the start, yet SLIDE_NONE comes back, so a slide is
        // not reported twice.
        assertEquals(MultiTouch.SLIDE_NONE, touch.slideUD(20));
    }

    @Test
    public void touchCountsFramesAndTellsFlicks() {
        Touch single = new Touch();
        single.set(200, 300, MotionEvent.ACTION_DOWN);
        single.update();
        assertTrue(single.down());
        // delayDown(10, 5) is already true on the first frame of the press.
        assertTrue(single.delayDown(10, 5));
        assertEquals(Touch.FLICK_NONE, single.flick());
        // Moving 50 px left from x 200 to 150 while held is reported as FLICK_LEFT.
        single.set(150, 300, MotionEvent.ACTION_MOVE);
        single.update();
        assertTrue(single.keepDown());
        assertEquals(Touch.FLICK_LEFT, single.flick());
        single.set(150, 300, MotionEvent.ACTION_UP);
        single.update();
        // After ACTION_UP the frame count is 0 and no flick is reported.
        assertEquals(0, single.getFrame());
        assertEquals(Touch.FLICK_NONE, single.flick());

        single.set(100, 100, MotionEvent.ACTION_DOWN);
        single.update();
        // This call's result is ignored; it only takes the flick reading at (100, 100) before the
        // move.
        single.flick();
        single.set(100, 160, MotionEvent.ACTION_MOVE);
        single.update();
        // The move from y 100 to 160, 60 px down, is reported as FLICK_DOWN.
        assertEquals(Touch.FLICK_DOWN, single.flick());
    }

    @Test
    public void touchTellsEachSlideOnce() {
        Touch single = new Touch();
        single.set(100, 100, MotionEvent.ACTION_DOWN);
        single.update();
        assertEquals(Touch.SLIDE_NONE, single.slideUD(20));
        single.set(100, 75, MotionEvent.ACTION_MOVE);
        single.update();
        // Moving 25 px up from y 100 to 75 is past the threshold of 20, so SLIDE_UP is reported.
        assertEquals(Touch.SLIDE_UP, single.slideUD(20));
        single.set(100, 70, MotionEvent.ACTION_MOVE);
        single.update();
        // A further 5 px up to y 70 gives SLIDE_NONE, so the same slide is not reported again.
        assertEquals(Touch.SLIDE_NONE, single.slideUD(20));
    }
}

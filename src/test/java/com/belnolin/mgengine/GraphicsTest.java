/*
 * Checks Graphics against the GL call recorder, reading back the vertex and texture coordinate
 * buffers it passes, to see where quads land, which part of an image they show and what colour
 * they take.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnolin.meteorprincess.Start;
import com.belnolin.stubs.RecordingGL;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
    private final RecordingGL recorder = new RecordingGL();
    // As MGLoops makes it for the 120x160 screen on a 480x800 surface: 4 times, 80 pixels above and below.
    private final Graphics g = new Graphics(RuntimeEnvironment.getApplication(), recorder.gl(), 480, 800, 480, 640, 4.0);

    private List<Object[]> calls(String name) {
        return recorder.calls.stream().filter(call -> call[0].equals(name)).collect(Collectors.toList());
    }

    private List<float[]> quads() {
        // Each recorded call is its name followed by its arguments, so index 4 is
        // glVertexPointer's buffer.
        return calls("glVertexPointer").stream().map(call -> floats(call[4])).collect(Collectors.toList());
    }

    private static float[] floats(Object buffer) {
        // duplicate reads the floats without moving the recorded buffer's own position.
        FloatBuffer copy = ((FloatBuffer) buffer).duplicate();
        float[] values = new float[copy.remaining()];
        copy.get(values);
        return values;
    }

    @Test
    public void anImageRectangleLandsScaledAndCentredWithItsImageCoordinates() {
        g.setTextures(Start.resources);
        g.setTextures(Start.resources);
        // The second call passes the same array and loads nothing; the one extra name is the text
        // texture from the constructor.
        assertEquals(Start.resources.length + 1, calls("glGenTextures").stream().mapToInt(call -> (Integer) call[1]).sum());
        recorder.calls.clear();
        g.drawTexture(0, 10, 20, 16, 16, 32, 48, 16, 16);
        // (10, 20) becomes 40 and 20*4 + 80 = 160, and 16 units become 64 pixels, giving far
        // corners 104 and 224.
        assertArrayEquals(new float[] { 40, 160, 104, 160, 40, 224, 104, 224 }, quads().get(0), 1e-4f);
        // These values take image 0's texture to be 256 pixels each way: 32/256 to 48/256 across,
        // 48/256 to 64/256 down.
        float u0 = 32 / 256f, u1 = 48 / 256f, v0 = 48 / 256f, v1 = 64 / 256f;
        assertArrayEquals(new float[] { u0, v0, u1, v0, u0, v1, u1, v1 }, floats(calls("glTexCoordPointer").get(0)[4]), 1e-6f);
        assertEquals(2, calls("glBindTexture").get(0)[2]);

        recorder.calls.clear();
        g.drawTexture(1, 0, 0, 128, 128);
        assertArrayEquals(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 }, floats(calls("glTexCoordPointer").get(0)[4]), 0);
    }

    @Test
    public void aNumberOutOfRangeAndARectangleDrawUntextured() {
        g.setTextures(Start.resources);
        recorder.calls.clear();
        // 13 is outside Start.resources, so this draws like drawRect.
        g.drawTexture(13, 0, 0, 32, 32, 0, 112, 32, 32);
        g.drawRect(0, 0, 120, 160);
        assertEquals(2, calls("glDrawArrays").size());
        assertEquals(2, calls("glDisable").stream().filter(call -> call[1].equals(GL10.GL_TEXTURE_2D)).count());
        // The disable must be of the texturing capability, not of a client state.
        assertTrue(calls("glDisableClientState").stream().noneMatch(call -> call[1].equals(GL10.GL_TEXTURE_2D)));
        assertTrue(calls("glTexCoordPointer").isEmpty());
        // The 120x160 rectangle covers x 0 to 480 and y 80 to 720.
        assertArrayEquals(new float[] { 0, 80, 480, 80, 0, 720, 480, 720 }, quads().get(1), 1e-4f);
    }

    @Test
    public void theBackgroundFramePaintsTheBarsOnlyAndKeepsTheColour() {
        g.setColorRGBA(51, 102, 153, 0.5);
        recorder.calls.clear();
        // With the game area 480x640 at y 80, the top and bottom bars are 480x80 each and the side
        // bars have width 0.
        g.drawBgFrame(255, 255, 255, 0, 80, 480, 640, 120, 160);
        float area = 0;
        for (float[] q : quads()) {
            float w = q[6] - q[0], h = q[7] - q[1];
            if (w <= 0 || h <= 0) continue;
            area += w * h;
            // No bar may overlap the game area.
            assertFalse(q[0] < 480 && q[6] > 0 && q[1] < 720 && q[7] > 80);
        }
        assertEquals(480 * 80 * 2, area, 1e-3f);
        assertArrayEquals(new Object[] { "glColor4f", 1f, 1f, 1f, 1f }, calls("glColor4f").get(0));

        g.drawRect(0, 0, 1, 1);
        List<Object[]> colours = calls("glColor4f");
        // 51, 102 and 153 over 255 give 0.2, 0.4 and 0.6; drawRect uses them again after the white
        // frame.
        assertArrayEquals(new Object[] { "glColor4f", 0.2f, 0.4f, 0.6f, 0.5f }, colours.get(colours.size() - 1));
    }

    @Test
    public void textStartsAtItsTopLeftEightUnitsACharacter() {
        g.drawText("", 0, 0);
        // An empty string returns before anything is drawn.
        assertTrue(quads().isEmpty());
        g.drawText("AB", 40, 60);
        float[] q = quads().get(0);
        assertEquals(160, q[0], 1e-4f);
        assertEquals(320, q[1], 1e-4f);
        // x is 40*4 = 160, y is 60*4 + 80 = 320, and two characters of 8 units at 4 pixels make 64
        // pixels.
        assertEquals(2 * 8 * 4, q[2] - q[0], 1e-4f);
        assertTrue(q[7] > q[1]);
    }
}

/*
 * Checks start-up under Robolectric: GameHost for Boot's hand-off to the engine and its loop
 * thread, SceneDriver for the Start scene's choice between Story and Title.
 */
package com.belnolin.meteorprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void bootHandsStartToTheEngineWhoseLoopDrawsUntilBack() throws Exception {
        GameHost host = new GameHost(null);
        Intent intent = host.controller.getIntent();
        assertEquals(60, intent.getIntExtra("FPS", 0));
        // 120x160 game units times GameHost.MAG of 4 fill the 480x640 surface exactly.
        assertEquals(120, intent.getIntExtra("WIDTH", 0));
        assertEquals(160, intent.getIntExtra("HEIGHT", 0));
        assertTrue(host.scene() instanceof Start);
        Thread loop = GameHost.field(host.loops, "thread");
        host.run(200);
        // The loop thread must still be running after 200 ms of frames.
        assertTrue(loop.isAlive());
        assertTrue(host.recorder.calls.stream().anyMatch(call -> call[0].equals("glDrawArrays")));
        host.close();
        // The back key sent by close must end the loop thread within close's 2 s join.
        assertFalse(loop.isAlive());
    }

    @Test
    public void startGoesToStoryOnAFirstRunAndToTitleOnceInitRunIsSet() {
        assertTrue(new SceneDriver(new Start()).frames(400) instanceof Story);
        // Robolectric starts each test with fresh preferences, so the first Start sees no
        // init_run.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putBoolean("init_run", true).commit();
        assertTrue(new SceneDriver(new Start()).frames(400) instanceof Title);
    }

    @Test
    public void aTapOnceTheLogoShowsSkipsTheHold() {
        SceneDriver driver = new SceneDriver(new Start());
        // Nothing hands on in the first 14 frames; the tap at the screen centre then leads to
        // Story within 25 frames instead of up to 400.
        assertNull(driver.frames(14));
        driver.tap(60, 80);
        assertTrue(driver.frames(25) instanceof Story);
    }
}

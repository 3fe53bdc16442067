/*
 * Runs Play on the real loop thread through GameHost, pauses and resumes the activity, and checks
 * that the round's counters stop while paused and go on after a tap.
 */
package com.belnolin.meteorprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    @Test
    public void playPausesWithTheActivityAndATapAfterResumeGoesOn() throws Exception {
        Play play = new Play();
        GameHost host = new GameHost(play);
        // Up to 10 s for startFlag, so the pause lands on a round under way.
        for (int i = 0; i < 100 && !(boolean) GameHost.field(play, "startFlag"); i++) host.run(100);
        host.controller.pause();
        assertTrue(GameHost.field(play, "pauseFlag"));
        // Frames pass after the pause before timeCount is read; it must then stay put over 300 ms.
        host.run(50);
        int count = GameHost.field(play, "timeCount");
        host.run(300);
        assertEquals(count, (int) GameHost.field(play, "timeCount"));

        host.controller.resume();
        host.tap(60, 140);
        assertFalse(GameHost.field(play, "pauseFlag"));
        int time = GameHost.field(play, "time");
        // Up to 3 s for the clock to tick; it must drop by exactly one.
        for (int i = 0; i < 30 && time == (int) GameHost.field(play, "time"); i++) host.run(100);
        assertEquals(time - 1, (int) GameHost.field(play, "time"));
        host.close();
    }
}

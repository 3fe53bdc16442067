/*
 * Checks that MGEngine.start launches MGActivity, finishes the launching activity, and passes the
 * frame rate, size, resolution mode and scene as intent extras. keepsScreenOn builds MGActivity
 * from that same intent and reads the window flag, so the test can see whether the keepScreen
 * choice reached the window.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.belnolin.meteorprincess.Help;
import com.belnolin.meteorprincess.Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MGEngineTest {
    private static boolean keepsScreenOn(Intent intent) {
        // Runs MGActivity through its setup lifecycle using the launch intent, so the window flags
        // are those that activity sets.
        MGActivity activity = Robolectric.buildActivity(MGActivity.class, intent).setup().get();
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void startHandsTheGameToMGActivityAndFinishesTheLauncher() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for 30 fps, a 240 by 320 size and a Help scene as the first scene.
        MGEngine engine = MGEngine.create(launcher, 30, 240, 320, new Help());
        engine.keepScreen(true);
        engine.start();
        assertTrue(launcher.isFinishing());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MGActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(30, intent.getIntExtra("FPS", 0));
        assertEquals(240, intent.getIntExtra("WIDTH", 0));
        assertEquals(320, intent.getIntExtra("HEIGHT", 0));
        // create with these arguments is expected to put RES_MODE 1 into the intent.
        assertEquals(1, intent.getIntExtra("RES_MODE", 0));
        assertTrue(intent.getSerializableExtra("SCENE") instanceof Help);
        assertTrue(keepsScreenOn(intent));
    }

    @Test
    public void startWithASceneKeepsTheDefaultsAndLetsTheScreenSleep() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // With no size or frame rate given, the extras carry 60 fps and 480 by 800.
        MGEngine.create(launcher).start(new Title());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(60, intent.getIntExtra("FPS", 0));
        assertEquals(480, intent.getIntExtra("WIDTH", 0));
        assertEquals(800, intent.getIntExtra("HEIGHT", 0));
        assertTrue(intent.getSerializableExtra("SCENE") instanceof Title);
        // keepScreen is never called here, so FLAG_KEEP_SCREEN_ON must stay clear.
        assertFalse(keepsScreenOn(intent));
    }
}

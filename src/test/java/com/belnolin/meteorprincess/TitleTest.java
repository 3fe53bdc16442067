/*
 * Drives Title through SceneDriver and checks the saved hiscore it shows and where its three
 * buttons at y 116 lead: x 60 to Play, x 28 to Help, x 92 to the leaderboard activity.
 */
package com.belnolin.meteorprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    private static final int BUTTON_Y = 116;

    private SceneDriver title() {
        SceneDriver driver = new SceneDriver(new Title());
        // Buttons are read once the opening transition is over.
        driver.frames(50);
        return driver;
    }

    @Test
    public void showsTheSavedHiscore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putInt("hiscore", 4321).commit();
        SceneDriver driver = title();
        // texts holds only the last frame's strings, so the hiscore must still be drawn after 50
        // frames.
        assertTrue(driver.texts.contains("4321"));
    }

    @Test
    public void startScrollsIntoPlay() {
        SceneDriver driver = title();
        assertNull(driver.tap(60, BUTTON_Y));
        // The tap hands on nothing itself; Play follows within 200 frames.
        assertTrue(driver.frames(200) instanceof Play);
    }

    @Test
    public void helpFadesIntoHelp() {
        SceneDriver driver = title();
        assertNull(driver.tap(28, BUTTON_Y));
        assertTrue(driver.frames(25) instanceof Help);
    }

    @Test
    public void rankOpensTheLeaderboardsWithTheSavedScores() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit()
                .putInt("hiscore", 1234).putInt("clear_num", 7).commit();
        SceneDriver driver = title();
        assertNull(driver.tap(92, BUTTON_Y));
        // The rank button starts LBActivity through an intent instead of handing on a scene.
        Intent intent = shadowOf(driver.context).getNextStartedActivity();
        assertEquals(LBActivity.class.getName(), intent.getComponent().getClassName());

        LBActivity activity = Robolectric.buildActivity(LBActivity.class, intent).setup().get();
        // LBActivity finishes at once after starting the board for a result with request code
        // 5001.
        assertTrue(activity.isFinishing());
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, board.requestCode);
        // The saved ints arrive as long extras keyed by the string resources: hiscore 1234 and
        // clear_num 7.
        assertEquals(1234L, board.intent.getLongExtra(activity.getString(R.string.lb_score_id), 0));
        assertEquals(7L, board.intent.getLongExtra(activity.getString(R.string.lb_clear_id), 0));
    }
}

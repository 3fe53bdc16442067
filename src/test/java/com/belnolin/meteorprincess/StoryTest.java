/*
 * Turns Story's pages with its two buttons at y 144, Back at x 28 and Next at x 92, reading the
 * page from storyNum, and checks where the last page leads and whether init_run gets saved.
 */
package com.belnolin.meteorprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private static final int BACK_X = 28, NEXT_X = 92, BUTTON_Y = 144;
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);

    private int page(SceneDriver driver) {
        return GameHost.field(driver.scene, "storyNum");
    }

    @Test
    public void nextAndBackTurnPagesAndTheLastEndsInTitleSavingInitRun() {
        SceneDriver driver = new SceneDriver(new Story());
        // 20 frames let a page finish fading in, so the next tap is read.
        driver.frames(20);
        // Back on the first page neither hands on nor turns the page.
        assertNull(driver.tap(BACK_X, BUTTON_Y));
        assertEquals(Story.MIN_STORY_NUM, page(driver));
        driver.tap(NEXT_X, BUTTON_Y);
        assertEquals(3, page(driver));
        // Taps during the fade-in are not read.
        driver.tap(NEXT_X, BUTTON_Y);
        assertEquals(3, page(driver));
        driver.frames(20);
        driver.tap(BACK_X, BUTTON_Y);
        assertEquals(2, page(driver));
        // Starting from page 2, each pass turns one page, MAX_STORY_NUM - 2 in all, ending on the
        // last.
        for (int i = 2; i < Story.MAX_STORY_NUM; i++) {
            driver.frames(20);
            driver.tap(NEXT_X, BUTTON_Y);
        }
        assertEquals(Story.MAX_STORY_NUM, page(driver));
        driver.frames(20);
        assertFalse(pref.getBoolean("init_run", false));
        // init_run is still unsaved until Next on the last page leads on to Title.
        assertNull(driver.tap(NEXT_X, BUTTON_Y));
        assertTrue(driver.frames(25) instanceof Title);
        assertTrue(pref.getBoolean("init_run", false));
        // The next scene draws opaque.
        driver.g.drawRect(0, 0, 1, 1);
        Object[] colour = driver.recorder.calls.stream().filter(call -> call[0].equals("glColor4f")).reduce((a, b) -> b).get();
        // colour[4] is the alpha of the last glColor4f, which must be back at 1.
        assertEquals(1f, colour[4]);
    }

    @Test
    public void openedFromHelpItGoesBackToHelpAndSavesNothing() {
        SceneDriver driver = new SceneDriver(new Story(Story.MODE_HELP_BACK));
        // MAX_STORY_NUM - MIN_STORY_NUM + 1 taps: all but the last turn pages, and the last Next
        // leaves.
        for (int i = Story.MIN_STORY_NUM; i <= Story.MAX_STORY_NUM; i++) {
            driver.frames(20);
            driver.tap(NEXT_X, BUTTON_Y);
        }
        assertTrue(driver.frames(25) instanceof Help);
        // In this mode the init_run key is not written at all.
        assertFalse(pref.contains("init_run"));
    }
}

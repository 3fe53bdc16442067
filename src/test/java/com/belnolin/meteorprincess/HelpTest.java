/*
 * Drives the Help scene frame by frame and checks what it shows and where its two buttons at y 144
 * lead: the one at x 28 to Title, the one at x 92 to Story.
 */
package com.belnolin.meteorprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnolin.mgengine.MGScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void showsTheManifestVersionName() {
        SceneDriver driver = new SceneDriver(new Help());
        driver.frame();
        assertTrue(driver.texts.contains("1.0"));
    }

    @Test
    public void backFadesIntoTitle() {
        SceneDriver driver = new SceneDriver(new Help());
        // The tap hands on nothing itself; Title follows within 25 frames.
        assertNull(driver.tap(28, 144));
        assertTrue(driver.frames(25) instanceof Title);
    }

    @Test
    public void storyOpensTheStoryThatComesBackToHelp() {
        SceneDriver driver = new SceneDriver(new Help());
        driver.tap(92, 144);
        MGScene next = driver.frames(25);
        assertTrue(next instanceof Story);
        // Story in this mode ends back in Help, as StoryTest checks.
        assertEquals(Story.MODE_HELP_BACK, (int) GameHost.field(next, "mode"));
    }
}

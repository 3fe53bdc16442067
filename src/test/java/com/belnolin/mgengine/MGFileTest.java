/*
 * Checks MGFile against the Robolectric application context. It covers text files that are
 * written, overwritten, read and deleted; typed values kept in shared preferences; and raw
 * resources read as one text and as lines.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belnolin.meteorprincess.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MGFileTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MGFile file = new MGFile(context);

    @Test
    public void aTextFileIsWrittenReplacedReadAndDeleted() {
        file.writeText("save.txt", "level:3");
        assertEquals("level:3", file.readText("save.txt"));
        // Writing to the same name replaces the old content, so only level:4 is read back.
        file.writeText("save.txt", "level:4");
        assertEquals("level:4", file.readText("save.txt"));
        file.delete("save.txt");
        // Reading a deleted file returns null.
        assertNull(file.readText("save.txt"));
    }

    @Test
    public void preferencesOfEachTypeComeBackUntilDeleted() {
        file.saveSP("name", "mg");
        file.saveSP("stage", 3);
        file.saveSP("time", 4L);
        file.saveSP("rate", 1.5f);
        file.saveSP("sound", true);
        assertEquals("mg", file.loadSP("name", "none"));
        assertEquals(3, file.loadSP("stage", 0));
        assertEquals(4L, file.loadSP("time", 0L));
        assertEquals(1.5f, file.loadSP("rate", 0f), 0);
        assertEquals(true, file.loadSP("sound", false));
        // The stored int is read straight from the preferences file named pref, which shows that
        // saveSP writes there.
        assertEquals(context.getSharedPreferences("pref", 0).getInt("stage", 0), 3);
        // After deleteSP, every loadSP call returns the default passed to it.
        file.deleteSP();
        assertEquals("none", file.loadSP("name", "none"));
        assertEquals(9, file.loadSP("stage", 9));
        assertEquals(9L, file.loadSP("time", 9L));
        assertEquals(0.5f, file.loadSP("rate", 0.5f), 0);
        assertEquals(false, file.loadSP("sound", false));
    }

    @Test
    public void aRawResourceReadsAsTextAndAsLines() throws Exception {
        // The raw file is read from the source tree, relative to the working directory, and
        // decoded with the platform charset. loadText must match it exactly, and readTextLines
        // must match it split on CRLF, CR or LF.
        String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw/heart_se.wav")));
        assertEquals(text, MGFile.loadText(context, R.raw.heart_se));
        assertArrayEquals(text.split("\r\n|\r|\n"), MGFile.readTextLines(context, R.raw.heart_se));
    }
}

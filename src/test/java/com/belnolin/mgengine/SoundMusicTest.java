package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.belnolin.meteorprincess.GameHost;
import com.belnolin.meteorprincess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundMusicTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soundPlaysOnlyLoadedEffectsAtItsVolume() {
        Sound sound = new Sound(context);
        sound.load(R.raw.coin_get_se);
        sound.load(R.raw.coin_get_se);
        ShadowSoundPool pool = shadowOf((SoundPool) GameHost.field(sound, "soundPool"));
        sound.play(R.raw.damage_se);
        assertFalse(pool.wasResourcePlayed(R.raw.damage_se));
        sound.volume0n();
        sound.play(R.raw.coin_get_se);
        sound.volumeOff();
        sound.play(R.raw.coin_get_se);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.coin_get_se).size());
        assertEquals(1f, pool.getResourcePlaybacks(R.raw.coin_get_se).get(0).leftVolume, 0);
        assertEquals(0f, pool.getResourcePlaybacks(R.raw.coin_get_se).get(1).leftVolume, 0);
        sound.release();
    }

    @Test
    public void musicStartsPausesRestartsAndIsSilentAfterRelease() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Music music = new Music(context);
        music.setRawData(R.raw.mp_title_theme);
        music.start(0.5f, true);
        assertTrue(music.isPlaying());
        music.pause();
        assertFalse(music.isPlaying());
        music.restart();
        assertTrue(music.isPlaying());
        music.release();
        music.start();
        assertFalse(music.isPlaying());
    }
}

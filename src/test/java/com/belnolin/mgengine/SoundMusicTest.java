/*
 * Checks Sound, which plays only effects that were loaded, at a volume taken from the ring stream
 * or forced by volumeOn and volumeOff. Also checks Music through start, pause, restart, stop,
 * start and release. Robolectric shadows record SoundPool playbacks, and MediaPlayer gets a fake
 * media info so that preparing the player succeeds.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
        AudioManager audio = context.getSystemService(AudioManager.class);
        // The ring stream is set to 3, so the first play is expected at 3 divided by the stream's
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        Sound sound = new Sound(context);
        sound.load(R.raw.coin_get_se);
        // The same effect is loaded twice; the later count shows three playbacks for three plays.
        sound.load(R.raw.coin_get_se);
        // GameHost.field gives the Sound's SoundPool, and the shadow then records each playback
        // for the asserts.
        ShadowSoundPool pool = shadowOf((SoundPool) GameHost.field(sound, "soundPool"));
        // damage_se was never loaded, so playing it records nothing.
        sound.play(R.raw.damage_se);
        assertFalse(pool.wasResourcePlayed(R.raw.damage_se));
        sound.play(R.raw.coin_get_se);
        assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING), pool.getResourcePlaybacks(R.raw.coin_get_se).get(0).leftVolume, 1e-6);
        sound.volumeOn();
        sound.play(R.raw.coin_get_se);
        sound.volumeOff();
        sound.play(R.raw.coin_get_se);
        assertEquals(3, pool.getResourcePlaybacks(R.raw.coin_get_se).size());
        // volumeOn makes the second playback use full volume, 1.
        assertEquals(1f, pool.getResourcePlaybacks(R.raw.coin_get_se).get(1).leftVolume, 0);
        // volumeOff makes the third playback use volume 0; it is still recorded rather than
        // skipped.
        assertEquals(0f, pool.getResourcePlaybacks(R.raw.coin_get_se).get(2).leftVolume, 0);
        sound.release();
    }

    @Test
    public void musicStartsPausesRestartsStopsAndIsSilentAfterRelease() {
        // Every data source reports 1000 ms of media with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Music music = new Music(context);
        // With EMULATE, calls made in a state the player does not allow act as they would on a
        // device.
        shadowOf((MediaPlayer) GameHost.field(music, "mp")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        music.setRawData(R.raw.mp_title_theme);
        music.start(0.5f, true);
        assertTrue(music.isPlaying());
        music.pause();
        assertFalse(music.isPlaying());
        music.restart();
        assertTrue(music.isPlaying());
        music.stop();
        assertFalse(music.isPlaying());
        // Calling start after stop plays again.
        music.start();
        assertTrue(music.isPlaying());
        music.release();
        // After release, start leaves the music not playing.
        music.start();
        assertFalse(music.isPlaying());
    }
}

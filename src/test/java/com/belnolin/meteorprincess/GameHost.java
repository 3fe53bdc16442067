package com.belnolin.meteorprincess;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belnolin.mgengine.MGActivity;
import com.belnolin.mgengine.MGGLSurfaceView;
import com.belnolin.mgengine.MGLoops;
import com.belnolin.mgengine.MGScene;
import com.belnolin.stubs.RecordingGL;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric: starts Boot, creates the MGActivity it asks for and plays the
 * GL thread with the GL stand-in on a 480x640 surface (4 pixels a game unit, no offset).
 */
public class GameHost {
    /**
     * 480 surface pixels over the 120-unit screen width; the surface equals the screen, so there
     * is no offset.
     */
    public static final int MAG = 4;
    public final RecordingGL recorder = new RecordingGL();
    public final ActivityController<MGActivity> controller;
    public final MGGLSurfaceView view;
    public final MGLoops loops;

    /** firstScene replaces the scene Boot hands on, or null to keep it. */
    public GameHost(MGScene firstScene) {
        // A device's media service knows its files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Boot is not allowed to start the activity. Its intent is taken from the shadow and
        // started here.
        Boot boot = Robolectric.buildActivity(Boot.class).setup().get();
        Intent intent = shadowOf(boot).getNextStartedActivity();
        if (firstScene != null) intent.putExtra("SCENE", firstScene);
        controller = Robolectric.buildActivity(MGActivity.class, intent).setup();
        view = field(controller.get(), "mgls");
        loops = field(view, "loops");
        // The renderer callbacks run on the test thread with the recording GL. The view has no GL
        // thread of its own here.
        loops.onSurfaceCreated(recorder.gl(), null);
        loops.onSurfaceChanged(recorder.gl(), 480, 640);
    }

    public MGScene scene() {
        return field(loops, "currentScene");
    }

    /** Draws frames about every 16 ms for the given time. */
    public void run(long millis) throws InterruptedException {
        // The do-while draws at least one frame, even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            loops.onDrawFrame(recorder.gl());
            Thread.sleep(16);
        } while (System.currentTimeMillis() < end);
    }

    /** A finger on (x, y) in game units for a few frames, then lifted. */
    public void tap(double x, double y) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        // Touches reach the view in surface pixels, so game units are multiplied by MAG.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, (float) x * MAG, (float) y * MAG, 0));
        // Held for about four frames so the game loop sees the finger down before it is lifted.
        run(70);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 70, MotionEvent.ACTION_UP, (float) x * MAG, (float) y * MAG, 0));
        run(50);
    }

    /** The back key, which ends the game loop as on a device. */
    public void close() throws InterruptedException {
        // The join waits at most 2 s; callers check isAlive to see whether the loop ended.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((Thread) field(loops, "thread")).join(2000);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // Walks up the superclasses, since getDeclaredField sees only a class's own fields.
            // The exception is rethrown once Object has been searched.
            for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    if (c.getSuperclass() == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test instead of needing a throws clause.
            throw new AssertionError(e);
        }
    }
}

package com.belnolin.meteorprincess;

import android.app.Activity;
import android.graphics.PointF;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGGLSurfaceView;
import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.MultiTouch;
import com.belnolin.mgengine.Music;
import com.belnolin.mgengine.Sound;
import com.belnolin.stubs.RecordingGL;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs one scene as MGLoops does, init and then update and draw each frame, without the loop
 * thread: a Graphics over the GL stand-in on a 480x640 surface, and the texts of the last frame.
 */
public class SceneDriver {
    public final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    public final RecordingGL recorder = new RecordingGL();
    public final List<String> texts = new ArrayList<>();
    public final PointF[] points = new PointF[MGGLSurfaceView.MAX_TOUCH_NUM];
    public final boolean[] down = new boolean[MGGLSurfaceView.MAX_TOUCH_NUM];
    public final MultiTouch touch = new MultiTouch(MGGLSurfaceView.MAX_TOUCH_NUM);
    public final MGScene scene;
    public final Graphics g;

    public SceneDriver(MGScene scene) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (int i = 0; i < points.length; i++) points[i] = new PointF();
        touch.set(points, down);
        // Surface and screen are both 480x640 at mag 4, so the centring offsets are 0.
        g = new Graphics(context, recorder.gl(), 480, 640, 480, 640, 4) {
            @Override
            public void drawText(String text, double x, double y) {
                // Texts are recorded before drawing so tests can read what the last frame showed.
                texts.add(text);
                super.drawText(text, x, y);
            }
        };
        g.setTextures(Start.resources);
        this.scene = scene;
        scene.init(context, new Sound(context), new Music(context));
    }

    /** One frame; the scene that comes next, or null. */
    public MGScene frame() {
        // Same order as MGLoops: touch state first, then update, then draw.
        touch.update();
        MGScene next = scene.update(touch);
        // Cleared after update so calls and texts hold only this frame's draw.
        recorder.calls.clear();
        texts.clear();
        scene.draw(g);
        return next;
    }

    /** Up to n frames, until the scene hands on. */
    public MGScene frames(int n) {
        for (int i = 0; i < n; i++) {
            MGScene next = frame();
            if (next != null) return next;
        }
        return null;
    }

    /** A finger on (x, y) for three frames, then lifted for one. */
    public MGScene tap(double x, double y) {
        // Points go to MultiTouch as they are, in game units and not in pixels as in GameHost.tap.
        points[0].set((float) x, (float) y);
        down[0] = true;
        MGScene next = frames(3);
        down[0] = false;
        // A scene change during the held frames is returned, and the release frame is then
        // skipped.
        return next != null ? next : frame();
    }
}

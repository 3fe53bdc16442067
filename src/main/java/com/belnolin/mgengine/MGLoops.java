/*
 * Runs the game's update loop on its own thread and draws on the GL thread: run calls the current
 * scene's update at a target rate and asks the view to render, while onDrawFrame draws that scene.
 * The first surface size change computes the scale and letterbox offsets, creates Graphics,
 * initializes the first scene and starts the loop thread; touches are mapped back to game
 * coordinates with the same scale. The two threads share currentScene and initCallFlag, and a
 * scene is drawn only after its init has run. pause, resume and exit flip volatile flags the loop
 * reads.
 */
package com.belnolin.mgengine;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * <b>MGLoops</b>
 * <p>
 * MGGLSurfaceViewから呼び出される、主にゲームのメインループを受け持つクラスです。 メインループはSurfaceのライフサイクル中動き続けます。
 * Surfaceが無くなると消滅します。
 */
public class MGLoops implements GLSurfaceView.Renderer, Runnable
{
    /** イベント数の最大数 */
    public static final int MAX_FRAMESKIP = 10;

    private double screenWidth;
    private double screenHeight;

    private int resMode;

    /** コンテキスト */
    private Context context;

    /** タッチイベント */
    private Touch touch;
    private MultiTouch mTouch;

    /** 現在のシーンオブジェクト */
    private volatile MGScene currentScene;

    /** シーンオブジェクト */
    private MGScene changeScene;

    /** 描画処理クラス */
    private Graphics g = null;

    /** サウンドクラス */
    private Sound sound = null;

    /** GLSURFACEVIEW */
    private GLSurfaceView gls;

    /** 音楽クラス */
    private Music music = null;

    /** スレッドクラス */
    private Thread thread;

    /** ゲームが起動中かどうかのフラグです。 **/
    private volatile boolean gameRunning = true;

    /** ゲームがポーズ中かどうかのフラグです。 **/
    private volatile boolean gamePause = false;

    /**
     * Set once Graphics exists and the loop thread has started; keeps both from happening twice
     * and lets resume skip a loop that has not begun.
     */
    private boolean startInitFlag = false;
    /**
     * True once the current scene's init has run; cleared on a scene change so the next scene is
     * initialized before it is drawn.
     */
    private volatile boolean initCallFlag = false;

    /**
     * Times are milliseconds shifted left 16 bits, so fractions of a millisecond in the frame
     * budget and timing error carry from frame to frame.
     */
    private long idealSleep;
    private long sBaseTime;
    private long newTime = (System.nanoTime() / 1000000) << 16;
    private long oldTime;
    private long error;

    private double mag = 1.0;
    private double invMag = 1.0;
    private double adjustX;
    private double adjustY;

    private int displayWidth;
    private int displayHeight;

    private boolean surfaceSetFlag = false;

    private float sFramerate;
    private int sCount;

    public MGLoops(Context context, int fps, int width, int height, MGScene scene, int resMode)
    {
        // At 60 fps the budget is 1000 * 65536 / 60 = 1092266, about 16.67 ms; an fps of zero
        // throws ArithmeticException.
        this.context = context;
        // 16ビット固定小数点のミリ秒
        idealSleep = 1000 * (1 << 16) / fps;
        screenWidth = width;
        screenHeight = height;
        _width = width;
        _height = height;
        this.resMode = resMode;
        currentScene = scene;
        touch = new Touch();
        mTouch = new MultiTouch(MGGLSurfaceView.MAX_TOUCH_NUM);
        thread = new Thread(this);
        sound = new Sound(context);
        music = new Music(context);
        sBaseTime = System.currentTimeMillis();
    }

    /**
     * ゲームループです。
     */
    @Override
    public void run()
    {
        // exit clears gameRunning, ending the loop after the current frame; while paused the
        // thread spins without sleeping until resume clears the flag.
        while (gameRunning)
        {
            // ポーズ
            while (gamePause)
            {
                // ----Pause----
            }

            oldTime = newTime;

            // Scenes reached by a change are initialized here on the loop thread; the first scene
            // is normally initialized on the GL thread in onSurfaceChanged.
            if (!initCallFlag)
            {
                currentScene.init(context, sound, music);
                initCallFlag = true;
            }

            touch.update();
            mTouch.update();

            count();

            changeScene = currentScene.update(mTouch);

            gls.requestRender();

            if (changeScene != null)
            {
                // The flag is cleared before the swap, so if the GL thread sees the new scene it
                // also sees the flag false and skips drawing until init runs on the next
                // iteration.
                initCallFlag = false;
                currentScene = changeScene;
            }

            newTime = (System.nanoTime() / 1000000) << 16;
            // Sleep is the budget minus this frame's work time minus the previous oversleep; at 60
            // fps with 5 ms of work and no error, 1092266 - 327680 = 764586, which is 11 ms after
            // the shift.
            long sleepTime = idealSleep - (newTime - oldTime) - error;

            // At least 2 ms is slept every frame, even when the work overran the budget.
            if (sleepTime < 2 << 16)
            {
                sleepTime = 2 << 16;
            }

            oldTime = newTime;

            try
            {
                Thread.sleep(sleepTime >> 16);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            newTime = (System.nanoTime() / 1000000) << 16;
            // error is how far the sleep overran the requested time; a 1 ms overrun gives 65536
            // and shortens the next sleep by that much.
            error = newTime - oldTime - sleepTime;
        }

        currentScene.exit();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.opengl.GLSurfaceView$Renderer#onDrawFrame(javax.microedition
     * .khronos.opengles.GL10)
     */
    @Override
    public void onDrawFrame(GL10 gl)
    {
        // A local copy keeps one scene for the whole draw even if the loop thread swaps
        // currentScene meanwhile.
        MGScene scene = currentScene;
        if (initCallFlag)
        {
            scene.draw(g);
            g.drawBgFrame(255, 255, 255, (int) adjustX, (int) adjustY, displayWidth, displayHeight, (int) screenWidth,
                    (int) screenHeight);
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.opengl.GLSurfaceView$Renderer#onSurfaceChanged(javax.microedition
     * .khronos.opengles.GL10, int, int)
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // surfaceSetFlag limits this setup to the first surface change. Later size changes keep the
        // first scale and offsets.
        if (!surfaceSetFlag)
        {
            if (this.resMode == 1)
            {
                // Example: surface 1080x1920 and game 480x800 give min(2.25, 2.4) = 2.25, so the
                // display area is 1080x1800.
                fitScale = MGMath.min(width / screenWidth, height / screenHeight);
                displayWidth = (int) (screenWidth * fitScale);
                displayHeight = (int) (screenHeight * fitScale);
            } else
            {
                displayWidth = width;
                displayHeight = height;
            }

            double w = displayWidth / screenWidth;
            double h = displayHeight / screenHeight;

            // mag takes the smaller ratio so the whole screen fits. invMag is its inverse, used to
            // map touches back to screen coordinates.
            if (w < h)
            {
                mag = w;
                invMag = screenWidth / displayWidth;
            } else
            {
                // In that example both ratios are 2.25, so mag is 2.25 and invMag is 800 / 1800 =
                // 0.444.
                mag = h;
                invMag = screenHeight / displayHeight;
            }

            double screenWidthTmp = screenWidth * mag;
            double screenHeightTmp = screenHeight * mag;

            if (!startInitFlag)
            {
                g = new Graphics(context, gl, width, height, (int) screenWidthTmp, (int) screenHeightTmp, mag);
            }

            gl.glViewport(0, 0, width, height);
            // Centers the game area: in the example adjustX = 0 and adjustY = (1920 - 1800) / 2 =
            // 60, so a touch at (540, 960) maps to (540 * 0.444, 900 * 0.444) = (240, 400).
            adjustX = (width - screenWidthTmp) / 2.0;
            adjustY = (height - screenHeightTmp) / 2.0;

            gl.glEnable(GL10.GL_TEXTURE_2D);

            gl.glShadeModel(GL10.GL_FLAT);
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glDisable(GL10.GL_DITHER);
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glEnable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_ALPHA_TEST);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

            if (!initCallFlag)
            {
                // The first scene's init runs here on the GL thread with its GL context current,
                // before the loop thread starts.
                currentScene.init(context, sound, music);
                initCallFlag = true;
            }

            if (!startInitFlag)
            {
                thread.start();
                startInitFlag = true;
            }

            surfaceSetFlag = true;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.opengl.GLSurfaceView$Renderer#onSurfaceCreated(javax.microedition
     * .khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        gl.glClearColor(1, 1, 1, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    public void count()
    {
        sCount++;
        long now = System.currentTimeMillis();
        if(now - sBaseTime >= 1000)
        {
            // Example: 61 loop iterations over 1016 ms give 1000 * 61 / 1016 = 60.04; count is
            // called only from run, so this measures updates, not GL draws.
            sFramerate = 1000f * sCount / (now - sBaseTime);
            sBaseTime = now;
            sCount = 0;
        }
    }
    public float getFramerate()
    {
        return sFramerate;
    }

    /**
     * タッチイベントを受け取ります。(現在は何もしません)
     */
    public void touchEvent(float x, float y, int action)
    {
    }

    /**
     * マルチタッチ処理
     */
    public void multiTouchEvent(PointF[] points, boolean[] downFlags)
    {
        // Converts in place from surface pixels to game coordinates by removing the letterbox
        // offset and scaling by invMag, so the caller's array is changed.
        for (int i = 0; i < points.length; i++)
        {
            points[i].x = (float) ((points[i].x - adjustX) * invMag);
            points[i].y = (float) ((points[i].y - adjustY) * invMag);
        }

        mTouch.set(points, downFlags);
    }

    /**
     * ポーズします。
     */
    public void pause()
    {
        gamePause = true;
        currentScene.pause();
        music.pause();
    }

    /**
     * リジュームします。
     */
    public void resume()
    {
        gamePause = false;

        // Scene and music resume only after the loop thread has started, so a resume before the
        // first surface setup does nothing to them.
        if (startInitFlag)
        {
            currentScene.resume();
            music.restart();
        }
    }

    /**
     * ゲームを終了します。
     */
    public void exit()
    {
        music.release();
        sound.release();
        gameRunning = false;
        currentScene.exit();
    }

    /**
     * 引数にもとづいた、GLSurfaceViewを設定します。 (MGGLSurfaceView)
     *
     * @param gls
     */
    public void setGLSurfaceView(GLSurfaceView gls)
    {
        this.gls = gls;
    }

    public void setScene(MGScene scene)
    {
        // initCallFlag is left as it is, so the loop does not call init on a scene set here.
        this.currentScene = scene;
    }

    public void start()
    {
        // Thread.start throws IllegalThreadStateException if the thread was already started, which
        // onSurfaceChanged does on first setup.
        thread.start();
    }

    private double _width;
    private double _height;

    double fitScale = 0.0;
}

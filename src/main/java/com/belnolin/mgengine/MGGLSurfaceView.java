/*
 * Hosts the game on a GL surface and feeds it input: the constructor builds an MGLoops that serves
 * as the renderer, and touch, key and pause events are forwarded to it. Frames are drawn only when
 * requested, so drawing follows the loop thread's calls rather than running continuously. Each
 * touch event updates two ten-slot arrays, positions and down flags, which MGLoops receives and
 * rewrites in place, so the view and the loop share those arrays.
 */
package com.belnolin.mgengine;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * <b>MGGLSurfaceView</b>
 * <p>
 * OpenGL EsでゲームのView部分です。
 * また主にMGLoopsクラスのメソッドをコールします。
 */
public class MGGLSurfaceView extends GLSurfaceView
{
    /** 最大マルチタッチ数 */
    public static final int MAX_TOUCH_NUM = 10;

    /** ゲームループクラス */
    private MGLoops loops;

    /** コンテキスト */
    private Context context;

    /**
     * Positions indexed by pointer ID; the same PointF objects are reused for every event and are
     * converted in place into game coordinates by MGLoops.
     */
    private PointF[] points = new PointF[MAX_TOUCH_NUM];

    private boolean[] downFlags;


    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト(Activityが望ましい。)
     * @param fps
     *            フレームレート
     * @param width
     *            スクリーンの幅
     * @param height
     *            スクリーンの高さ
     * @param scene
     *            最初に呼び出すシーンオブジェクト
     * @param resMode
     *            スクリーンモード
     */
    public MGGLSurfaceView(Context context, int fps, int width, int height, MGScene scene, int resMode)
    {
        super(context);
        this.context = context;

        downFlags = new boolean[MAX_TOUCH_NUM];

        for (int i = 0; i < MAX_TOUCH_NUM; i++)
        {
            points[i] = new PointF(0.0f, 0.0f);
            downFlags[i] = false;
        }

        loops = new MGLoops(context, fps, width, height, scene, resMode);

        setFocusable(true);
        setFocusableInTouchMode(true);

        // GLSurfaceView's render thread exists only after setRenderer, so the render mode is set
        // afterwards; RENDERMODE_WHEN_DIRTY limits drawing to requestRender calls.
        setRenderer(loops);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The loop calls requestRender through this link once its thread starts on the first
        // surface change.
        loops.setGLSurfaceView(this);
    }

    /**
     * ポーズします。
     */
    @Override
    public void onPause()
    {
        loops.pause();
    }

    /**
     * リジュームします。
     */
    @Override
    public void onResume()
    {
        loops.resume();
    }

    /*
     * (非 Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Every pointer in the event is processed and its position stored under its pointer ID,
        // whatever the action.
        int pointerCount = event.getPointerCount();

        for (int u = 0; u < pointerCount; u++)
        {
            int id = event.getPointerId(u);
            points[id].x = event.getX(u);
            points[id].y = event.getY(u);

            // getActionMasked strips the pointer index bits, so the action is the same for every
            // pointer in the loop; only branches that compare against u treat one pointer
            // differently.
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN: // メインポインタが落ちてきた
                    downFlags[0] = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: // サブポインタが追加で落ちてきた
                    if (event.findPointerIndex(u) == u)
                    // うまくIDが取れなかった場合を防止
                    {
                        downFlags[u] = true;
                    }
                    break;
                case MotionEvent.ACTION_UP: // メインポインタが上がるとき
                    // 全部false
                    for (int i = 0; i < MAX_TOUCH_NUM; i++)
                    {
                        // ACTION_UP ends the gesture, so every slot is cleared.
                        downFlags[i] = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP: // サブポインタが離れるとき
                    // The lifted pointer is still in this event, at the action index.
                    if (u == event.getActionIndex())
                    {
                        // Only the pointer at the action index is lifting; the others in the same
                        // event stay down.
                        downFlags[id] = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 念のため
                    if (event.findPointerIndex(u) < 0)
                    // うまくIDが取れなかった場合を防止
                    {
                        downFlags[u] = false;
                    }
                    break;
                default:
                    break;

            }
        }

        // 再度チェック
        for (int i = 0; i < MAX_TOUCH_NUM; i++)
        {
            // findPointerIndex treats i as a pointer ID and returns -1 when that ID is absent from
            // this event, so slots for absent IDs are cleared even if an up event was missed.
            if (event.findPointerIndex(i) < 0)
            {
                downFlags[i] = false;
            }
        }

        // イベント送信
        loops.multiTouchEvent(points, downFlags);
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.view.View#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
            {
                // Ends the game loop once, on the key press, then lets normal back handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) loops.exit();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /** ゲームが終了したかのフラグです。(true: 終了 false: 終了していない) */
    public static boolean endFlag = false;
}

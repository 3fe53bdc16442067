package com.belnolin.mgengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <b>MGEngine</b>
 * <p>
 * ゲームエンジンです。
 */
public class MGEngine
{
    /** コンテキスト */
    private Context context;

    /** フレームレート */
    private int fps = 60;

    /** スクリーンの幅 */
    private int width = 480;
    /** スクリーンの高さ */
    private int height = 800;

    /** キープスクリーンのフラグ */
    private boolean keepScreenFlag = false;


    /** ゲームで初めに呼び出すシーンオブジェクトです。 */
    private MGScene scene;

    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト(Activityが望ましい)
     */
    public MGEngine(Context context)
    {
        // fps, width and height keep their defaults of 60 and 480x800.
        this.context = context;
    }

    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト(Activityが望ましい)
     * @param width
     *            幅
     * @param height
     *            高さ
     */
    public MGEngine(Context context, int width, int height)
    {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト(Activityが望ましい)
     * @param fps
     *            フレームレート
     * @param width
     *            幅
     * @param height
     *            高さ
     * @param scene
     *            ゲームで初めに呼び出すシーンオブジェクト
     */
    public MGEngine(Context context, int fps, int width, int height, MGScene scene)
    {
        this.context = context;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.scene = scene;
    }

    /**
     * スクリーンのサイズを設定します。
     *
     * @param width
     * @param height
     */
    public void setScreenSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * 生成します。
     *
     * @param context
     *            コンテキスト(Activityが望ましい)
     *
     * @return 生成されたオブジェクトです。
     */
    public static MGEngine create(Context context)
    {
        // Sets the same values the fields already hold by default.
        MGEngine mg = new MGEngine(context);
        mg.setScreenSize(480, 800);
        mg.setFPS(60);
        return mg;
    }

    /**
     * 生成します。
     *
     * @param context
     *            コンテキスト(Activityが望ましい。)
     * @param fps
     *            フレームレート
     * @param width
     *            ディスプレイの幅
     * @param height
     *            ディスプレイの高さ
     * @param scene
     *            最初に呼ばれるシーンオブジェクト
     * @return 生成されたオブジェクトです。
     */
    public static MGEngine create(Context context, int fps, int width, int height, MGScene scene)
    {
        // Same result as the five-argument constructor, built through the setters.
        MGEngine mg = new MGEngine(context);
        mg.setScreenSize(width, height);
        mg.setFPS(fps);
        mg.setScene(scene);
        return mg;
    }

    /**
     * フレームレートを設定します。
     *
     * @param fps
     *            フレームレート
     */
    public void setFPS(int fps)
    {
        this.fps = fps;
    }

    /**
     * シーンを設定します。
     */
    public void setScene(MGScene scene)
    {
        this.scene = scene;
    }

    /**
     * ゲームをスタートさせます。
     */
    public void start()
    {
        // These extra keys and types must match what MGActivity reads. The scene travels as
        // Serializable, so its fields must serialise.
        Intent intent = new Intent(context, MGActivity.class);
        intent.putExtra("FPS", fps);
        intent.putExtra("WIDTH", width);
        intent.putExtra("HEIGHT", height);
        intent.putExtra("SCENE", scene);
        intent.putExtra("KEEP_SCREEN", keepScreenFlag);
        // With RES_MODE 1, MGLoops scales the screen keeping its aspect ratio and centres it.
        intent.putExtra("RES_MODE", 1);
        // The context is cast to Activity after the launch. A non-Activity context throws
        // ClassCastException with the new activity already started.
        context.startActivity(intent);
        ((Activity) context).finish();
        System.gc();
    }

    /**
     * 引数のシーンからゲームをスタートさせます。
     */
    public void start(MGScene scene)
    {
        // Sends the argument scene. The scene field is left unchanged.
        Intent intent = new Intent(context, MGActivity.class);
        intent.putExtra("FPS", fps);
        intent.putExtra("WIDTH", width);
        intent.putExtra("HEIGHT", height);
        intent.putExtra("SCENE", scene);
        intent.putExtra("KEEP_SCREEN", keepScreenFlag);
        intent.putExtra("RES_MODE", 1);
        context.startActivity(intent);
        ((Activity) context).finish();
        System.gc();
    }

    /**
     * 最初にスクリーンをつけたままにするかを設定します。
     *
     * @param flag
     *            true: つけっぱなし false: つけっぱなしにしない
     */
    public void keepScreen(boolean flag)
    {
        // Only read when start builds the intent, so it must be set before start.
        keepScreenFlag = flag;
    }
}

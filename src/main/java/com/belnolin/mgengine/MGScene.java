package com.belnolin.mgengine;

import android.content.Context;

import java.io.Serializable;

/**
 * <b>MGScene</b>
 * <p>
 * シーンを管理するクラスです。<br>
 * 必ずこのクラスを継承すること。
 */
public abstract class MGScene implements Serializable
{
    /** Serial ID */
    private static final long serialVersionUID = 7387524894062490859L;

    /**
     * ゲームの描画を行います。
     *
     * @param g
     *            描画クラス
     */
    public abstract void draw(Graphics g);

    /**
     * ゲームの更新処理を行います。
     *
     * @param touch
     *            タッチクラス（画面タッチの処理を取得できます）
     * @return 次のシーンオブジェクトを返します。（何もしなくていいならnullでOK）
     */
    public abstract MGScene update(MultiTouch touch);

    /**
     * 最初の起動時に一度だけ初期化処理が呼ばれます。
     *
     * @param context
     *            コンテキストクラス
     * @param sound
     *            サウンドクラス
     * @param music
     *            音楽クラス
     */
    public abstract void init(Context context, Sound sound, Music music);

    /**
     * ゲームが終了した場合に終了処理時に呼ばれます。
     */
    public abstract void exit();

    /**
     * ゲームが何らかの要因により止まった際に呼ばれます。
     */
    public abstract void pause();

    /**
     * ゲーム停止処理を復帰させた場合に呼ばれます。
     */
    public abstract void resume();
}

/*
 * Loads image resources into OpenGL ES textures, one texture ID per resource index, and records
 * each decoded image's width and height. set then binds a texture by index for drawing, or turns
 * texturing off for an index out of range, and createFloatBuffer packs float arrays such as
 * texture coordinates into buffers GL can read. The constructor and set issue GL calls, so they
 * must run on the thread that owns the GL context.
 */
package com.belnolin.mgengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * <b>MGTexture</b>
 * <p>
 * OpenGL ESのテクスチャ基本処理をサポートするクラスです。<br>
 * 1枚の画像から、四角形オブジェクト(MGRect)を生成する場合などのテクスチャ処理を管理するクラスです。<br>
 * また、四角形オブジェクトの左上、左下、右下の座標を指定するバッファを生成するAPIも提供します。
 */
public class MGTexture
{
	/** テクスチャのフィルタ種類 */
	public static final int ZOOM_FILTER_NEAREST = 0;
    public static final int ZOOM_FILTER_LINEAR = 1;

	/** テクスチャID */
	private int[] textureIds;

	private int[] widths;
	private int[] heights;

	/** テクスチャ拡大縮小の種類 */
	private int textureZoomType = ZOOM_FILTER_NEAREST;

	/**
	 * コンストラクタ
	 *
	 * @param context    コンテキストクラス
	 * @param gl         GL10
	 * @param resources  画像のリソースID配列
	 */
	public MGTexture(Context context, GL10 gl, int[] resources)
	{
		// テクスチャオブジェクトの作成
		textureIds = new int[resources.length];
		widths = new int[resources.length];
		heights = new int[resources.length];
		// One ID is generated per resource, so index i refers to resources[i] in every method.
		gl.glGenTextures(resources.length, textureIds, 0);

		// 「テクスチャの有効化」
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// テクスチャのロード
		int len = resources.length;
		for(int i = 0; i < len; i++)
		{
			// decodeResource may scale the image for screen density, so the stored size is that of
			// the decoded bitmap.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resources[i]);

			widths[i] = bitmap.getWidth();
			heights[i] = bitmap.getHeight();

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i]);
			// テクスチャをバインドする。（テクスチャと結びつける）

			// テクスチャをOpenGLの方に渡す
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

			// テクスチャ拡大縮小フィルタの設定
			if(textureZoomType == ZOOM_FILTER_NEAREST)
			{
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			} else
				if(textureZoomType == ZOOM_FILTER_LINEAR)
			{
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			}

			// The pixels now live in the GL texture, so the bitmap's memory is freed at once.
			bitmap.recycle();
		}
	}

	/**
	 * 指定したテクスチャの幅を返します。
	 *
	 * @param index
	 *            テクスチャの画像番号
	 * @return 画像の幅
	 */
	public int getTexWidth(int index)
	{
		return widths[index];
	}

	/**
	 * 指定したテクスチャの高さを返します。
	 *
	 * @param index
	 *            テクスチャの画像番号
	 * @return 画像の高さ
	 */
	public int getTexHeight(int index)
	{
		return heights[index];
	}

	/**
	 * 引数に基づいたテクスチャをセットします。
	 *
	 * @param gl
	 *            GL10
	 * @param index
	 *            テクスチャインデックス(範囲外の場合はテクスチャを無効にします。)
	 */
	public void set(GL10 gl, int index)
	{
		// For example index -1 or textureIds.length disables texturing, so the next draw is
		// untextured instead of throwing.
		if(index < 0 || index >= textureIds.length)
		{
			// テクスチャを無効にする
			gl.glDisable(GL10.GL_TEXTURE_2D);
			return;
		}

		// Texturing is re-enabled in case an earlier out-of-range index turned it off.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[index]);
		// テクスチャをバインドする。（テクスチャと結びつける）
	}

	/**
	 * 引数の座標の配列をバッファに入れ返します。
	 *
	 * @param vertex
	 *            テクスチャ座標
	 */
	public FloatBuffer createFloatBuffer(float[] vertex)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(vertex.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(vertex);
		// put leaves the position at the end, so it is reset to 0 for GL to read from the start.
		fb.position(0);

		return fb;
	}
}

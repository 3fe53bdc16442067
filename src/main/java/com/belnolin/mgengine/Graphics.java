package com.belnolin.mgengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * <b>Graphics</b>
 * <p>
 * シーンの描画処理クラスです。<br>
 * Scenes draw in game units. Each one is scaled by mag and moved by the same centring offsets that
 * MGLoops takes off touches, on an orthographic projection in surface pixels with y down.
 */
public class Graphics
{
	/** 1文字の幅と高さ（ゲーム単位） */
	private static final int CHAR_SIZE = 8;

	private Context context;
	private GL10 gl;
	private int width;
	private int height;
	private double mag;
	private double adjustX;
	private double adjustY;

	/** 現在の色 */
	private float red = 1.0f, green = 1.0f, blue = 1.0f, alpha = 1.0f;

	/** 画像のリソースID配列とそのテクスチャ */
	private int[] resources = new int[0];
	private MGTexture texture;

	/** 文字列用のテクスチャ */
	private int[] textTexture = new int[1];
	private Paint paint;

	public Graphics(Context context, GL10 gl, int width, int height, int screenWidth, int screenHeight, double mag)
	{
		this.context = context;
		this.gl = gl;
		this.width = width;
		this.height = height;
		this.mag = mag;
		// Centring offsets in surface pixels, half the spare space on each side; a 480x800 surface
		// around a 480x640 screen gives adjustY = 80.
		adjustX = (width - screenWidth) / 2.0;
		adjustY = (height - screenHeight) / 2.0;
		// No images until setTextures; every number is out of range and draws untextured.
		texture = new MGTexture(context, gl, resources);

		// One texture serves all text. Each drawText uploads over it, so the text of one call is
		// gone by the next.
		gl.glGenTextures(1, textTexture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textTexture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.MONOSPACE);
		// Glyphs are CHAR_SIZE * mag pixels high, so one row of text is CHAR_SIZE game units.
		paint.setTextSize((float) (CHAR_SIZE * mag));
		// White text, tinted by the current colour.
		paint.setColor(Color.WHITE);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped so y = 0 is the top edge and y grows downward, as in game
		// units.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * 画像を読み込みます。同じ配列なら読み込み直しません。
	 */
	public void setTextures(int[] resources)
	{
		// Compared by reference: the same array is not reloaded, but a new array with the same ids
		// is.
		if (resources != this.resources)
		{
			texture = new MGTexture(context, gl, resources);
			this.resources = resources;
		}
	}

	/**
	 * 画像の一部 (texX, texY, texW, texH) を (x, y) に w×h で描画します。
	 */
	public void drawTexture(int number, double x, double y, int w, int h, int texX, int texY, int texW, int texH)
	{
		// Without an image there is no texture size to divide by, so the quad draws untextured.
		if (!hasImage(number))
		{
			drawQuad(number, x, y, w, h, 0, 0, 0, 0);
			return;
		}
		float texWidth = texture.getTexWidth(number);
		float texHeight = texture.getTexHeight(number);
		// Pixel rectangle to 0..1 texture range; on a 256-pixel texture, texX 32 and texW 16 give
		// u 0.125 to 0.1875.
		drawQuad(number, x, y, w, h, texX / texWidth, texY / texHeight, (texX + texW) / texWidth, (texY + texH) / texHeight);
	}

	/**
	 * 画像全体を描画します。
	 */
	public void drawTexture(int number, double x, double y, int w, int h)
	{
		drawQuad(number, x, y, w, h, 0, 0, 1, 1);
	}

	public void drawRect(double x, double y, int w, int h)
	{
		drawQuad(-1, x, y, w, h, 0, 0, 0, 0);
	}

	/**
	 * 文字列を左上 (x, y) から1文字 CHAR_SIZE で描画します。
	 */
	public void drawText(String text, double x, double y)
	{
		if (text == null || text.length() == 0)
		{
			return;
		}
		int textWidth = (int) Math.ceil(paint.measureText(text));
		int textHeight = (int) Math.ceil(CHAR_SIZE * mag);
		// Both sides are rounded up to a power of two, as GL ES 1.x textures need; 70 pixels of
		// text take a 128-wide bitmap.
		Bitmap bitmap = Bitmap.createBitmap(powerOfTwo(textWidth), powerOfTwo(textHeight), Bitmap.Config.ARGB_8888);
		// Baseline is lifted by the descent so descenders stay inside the first textHeight rows.
		new Canvas(bitmap).drawText(text, 0, textHeight - paint.descent(), paint);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textTexture[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Only the top-left textWidth x textHeight part of the bitmap holds text.
		float u = (float) textWidth / bitmap.getWidth();
		float v = (float) textHeight / bitmap.getHeight();
		// texImage2D has copied the pixels into GL, so the bitmap can be freed here.
		bitmap.recycle();
		// The text is stretched to CHAR_SIZE a character and CHAR_SIZE high, as scenes lay it out.
		texCoords(0, 0, u, v);
		gl.glColor4f(red, green, blue, alpha);
		// textHeight is already in pixels, so only the position and width are scaled by mag.
		fill(x * mag + adjustX, y * mag + adjustY, text.length() * CHAR_SIZE * mag, textHeight);
	}

	public void setColorRGB(int r, int g, int b)
	{
		red = r / 255.0f;
		green = g / 255.0f;
		blue = b / 255.0f;
	}

	public void setColorRGBA(int r, int g, int b, double a)
	{
		setColorRGB(r, g, b);
		setAlpha(a);
	}

	public void setAlpha(double a)
	{
		alpha = (float) a;
	}

	/**
	 * 画面をその色で塗りつぶします。
	 */
	public void setBgColor(int r, int g, int b)
	{
		gl.glClearColor(r / 255.0f, g / 255.0f, b / 255.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * ゲーム画面 (x, y, w, h ピクセル) の外側をその色で塗ります。現在の色は変わりません。
	 */
	public void drawBgFrame(int r, int g, int b, int x, int y, int w, int h, int screenWidth, int screenHeight)
	{
		// Number -1 draws untextured, as drawQuad does for an out-of-range number.
		texture.set(gl, -1);
		untextured();
		// Sets the GL colour only. The red, green, blue and alpha fields stay, and the next draw
		// sends them again.
		gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, 1.0f);
		// Arguments here are surface pixels, with no mag or offset. Top and bottom bars span the
		// full width; the side bars cover only height h, so corners are not painted twice.
		fill(0, 0, width, y);
		fill(0, y + h, width, height - y - h);
		fill(0, y, x, h);
		fill(x + w, y, width - x - w, h);
	}

	private boolean hasImage(int number)
	{
		return number >= 0 && number < resources.length;
	}

	/**
	 * Game units to pixels; a number out of range draws untextured, as MGTexture.set has it.
	 */
	private void drawQuad(int number, double x, double y, double w, double h, float u0, float v0, float u1, float v1)
	{
		texture.set(gl, number);
		if (hasImage(number))
		{
			texCoords(u0, v0, u1, v1);
		} else
		{
			untextured();
		}
		// Sent on every draw because drawText and drawBgFrame leave other colours in GL.
		gl.glColor4f(red, green, blue, alpha);
		fill(x * mag + adjustX, y * mag + adjustY, w * mag, h * mag);
	}

	private void texCoords(float u0, float v0, float u1, float v1)
	{
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Corner order matches the strip in fill: top-left, top-right, bottom-left, bottom-right.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.createFloatBuffer(new float[] { u0, v0, u1, v0, u0, v1, u1, v1 }));
	}

	private void untextured()
	{
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/** ピクセル座標の四角形を描画します。 */
	private void fill(double x, double y, double w, double h)
	{
		// These four corners as a triangle strip form two triangles covering the rectangle.
		float x1 = (float) (x + w), y1 = (float) (y + h);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0,
				texture.createFloatBuffer(new float[] { (float) x, (float) y, x1, (float) y, (float) x, y1, x1, y1 }));
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Smallest power of two not below n; n of 1 or less gives 1, and 70 gives 128.
	 */
	private static int powerOfTwo(int n)
	{
		int p = 1;
		while (p < n)
		{
			p <<= 1;
		}
		return p;
	}
}

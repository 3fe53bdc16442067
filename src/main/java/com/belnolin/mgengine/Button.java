/*
 * Touch button with a screen rectangle, idle and pressed texture regions and an optional click
 * sound. update is called once per frame with the current touches, and it both returns and stores
 * a status. draw, called afterwards, reads that stored status to pick the texture. A press sets
 * oneTouchFlag, and only a later release over the button while that flag is set yields S_UP.
 */
package com.belnolin.mgengine;

import android.media.SoundPool;

public class Button {
	public static final int S_NONE = 0, S_DOWN = 1, S_UP = 2;
	private Vec2D vec;
	private int width = 96, height = 96; // ボタンのサイズ
	private int status = S_NONE;
	private int texWidth = 96, texHeight = 96, // テクスチャのサイズ
		normalTexX = 0, normalTexY = 0, downTexX = 0, downTexY = 0; // テクスチャの座標
	private boolean oneTouchFlag = false; // 押されたときにtrue
	private boolean textVisibleFlag = true;
	// 有効化
	private boolean activeFlag = true;
	/**
	 * Side of the square hit box centred on each touch point. The default of 1 treats a touch as
	 * one pixel; 8 covers x-4 up to x+4.
	 */
	private int fingerSize = 1;
	private boolean soundFlag = false;
	private SoundPool soundPool;
	private int soundID;
	private float soundVolume = 1.0f;
	
	public Button() {
		vec = new Vec2D();
	}
	
	public Button(int x, int y) {
		vec = new Vec2D(x, y);
	}
	
	public Button(int x, int y, int width, int height) {
		vec = new Vec2D(x, y);
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Here the texture region size equals the button size; setTexSize can change it afterwards.
	 */
	public Button(int x, int y, int width, int height, int normalX, int normalY, int downX, int downY) {
		vec = new Vec2D(x, y);
		this.width = width;
		this.height = height;
		texWidth = width;
		texHeight = height;
		normalTexX = normalX;
		normalTexY = normalY;
		downTexX = downX;
		downTexY = downY;
	}

	public static Button create(int x, int y, int width, int height, int normalX, int normalY, int downX, int downY) {
		return new Button(x, y, width, height, normalX, normalY, downX, downY);
	}

	public void setSound(SoundPool soundPool, int soundID) {
		this.soundPool = soundPool;
		this.soundID = soundID;
		soundFlag = true;
	}
	
	public void soundRelease() {
		soundPool.release();
	}
	
	//getter
	public int getX() {
		return (int)vec.x;
	}
	
	public int getY() {
		return (int)vec.y;
	}
	
	public void setFingerSize(int fingerSize) {
		this.fingerSize = fingerSize;
	}
	
	public void reset() {
		status = S_NONE;
	}
	
	public boolean getOneTouchFlag() {
			return oneTouchFlag;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setLocation(int x, int y) {
		vec.x = x;
		vec.y = y;
	}
	
	public void setX(int x) {
		vec.x = x;
	}
	
	public void setY(int y) {
		vec.y = y;
	}
	
	//setter
	public void setActiveFlag(boolean flag) {
		activeFlag = flag;
	}
	
	public void statusReset() {
		status = S_NONE;
	}
	
	public void move(int x, int y) {
		vec.x += x;
		vec.y += y;
	}
	
	public void setTexSize(int x, int y) {
		texWidth = x;
		texHeight = y;
	}
	
	public void setTexLocation(int x1, int y1, int x2, int y2) {
		normalTexX = x1;
		normalTexY = y1;
		downTexX = x2;
		downTexY = y2;
	}
	
	public void setTextVisibleFlag(boolean flag) {
		textVisibleFlag = flag;
	}
	
	public int update(MultiTouch mTouch) {
		// Points are checked in index order and the first match returns, so an earlier point can
		// hide a later one. For a point that is not down, its reported coordinates decide whether
		// the release counts as over the button.
		for (int i = 0; i < mTouch.points.length; i++) {
			if (mTouch.getDownFlag(i)) {
				if (Collision.rect((int)mTouch.getX(i) - fingerSize/2, (int)mTouch.getY(i) - fingerSize/2, fingerSize, fingerSize, (int)vec.x, (int)vec.y, width, height)) {
					oneTouchFlag = true;
					status = S_DOWN;
					return S_DOWN;
				}
			} else {
				if (oneTouchFlag && Collision.rect((int)mTouch.getX(i) - fingerSize/2, (int)mTouch.getY(i) - fingerSize/2, fingerSize, fingerSize, (int)vec.x, (int)vec.y, width, height)) {
					oneTouchFlag = false;
					if (soundFlag) soundPool.play(soundID, soundVolume, soundVolume, 1, 0, 1);
					status = S_UP;
					return S_UP;
				}
			}
		}
		// With no point over the button the status becomes S_NONE, so S_UP is reported for a
		// single update.
		status = S_NONE;
		return status;
	}
	
	//描画
	public void draw(Graphics g, int number, String text) {
		if (status == S_DOWN) {
			g.drawTexture(number, (int)vec.x, (int)vec.y, width, height, downTexX, downTexY, texWidth, texHeight);
			if (textVisibleFlag) {
				g.setAlpha(0.5);
				// The label sits 32 px above the button at x + 48 - 8 per character, so a
				// 3-character label starts 24 px right of x.
				g.drawText(text, (int)vec.x+(40-text.length()*8+8), (int)vec.y-32);
				g.setAlpha(1.0);
			}
		} else {
			if (activeFlag) {
				g.drawTexture(number, (int)vec.x, (int)vec.y, width, height, normalTexX, normalTexY, texWidth, texHeight);
				if (textVisibleFlag) g.drawText(text, (int)vec.x + (40-text.length()*8+8), (int)vec.y-32);
			} else {
				// Inactive buttons draw from texture 13 instead of the caller's number, using the
				// normal region.
				g.drawTexture(13, (int)vec.x, (int)vec.y, width, height, normalTexX, normalTexY, texWidth, texHeight);
				if (textVisibleFlag) g.drawText(text, (int)vec.x + (40-text.length()*8+8), (int)vec.y-32);
			}
		}
	}
}

/*
 * A sheep that starts below the screen and rises with steadily increasing speed. Once shorn, a
 * wool sprite plays a short burst animation and then fades, while the bare sheep keeps rising.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.Vec2D;

public class Sheep {
	public static int DIR_LEFT = 0, DIR_RIGHT = 1;
	public static final int TEX_WIDTH = 16;
	public static final int TEX_HEIGHT = 16;
	
	private int dir, anim, animCount, woolAnim, woolAnimCount;
	private boolean woolFlag, nakedFlag;
	private Vec2D pos;
	private double vy, vx, speed, woolAlpha;
	
	public Sheep() {
		// x is a lane spaced 24 pixels apart, offset by 4, and y starts up to rand(80) below the
		// bottom edge.
		pos = new Vec2D(24 * MGMath.rand(4) + 4, Boot.SCREEN_HEIGHT + MGMath.rand(80));
		vx = 0;
		vy = 0;
		dir = MGMath.rand(1);
		speed = MGMath.rand(5, 10) / 10.0;
		nakedFlag = false;
		woolAnim = 0;
		woolAnimCount = 0;
		woolAlpha = 1.0;
	}
	
	public void setNakedFlag(boolean b) {
		this.nakedFlag = b;
	}
	
	public double getX() {
		return pos.x;
	}
	
	public double getY() {
		return pos.y;
	}
	
	public void update() {
		// Upward speed grows by 0.01 per tick, so the rise accelerates.
		pos.y -= vy;
		vy += 0.01;

		if ( dir == DIR_LEFT ) {
			if ( pos.y < -TEX_HEIGHT ) {
				pos.x = 24 * MGMath.rand(4) + 4;
				pos.y = Boot.SCREEN_HEIGHT + MGMath.rand(80);
				vx = 0;
				vy = 0;
				dir = MGMath.rand(1);
				speed = MGMath.rand(5, 10) / 10.0;
				nakedFlag = false;
				woolAnim = 0;
				woolAnimCount = 0;
				woolAlpha = 1.0;
			}
		}
		
		animCount++;
		// The walk frame toggles every 8 ticks.
		anim = (animCount / 8) % 2;
		
		if ( nakedFlag == true ) {
			woolAnimCount++;
			
			// Burst frames 0, 1 and 2 appear at wool counts 1–5, 6–11 and 12. After that, frame 2
			// holds and alpha drops by 0.01 per tick, reaching 0 after about 100 ticks.
			if ( woolAnim < 2 ) {
				woolAnim = (woolAnimCount / 6) % 4;
			} else {
				woolAnim = 2;
				woolAlpha -= 0.01;
				if ( woolAlpha < 0 ) {
					woolAlpha = 0;
				}
			}
		}
		
	}
	
	public void draw(Graphics g) {
		if ( nakedFlag == true ) {
			g.setAlpha(woolAlpha);
			// The 32-pixel wool sprite is offset 8 pixels left so it is centred on the 16-pixel
			// sheep. Alpha is then reset so the sheep itself draws opaque.
			g.drawTexture(0, pos.x - 8, pos.y, 32, 16, 112 + woolAnim * 32, 0, 32, 16);
			g.setAlpha(1.0);
			if ( dir == DIR_LEFT ) {
				g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 96, 208, TEX_WIDTH, TEX_HEIGHT);
			} else {
				g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 112, 208, TEX_WIDTH, TEX_HEIGHT);
			}
		} else {

			if ( dir == DIR_LEFT ) {
				g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 96, 176 + TEX_HEIGHT * anim, TEX_WIDTH, TEX_HEIGHT);
			} else {
				g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 112, 176 + TEX_HEIGHT * anim, TEX_WIDTH, TEX_HEIGHT);
			}
		}
	}
}

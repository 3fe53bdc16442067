/*
 * A sprite that pops up for a fixed number of ticks at a position supplied on each update, and can
 * bob by one pixel. start records the source rectangle and shows it. update moves it, counts time
 * and hides it after visibleTime ticks. draw renders it only while it is visible.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.Vec2D;

public class PopTexture {
	private int texWidth, texHeight, visibleTime, time, defX, defY, defWidth, defHeight;
	private boolean visibleFlag, blinkFlag;
	private Vec2D pos;
	
	public PopTexture() {
		pos = new Vec2D(-16, -16);
		visibleTime = 0;
		time = 0;
		visibleFlag = false;
		blinkFlag = false;
	}
	
	public PopTexture(int visibleTime, boolean blinkFlag) {
		pos = new Vec2D(-16, -16);
		this.visibleTime = visibleTime;
		time = 0;
		visibleFlag = false;
		this.blinkFlag = blinkFlag;
	}
	
	public static PopTexture create(int visibleTime, boolean blinkFlag) {
		return new PopTexture(visibleTime, blinkFlag);
	}
	
	public void init() {
		visibleFlag = false;
		time = 0;
		pos.x = -16;
		pos.y = -16;
	}
	
	/**
	 * Calling start while the sprite is already visible restarts its timer instead.
	 */
	public void start(int defX, int defY, int defWidth, int defHeight) {
		this.defX = defX;
		this.defY = defY;
		this.defWidth = defWidth;
		this.defHeight = defHeight;
		if ( visibleFlag == false ) {
			visibleFlag = true;
		} else {
			time = 0;
		}
	}
	
	public void update(double x, double y, int texWidth, int texHeight) {
		if ( visibleFlag == true ) {
			pos.x = x;
			pos.y = y;
			
			this.texWidth = texWidth;
			this.texHeight = texHeight;
			
			time++;
			// The sprite is hidden once time exceeds visibleTime, and init also parks pos at
			// -16,-16.
			if ( visibleTime < time ) {
				init();
			}
			
			// Clamps x so the whole texWidth stays within the screen width.
			if ( pos.x < 0 ) {
				pos.x = 0;
			} else if ( pos.x > Boot.SCREEN_WIDTH - texWidth ) {
				pos.x = Boot.SCREEN_WIDTH - texWidth;
			}
		}
	}
	
	public void draw(Graphics g, int texID) {		
		if ( visibleFlag == true ) {
			if ( blinkFlag == false ) {
				g.drawTexture(texID, pos.x, pos.y, texWidth, texHeight, defX, defY, defWidth, defHeight);
			} else {
				// Alternates every 8 ticks between the stored y and one pixel lower.
				if ( (time / 8) % 2 != 0 ) {
					g.drawTexture(texID, pos.x, pos.y, texWidth, texHeight, defX, defY, defWidth, defHeight);
				} else {
					g.drawTexture(texID, pos.x, 1 + pos.y, texWidth, texHeight, defX, defY, defWidth, defHeight);
				}
			}
		}
	}
}

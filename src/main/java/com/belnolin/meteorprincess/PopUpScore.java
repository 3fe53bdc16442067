/*
 * A floating score number that appears at a point, drifts vertically with a decaying speed and
 * disappears after 41 ticks. start resets it, update moves it and times it, and draw renders the
 * last three digits plus an optional leading glyph. When a bonus flag is passed, the digits blink.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.Vec2D;

public class PopUpScore {
	private Vec2D pos, mov;
	private int score, count;
	private boolean visibleFlag;
	
	public PopUpScore() {
		pos = new Vec2D(0, 0);
		mov = new Vec2D(0, 0);
		score = 0;
		count = 0;
		visibleFlag = false;
	}
	
	public void start(int score, double x, double y, double vy) {
		this.score = score;
		visibleFlag = true;
		pos.x = x;
		pos.y = y;
		mov.y = vy;
		count = 0;
	}
	
	public void update() {
		if ( visibleFlag == true ) {
			count++;
			pos.y += mov.y;
			// Speed moves toward zero by 0.2 per tick and stops once it is under 1 either way.
			if ( mov.y > -1 && mov.y < 1 ) {
				mov.y = 0;
			} else if ( mov.y > 0 ) {
				mov.y -= 0.2; 
			} else if ( mov.y < 0 ) {
				mov.y += 0.2; 
			}
			
			// count runs from 1 to 41 before the number is hidden.
			if ( count > 40 ) {
				count = 0;
				visibleFlag = false;
			}
		}
	}
	
	public void draw(Graphics g, boolean midFlag, boolean bonusFlag) {
		if ( visibleFlag == true ) {
			g.setColorRGB(40, 40, 40);
			// With bonusFlag set, the digits show only when (count/3)%2 is 0, that is on ticks
			// 0–2, 6–8 and so on.
			if ( bonusFlag == true ) {
				// midFlag adds an extra 5-pixel glyph from source x 98, placed six pixels left of
				// the hundreds digit.
				if ( midFlag == true ) {
					if ( count / 3 % 2 == 0 ) {
						g.drawTexture(0, pos.x + 12, pos.y, 5, 5, 98, 48, 5, 5);
						g.drawTexture(0, pos.x + 18, pos.y, 5, 5, 48 + (score % 1000 / 100) * 5, 48, 5, 5);
						g.drawTexture(0, pos.x + 24, pos.y, 5, 5, 48 + (score % 100 / 10) * 5, 48, 5, 5);
						g.drawTexture(0, pos.x + 30, pos.y, 5, 5, 48 + (score % 10) * 5, 48, 5, 5);
					}
				} else {
					if ( count / 3 % 2 == 0 ) {
						// Each digit d is read from source x 48+5d. For example, 275 uses 58, 83
						// and 73.
						g.drawTexture(0, pos.x + 18, pos.y, 5, 5, 48 + (score % 1000 / 100) * 5, 48, 5, 5);
						g.drawTexture(0, pos.x + 24, pos.y, 5, 5, 48 + (score % 100 / 10) * 5, 48, 5, 5);
						g.drawTexture(0, pos.x + 30, pos.y, 5, 5, 48 + (score % 10) * 5, 48, 5, 5);
					}
				}
			} else {
				if ( midFlag == true ) {
					g.drawTexture(0, pos.x + 12, pos.y, 5, 5, 98, 48, 5, 5);
					g.drawTexture(0, pos.x + 18, pos.y, 5, 5, 48 + (score % 1000 / 100) * 5, 48, 5, 5);
					g.drawTexture(0, pos.x + 24, pos.y, 5, 5, 48 + (score % 100 / 10) * 5, 48, 5, 5);
					g.drawTexture(0, pos.x + 30, pos.y, 5, 5, 48 + (score % 10) * 5, 48, 5, 5);
				} else {
					g.drawTexture(0, pos.x + 18, pos.y, 5, 5, 48 + (score % 1000 / 100) * 5, 48, 5, 5);
					g.drawTexture(0, pos.x + 24, pos.y, 5, 5, 48 + (score % 100 / 10) * 5, 48, 5, 5);
					g.drawTexture(0, pos.x + 30, pos.y, 5, 5, 48 + (score % 10) * 5, 48, 5, 5);
				}
			}
			// Restores white so that later draws are not tinted.
			g.setColorRGB(255, 255, 255);
		}
	}
}

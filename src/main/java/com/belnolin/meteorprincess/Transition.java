/*
 * Screen wipe made of rows of 16-px tiles. An OPEN wipe starts fully covered and drops a row every
 * fourth update; a CLOSE wipe starts with one row and adds a row every fourth update. Nothing
 * changes or is drawn until start() is called, and update returns true once the wipe has run past
 * its last row.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;

public class Transition {
	public static final int OPEN = 0, CLOSE = 1, OC_SPEED = 3;
	public static final int MAX_WIDTH = 8, MAX_HEIGHT = 10;
	private boolean startFlag;
	private int type, count, tick;
	
	public Transition() {
		startFlag = false;
		count = MAX_HEIGHT;
		type = OPEN;
	}
	
	public Transition(int type) {
		startFlag = false;
		count = 0;
		this.type = type;
		if (type == OPEN) {
			count = MAX_HEIGHT;
		} else if (type == CLOSE) {
			count = 0;
		}
	}
	
	public void start() {
		startFlag = true;
	}
	
	public boolean update() {
		if (startFlag) {
			if (type == CLOSE) {
				tick++;
				// tick runs 1..4 before resetting, so the row count changes every 4th call.
				if (tick > OC_SPEED) {
					tick = 0;
					count++;
				}
				if (count > MAX_HEIGHT) {
					return true;
				}
			} else if (type == OPEN) {
				tick++;
				if (tick > OC_SPEED) {
					tick = 0;
					count--;
				}
				// OPEN reports done once count goes below 0, about 44 calls after start with
				// MAX_HEIGHT 10.
				if (count < 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void draw(Graphics g) {
		
		if (startFlag) {
			for (int i = 0; i < MAX_HEIGHT; i++) {
				for (int j = 0; j < MAX_WIDTH; j++) {
					// Only rows 0..count are drawn, so OPEN clears from the bottom up and CLOSE
					// fills from the top down. Tiles are 17 px on a 16-px grid, so neighbours
					// overlap by one pixel.
					if (i <= count) {
						g.drawTexture(0, j*16 - 4, i*16, 17, 17, 0, 208, 16, 16);
					}
				}
			}
		}
	}
}

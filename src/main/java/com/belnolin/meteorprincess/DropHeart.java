/*
 * A heart that, once start is called, flies from a given point in an arc under gravity while
 * flashing between two frames. Before start it neither moves nor draws.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.Vec2D;

public class DropHeart {

	public static final int TEX_WIDTH	= 16;
	public static final int TEX_HEIGHT	= 16;
	public static final double GRAVITY = 0.1;
	
	private Vec2D		pos;
	private Vec2D		mov;
	private boolean		startFlag;
	private int			animCount;
	
	public DropHeart() 
	{
		pos = new Vec2D(60,60);
		if(MGMath.rand(1) == 0) {
			mov = new Vec2D(( (double)MGMath.rand(2,8)/10), -( (double)MGMath.rand(8,20)/10) );
		} else {
			mov = new Vec2D(-( (double)MGMath.rand(2,8)/10), -( (double)MGMath.rand(8,20)/10) );
		}
		
		animCount = 0;
		startFlag = false;
	}
	
	/**
	 * Each call picks a fresh random velocity with an upward vertical part, replacing the one set
	 * in the constructor.
	 */
	public void start(int p_x, int p_y)
	{
		pos.x = p_x;
		pos.y = p_y;
		if(MGMath.rand(1) == 0) {
			mov = new Vec2D(( (double)MGMath.rand(2,8)/10), -( (double)MGMath.rand(8,20)/10) );
		} else {
			mov = new Vec2D(-( (double)MGMath.rand(2,8)/10), -( (double)MGMath.rand(8,20)/10) );
		}
		animCount = 0;
		startFlag = true;
	}
	
	public void update()
	{
		if(startFlag) {
			pos.x += mov.x;
			pos.y += mov.y;
			// Gravity is added after the move, so a starting vertical speed of -1.5 reaches 0
			// after 15 updates and the heart then falls.
			mov.y += GRAVITY;
			animCount++;
		}
	}
	
	public void draw(Graphics g, int tex)
	{
		if(startFlag) {
			// The frame switches every 3 updates.
			if(animCount/3 % 2 == 0) {
				g.drawTexture(tex, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 80, 16, TEX_WIDTH, TEX_HEIGHT);
			} else {
				g.drawTexture(tex, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 96, 16, TEX_WIDTH, TEX_HEIGHT);
			}
		}
	}
}

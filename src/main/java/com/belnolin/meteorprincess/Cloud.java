/*
 * A cloud that rises from below the screen and respawns once it passes the top. It can also play a
 * break animation that ends in a fade. The owner calls setPSpeed and breakOut as needed, then
 * update and draw once per frame.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.Vec2D;

public class Cloud {

	public static final int TEX_WIDTH	= 32;
	public static final int TEX_HEIGHT	= 16;	
	
	private Vec2D		pos;
	private double		pSpeed;
	private double		speed;
	private boolean		breakFlag;
	private int			alpha;
	
	private int animCount;
	private int animNum;
	
	public Cloud()
	{
		pos = new Vec2D(MGMath.rand(4) * 24 - 6, MGMath.rand(80) + Boot.SCREEN_HEIGHT);
		
		speed = (double)MGMath.rand(12,16) / 10;
		breakFlag = false;
		alpha = 255;
	}

	public void breakOut()
	{
		breakFlag = true;
	}
	
	public void setPSpeed(double p_s)
	{
		pSpeed = p_s;
	}
	
	public double getX() { return pos.x; }
	public double getY() { return pos.y; }
	
	public void update()
	{
		pos.y -= speed + pSpeed;
		
		// Once the cloud is fully above the top edge, it respawns below the screen with its break
		// state cleared, so the object can be reused.
		if(pos.y < -TEX_HEIGHT) {
			pos.x = MGMath.rand(4) * 24 - 6;
			pos.y = MGMath.rand(80) + Boot.SCREEN_HEIGHT;
			animCount = 0;
			animNum = 0;
			alpha = 255;
			breakFlag = false;
			speed = (double)MGMath.rand(12,16) / 10;
		}
		
		if(breakFlag) {
			// The frame advances every 6 updates. animCount stops at 18, where animNum becomes 3,
			// and alpha then drops by 5 per update, so it goes from 255 to 0 in 51 updates.
			animNum = (animCount / 6) % 4;
			if(animNum > 2) {
				animNum = 3;
				alpha -= 5;
				if(alpha < 0) alpha = 0;
			} else {
				animCount++;
			}
		}
	}
	
	public void draw(Graphics g, int tex)
	{
		if(animNum == 3) g.setAlpha(alpha / 255.0);

		// With animNum 0 to 3, the source x is 80, 112, 144 or 176.
		g.drawTexture(tex, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 80 + animNum * 32, 0, TEX_WIDTH, TEX_HEIGHT);
		g.setAlpha(1.0);
	}
}

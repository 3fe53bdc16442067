/*
 * A pickup (heart, prickle, coin or sheep) that scrolls upward in one of four lanes and recycles
 * itself through reset when it leaves the top. Each frame the owner sets pSpeed, calls update with
 * an extra speed and then draws it. end stops the recycling, and setSheepNakedFlag switches a
 * sheep to its shorn look with a wool puff that follows it and fades.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.Vec2D;

public class Item {

	public final static int TEX_WIDTH	= 16;
	public final static int TEX_HEIGHT	= 16;
	
	public final static int TYPE_HEART	= 0;
	public final static int TYPE_PRICKLE	= 1;
	public final static int TYPE_COIN	= 2;
	public final static int TYPE_SHEEP = 3;
	public final static int TYPE_NUM	= 4;
	
	public static int DIR_LEFT	= 0;
	public static int DIR_RIGHT	= 1;
	
	private Vec2D		pos;
	private Vec2D		woolPos;
	private double		pSpeed;
	private double		speed;
	private int			type,dir;
	private boolean 	sheepNakedFlag;
	private boolean		endFlag;
	private double		woolAlpha;
	
	private int animCount;
	private int woolAnimCount, woolAnim;
	
	public Item()
	{
		// 乱数設定
		pos = new Vec2D();
		woolPos = new Vec2D(-TEX_WIDTH , -TEX_HEIGHT);
		reset();
	}

	/**
	 * update also calls this to recycle the item. x is a lane spaced 24 pixels apart plus 4, y is
	 * below the screen, and the wool is parked off-screen. endFlag is not cleared here.
	 */
	public void reset()
	{
		pos.x = (MGMath.rand(4) * 24) + 4;
		pos.y = MGMath.rand(80) + Boot.SCREEN_HEIGHT;
		woolPos.x = -TEX_WIDTH;
		woolPos.y = -TEX_HEIGHT;
		speed = (double)MGMath.rand(4,8) / 10;
		type = MGMath.rand(100);
		dir = MGMath.rand(1);
		// The roll maps as follows: below 5 is a heart, 5 to 39 a prickle at a fixed speed of 1.0,
		// 40 to 84 a coin, and 85 or more a sheep. For example, a roll of 50 gives a coin.
		if(type < 5) {
			type = TYPE_HEART;
		} else if(type >= 5 && type < 40 ) {
			type = TYPE_PRICKLE;
			speed = 1.0;
		} else if(type >= 40 && type < 85 ) {
			type = TYPE_COIN;
		} else if(type >= 85 ) {
			type = TYPE_SHEEP;
		}
		sheepNakedFlag = false;
		animCount = 0;
		
		woolAnimCount = 0;
		woolAnim = 0;
		woolAlpha = 1.0;
	}

	public void setPSpeed(double p_s)
	{
		pSpeed = p_s;
	}
	
	public double getX() { return pos.x; }
	public double getY() { return pos.y; }
	public int getType() { return type; }
	public void end() { endFlag = true; }
	public void setSheepNakedFlag(boolean stat) { sheepNakedFlag = stat; }
	public boolean getSheepNakedFlag() { return sheepNakedFlag; }
	
	public void update(double l_s)
	{
		animCount++;
		pos.y -= speed + pSpeed + l_s;
		
		if( !endFlag ) {
			if( pos.y < -TEX_HEIGHT ) {
				reset();
			}
		} else {
			// After end, the item is held just above the top instead of respawning, and its
			// animation counter is reset.
			if( pos.y < -TEX_HEIGHT ) {
				pos.y = -TEX_HEIGHT;
				animCount = 0;
			}
		}
		
		if(sheepNakedFlag) {
			woolPos.x = pos.x;
			woolPos.y = pos.y;
			// Wool frames 0, 1 and 2 change every 6 counts. After 17 counts the wool stays on
			// frame 2 and its alpha drops by 0.05 per update.
			if(woolAnimCount >= 17) {
				woolAnimCount = 17;
				woolAlpha -= 0.05;
				if(woolAlpha < 0.0) woolAlpha = 0.0;
			} else {
				woolAnimCount++;
				woolAnim = (woolAnimCount/6) % 3;
			}
		}
	}
	
	public void draw(Graphics g, int tex)
	{
		if(type == TYPE_HEART) {
			g.drawTexture(tex, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 48, 16, TEX_WIDTH, TEX_HEIGHT);
		} else if(type == TYPE_PRICKLE) {
			g.drawTexture(tex, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 64, 16, TEX_WIDTH, TEX_HEIGHT);
		} else if(type == TYPE_COIN){
			
			// The coin cycles through 9 frames 16 pixels apart, each shown for 4 updates, so one
			// loop lasts 36 updates.
			g.drawTexture(tex, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, ((animCount/4) % 9) * TEX_WIDTH + 112, 32, TEX_WIDTH, TEX_HEIGHT);
		} else if(type == TYPE_SHEEP) {
			if(!sheepNakedFlag) {
				if(dir == DIR_LEFT) {
					g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 96, (animCount/8)%2 * TEX_HEIGHT+176, TEX_WIDTH, TEX_HEIGHT);
				} else if(dir == DIR_RIGHT) {
					g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 112, (animCount/8)%2 * TEX_HEIGHT+176, TEX_WIDTH, TEX_HEIGHT);
				}
			} else {
				g.setAlpha(woolAlpha);
				// The 32-wide wool is shifted 8 pixels left so it sits centred over the 16-wide
				// sheep.
				g.drawTexture(0, woolPos.x-8, woolPos.y, 32, 16, woolAnim * 32+112, 0, 32, 16);
				g.setAlpha(1.0);

				if(dir == DIR_LEFT) {
					g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 96, (animCount/8)%2 * TEX_HEIGHT+208, TEX_WIDTH, TEX_HEIGHT);
				} else if(dir == DIR_RIGHT) {
					g.drawTexture(0, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, 112, (animCount/8)%2 * TEX_HEIGHT+208, TEX_WIDTH, TEX_HEIGHT);
				}
			}
		}
	}
}

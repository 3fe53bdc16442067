/*
 * Holds the player character's position, health and timed visual states, advanced once per tick by
 * update and rendered by draw. Callers start motion or states through moveX, move, damage, blink
 * and effect. update decays the motion, steps the counters and clears timed states, and draw picks
 * one sprite branch from the float, fall and damage flags. Two trailing shadow positions follow
 * pos.x at different speeds and are drawn behind the body. Health is clamped to 0..MAX_HP at the
 * end of each update.
 */
package com.belnolin.meteorprincess;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.Vec2D;

public class Player {
	public static final int EFFECT_TYPE_COIN = 0;
	public static final int EFFECT_TYPE_HEART = 1;
	public static final int MAX_HP = 3;
	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	public static final int TEX_WIDTH = 16;
	public static final int TEX_HEIGHT = 16;

	/**
	 * animCount ticks on every update and drives frame choice; bAnimCount times the blink and
	 * effectCount times the pickup effect.
	 */
	private int dir, animCount, bAnimCount, hp, effectType, effectAnimCount, effectCount;
	private boolean movFlag, blinkFlag, fallFlag, effectStartFlag, damageFlag, floatFlag, visibleFlag;
	private Vec2D pos, mov, dmgMov, sdwPos, sdwPos2;

	public Player() {
		pos = new Vec2D(52, 48);
		mov = new Vec2D(0, 0);
		dmgMov = new Vec2D(0, 0);
		animCount = 0;
		blinkFlag = false;
		hp = MAX_HP;
		sdwPos = new Vec2D(pos.x, pos.y);
		sdwPos2 = new Vec2D(pos.x, pos.y);
		fallFlag = false;

		effectStartFlag = false;
		effectCount = 0;

		floatFlag = false;
		visibleFlag = true;
	}

	/**
	 * Calling this while an effect is already running only swaps its type, and effectCount keeps
	 * counting from where it is.
	 */
	public void effect(int type) {
		effectType = type;
		if ( effectStartFlag == false ) {
			effectStartFlag = true;
		}
	}

	public void setSdwPosY(double y, double y2) {
		sdwPos.y = y;
		sdwPos2.y = y2;
	}

	/**
	 * Ignored while a slide is in progress, unlike move, which always overrides the current
	 * motion.
	 */
	public void moveX(double vx) {
		if (movFlag == false) {
			movFlag = true;
			mov.x = vx;
		}
	}

	public void move(double vx, double vy) {
		movFlag = true;
		mov.x  = vx;
		mov.y = vy;
	}

	public void blink() {
		blinkFlag = true;
		bAnimCount = 0;
	}

	public boolean getBlinkFlag() {
		return blinkFlag;
	}

	/**
	 * hp may briefly go below 0 here until update clamps it. damageFlag is cleared only when the
	 * blink timer in update expires.
	 */
	public void damage() {
		hp--;
		damageFlag = true;
	}

	public void setFloatFlag(boolean b) {
		floatFlag = b;
	}

	public void heal() {
		if ( hp < MAX_HP ) {
			hp++;
		}
	}

	public void setFallFlag(boolean b) {
		fallFlag = b;
	}

	public int getHP() {
		return hp;
	}

	public double getX() {
		return pos.x;
	}

	public double getY() {
		return pos.y;
	}

	public void update() {
		if ( effectStartFlag == true ) {
			effectCount++;
			// The frame index steps every 4 ticks: counts 1–3 give 0 and 4–7 give 1, up to 5 at
			// count 20. At count 21 the effect ends.
			effectAnimCount = (effectCount / 4) % 6;
			if ( effectCount > 20 ) {
				effectCount = 0;
				effectAnimCount = 0;
				effectStartFlag = false;
			}
		}

		animCount++;
		// Horizontal speed loses 1 per tick toward zero. For example, moveX(4) moves 4, 3, 2 and
		// then 1 pixel, 10 in all, and then stops. mov.y is added unchanged on each tick while
		// sliding.
		if ( movFlag == true ) {
			pos.x += mov.x;
			pos.y += mov.y;
			if ( mov.x > 1 ) {
				mov.x -= 1;
				dir = DIR_LEFT;
			} else if ( mov.x < -1 ) {
				mov.x += 1;
				dir = DIR_RIGHT;
			} else {
				mov.x = 0;
				movFlag = false;
			}
		}

		// The shadows chase pos.x at 3 and 2 pixels per tick and snap onto it once they are within
		// that step, so they trail behind a fast slide.
		if ( sdwPos.x - pos.x > 3 ) {
			sdwPos.x -= 3;
		} else if ( sdwPos.x - pos.x < -3 ) {
			sdwPos.x += 3;
		} else {
			sdwPos.x = pos.x;
		}


		if ( sdwPos2.x - pos.x > 2 ) {
			sdwPos2.x -= 2;
		} else if ( sdwPos2.x - pos.x < -2 ) {
			sdwPos2.x += 2;
		} else {
			sdwPos2.x = pos.x;
		}

		if ( blinkFlag == true ) {
			bAnimCount++;
			// The blink lasts 51 ticks, and ending it also clears damageFlag.
			if ( bAnimCount > 50 ) {
				bAnimCount = 0;
				blinkFlag = false;
				damageFlag = false;
			}
		}

		if ( damageFlag == true ) {
			dmgMov.x = MGMath.rand(1);
			dmgMov.y = MGMath.rand(1);
		} else {
			dmgMov.x = 0;
			dmgMov.y = 0;
		}

		if ( hp > MAX_HP ) {
			hp = MAX_HP;
		} else if ( hp < 0 ) {
			hp = 0;
		}
	}

	public void draw(Graphics g, int texID) {
		if ( visibleFlag == true ) {
			if ( floatFlag == false ) {
				if ( fallFlag == false ) {
					if ( damageFlag == false ) {
						g.setColorRGBA(249, 135, 172, 0.8);
						// The source column alternates between 16 and 32 every 4 ticks, and dir
						// picks the row. Both tinted shadow copies are drawn before the body so
						// the body stays on top.
						g.drawTexture(texID, sdwPos2.x, pos.y, TEX_WIDTH, TEX_HEIGHT, (animCount / 4) % 2 * 16 + 16, dir * 16 + 32, 16, 16);
						g.setColorRGBA(90, 70, 90, 0.9);
						g.drawTexture(texID, sdwPos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, (animCount / 4) % 2 * 16 + 16, dir * 16 + 32, 16, 16);
						g.setColorRGBA(255, 255, 255, 1);
						// While blinking, the source row flips between dir*16 and dir*16+32 every
						// 3 ticks. Otherwise bAnimCount is 0 and the row is dir*16.
						g.drawTexture(texID, pos.x , pos.y, TEX_WIDTH, TEX_HEIGHT, (animCount / 4) % 2 * 16 + 16, dir * 16 + (bAnimCount / 3) % 2 * 32, TEX_WIDTH, TEX_HEIGHT);
					} else {
						// Damage frames cycle 0, 1, 2 every 3 ticks and frame 2 is skipped, which
						// gives a flicker; dmgMov adds a random jitter.
						if ( (animCount / 3) % 3 != 2 ) {
							g.drawTexture(texID, pos.x + dmgMov.x, pos.y + dmgMov.y, TEX_WIDTH, TEX_HEIGHT, (animCount / 3) % 3 * 16 + 128, 48, TEX_WIDTH, TEX_HEIGHT);
						}
					}
				} else {
					g.drawTexture(texID, pos.x, pos.y, TEX_WIDTH, TEX_HEIGHT, (animCount / 4) % 2 * 16 + 48, 0, TEX_WIDTH, TEX_HEIGHT);
				}
			} else {
				g.drawTexture(texID, pos.x, pos.y, 18, 25, 192 + (animCount / 4) % 2 * 18, 64, 18, 25);
			}

			if ( effectStartFlag == true ) {
				if ( effectType == EFFECT_TYPE_COIN ) {
					// Effects are read from texture 0 whatever texID is passed in.
					g.drawTexture(0, pos.x, pos.y, 16, 16, effectAnimCount * 16, 176, 16, 16);
				} else if ( effectType == EFFECT_TYPE_HEART ) {
					g.drawTexture(0, pos.x, pos.y, 16, 16, effectAnimCount * 16, 192, 16, 16);
				}
			}
		}
	}

	public boolean getFloatFlag() {
		return floatFlag;
	}

	public boolean getDamageFlag() {
		return damageFlag;
	}

	public void setVisibleFlag(boolean b) {
		this.visibleFlag = b;
	}
}

/*
 * Per-frame position tween from start to last. Callers set the endpoints, speed and motion type,
 * call start(), then call update once per game loop and read getX and getY. update moves current
 * by one step and returns true on the call where both axes arrive.
 */
package com.belnolin.mgengine;

public class MGAnim {
	// Position Tweening
	//　vecは各ゲームループごとの移動量
	public static final int MOTION_NONE = 0,
							MOTION_LINEAR = 1,
							MOTION_EASE_IN = 2,
							MOTION_EASE_OUT = 3,
							MOTION_EASE_INOUT = 4,
							MOTION_BOUND = 5;
	private Vec2D start, last, current, vec;
	private int motionType = MOTION_LINEAR, delayTime;
	private double speed = 5;
	private boolean xGoalFlag = false, yGoalFlag = false, firstStartFlag = false;
	private boolean startFlag = false, loopFlag = false;
	
	public MGAnim() {
		start = new Vec2D(0, 0);
		last = new Vec2D(0, 0);
		current = new Vec2D(0, 0);
		vec = new Vec2D(0, 0);
		startFlag = false;
		xGoalFlag = false;
		yGoalFlag = false;
		firstStartFlag = false;
		loopFlag = false;
		delayTime = 0;
	}
	
	public MGAnim(double x1, double y1, double x2, double y2) {
		start = new Vec2D(x1, y1);
		last = new Vec2D(x2, y2);
		current = new Vec2D(x1, y1);
		vec = new Vec2D(0, 0);
		startFlag = false;
		xGoalFlag = false;
		yGoalFlag = false;
		firstStartFlag = false;
		loopFlag = false;
		delayTime = 0;
	}
	
	public double getX() {
		return current.x;
	}
	
	public double getY() {
		return current.y;
	}
	
	public boolean getStartFlag() {
		return startFlag;
	}
	
	public void setStartLocation(double x1, double y1) {
		start.x = x1;
		start.y = y1;
		current.x = x1;
		current.y = y1;
	}
	
	public void setLastLocation(double x2, double y2) {
		last.x = x2;
		last.y = y2;
	}
	
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	public void setMotionType(int type) {
		motionType = type;
	}
	
	public void setLoopFlag(boolean flag) {
		loopFlag = flag;
	}
	
	public void start() {
		firstStartFlag = true;
		startFlag = true;
	}
	
	public void stop() {
		startFlag = false;
	}
	
	public void reset() {
		startFlag = false;
		xGoalFlag = false;
		yGoalFlag = false;
		vec.x = 0;
		vec.y = 0;
		delayTime = 0;
	}
	
	//return finish
	public boolean update() {
		delayTime++;
		// 瞬時移動ではない場合（ディレイ用）
		if (startFlag && delayTime >= 5) {
			// xの移動が目的点に到着したかどうか
			if (vec.x > 0) {
				if (current.x >= last.x - 1) {
					current.x = last.x;
					xGoalFlag = true;
				}
			} else if (vec.x < 0) {
				if (current.x <= last.x + 1) {
					current.x = last.x;
					xGoalFlag = true;
				}
			} else if (start.x == last.x) xGoalFlag = true;
			// yの移動が目的点に到着したかどうか
			if (vec.y > 0) {
				if (current.y >= last.y - 1) {
					current.y = last.y;
					yGoalFlag = true;
				}
			} else if (vec.y < 0) {
				if (current.y <= last.y + 1) {
					current.y = last.y;
					yGoalFlag = true;
				}
			} else if (start.y == last.y) yGoalFlag = true;
			// 両座標が目的地に設定したならば、
			if (xGoalFlag && yGoalFlag) {
				reset();
				return true;
			}
			
			// LINEAR steps a fixed 1/(speed*5) of the whole distance: with speed 5, 0 to 100 moves
			// 4 per call and arrives after 25 calls. EASE_OUT steps 1/speed of what remains (20,
			// 16, 12.8, and so on) and arrives after about 21 calls.
			if (motionType == MOTION_LINEAR) {
				vec.subtract(last, start);
				vec.scale(1/(speed*5));
				// 各画面ごとに移動量を決める
				current.add(vec);
			} else if (motionType == MOTION_EASE_OUT) {
				vec.subtract(last, current);
				vec.scale(1/(speed));
				current.add(vec);
			}
		} else {
			// While waiting or stopped, current is held at start. With loopFlag set after a first
			// start(), this undoes the reset done on arrival, so the tween replays from start
			// after another 5-call hold.
			current.x = start.x;
			current.y = start.y;
			if (loopFlag && firstStartFlag) startFlag = true;
		}
		return false;
	}
	
	public void draw(Graphics g) {
		// Prints the current and target positions as text at the top left.
		g.drawText(current.x + "-" + current.y, 0.0, 0.0);
		g.drawText(last.x + "-" + last.y, 0.0, 32.0);
	}
}

/*
 * Stateless overlap tests on integer coordinates for points, axis-aligned rectangles and circles.
 */
package com.belnolin.mgengine;

public class Collision {
	// コンストラクタ
	public Collision() {
	
	}
	
	// 点と点
	public static boolean point(int ax, int ay, int bx, int by) {
		if (ax == bx) {
			if (ay == by) {
				return true;
			}
		}
		return false;
	}
	
	// 四角と四角
	public static boolean rect(int ax, int ay, int awidth, int aheight, int bx, int by, int bwidth, int bheight) {
		// The comparisons are strict, so rectangles that only share an edge do not collide; for
		// example, x 0 width 10 against x 10 returns false.
		if (ax < bx + bwidth) {
			if (ax + awidth > bx) {
				if (ay < by + bheight) {
					if (ay + aheight > by) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	// 円と円
	public static boolean circle(int ax, int ay, int ar, int bx, int by, int br) {
		// Circles collide when the centre distance is below the sum of the radii; exactly touching
		// counts as apart.
		double length = Math.sqrt((bx-ax) * (bx-ax) + (by-ay) * (by-ay));
		if (length < (ar+br))
			return true;
		
		return false;
	}

}

package com.belnolin.mgengine;

/**
 * 2D vector of doubles, used both for positions and for per-frame moves.
 */
public class Vec2D {
	public double x, y;
	
	public Vec2D() {
		this(0, 0);
	}
	
	public Vec2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	// this += v
	public void add(Vec2D v) {
		x += v.x;
		y += v.y;
	}
	
	// this = a - b
	public void subtract(Vec2D a, Vec2D b) {
		// This may be a or b: each line reads only its own component before writing it.
		x = a.x - b.x;
		y = a.y - b.y;
	}
	
	public void scale(double s) {
		x *= s;
		y *= s;
	}
}

/*
 * Tracks one pointer for a frame loop. set() stores the latest position and MotionEvent action,
 * and update(), once per frame, either counts the frames the pointer has been down or, when it is
 * up, resets that count and the gesture start. The down, keepDown and delayDown queries read the
 * count. flick, flickUD and slideUD compare the start with the current position held in shared
 * fields, so they are read after update in the same frame.
 */
package com.belnolin.mgengine;

import android.view.MotionEvent;

public class Touch
{
	public static final int POINTS_NUM = 5;
	
	public static final int FLICK_NONE = -1;
	public static final int FLICK_UP = 0;
	public static final int FLICK_DOWN = 1;
	public static final int FLICK_LEFT = 2;
	public static final int FLICK_RIGHT = 3;
	public static final int SLIDE_NONE = -1;
	public static final int SLIDE_UP = 0;
	public static final int SLIDE_DOWN = 1;
	public static final int SLIDE_LEFT = 2;
	public static final int SLIDE_RIGHT = 3;

	public float x;
	public float y;
	private int frame;
	private int action;

	private int flickAmp = 40;
	private float flickDistanceX = 0;
	private float flickDistanceY = 0;
	private int firstX = 0;
	private int firstY = 0;
	private int lastX  = 0;
	private int lastY  = 0;

	public Touch()
	{
		this.x = 0;
		this.y = 0;
		this.action = MotionEvent.ACTION_CANCEL;
	}

	public Touch(int flickAmp)
	{
		this.x = 0;
		this.y = 0;
		this.action = MotionEvent.ACTION_CANCEL;
		this.flickAmp = flickAmp;
	}

	public void	update()
	{
		// Only down and move actions count as held; up, cancel and any other action end the press.
		if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_MOVE)
		{
			frame++;
		}
		else
		{
			// Setting first and last to the current point makes them equal, which blocks the flick
			// checks until a new press moves the pointer.
			frame = 0;
			firstX = (int)x;
			firstY = (int)y;
			lastX = (int)x;
			lastY = (int)y;
		}
	}

	public void set(float x, float y, int action)
	{
		this.x = x;
		this.y = y;
		this.action = action;
	}

	public void set(float[] x, float[] y, int action)
	{
		this.action = action;
	}

	public boolean down()
	{
		return frame==1;
	}

	public boolean down(int delay)
	{
		return frame==delay;
	}

	public void setFlickAmp(int flickAmp)
	{
		this.flickAmp = flickAmp;
	}

	public boolean keepDown()
	{
		return frame>1;
	}

	public boolean keepDown(int delay)
	{
		return frame>delay;
	}
	
	public boolean delayDown(int delayStartTime, int delayTime)
	{
		return frame==1 || (frame>delayStartTime && frame%delayTime==0);
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public int getAction()
	{
		return action;
	}
	
	public int getFrame()
	{
		return frame;
	}

	public int getFirstX()
	{
		return this.firstX;
	}

	public int getLastX()
	{
		return this.lastX;
	}

	/**
	 * Distances are first minus last, so a move toward smaller x or y is positive: with flickAmp
	 * 40, firstX 200 and x now 150 the distance is 50, giving FLICK_LEFT. Horizontal is checked
	 * first, so a diagonal past the threshold on both axes reports left or right.
	 */
	public int flick()
	{
		if(frame==1)
		{
			firstX = (int)x;
			firstY = (int)y;
			lastX = (int)x;
			lastY = (int)y;
		}
		else if(frame>1)
		{
			lastX = (int)x;
			lastY = (int)y;
			flickDistanceX = firstX-lastX;
			flickDistanceY = firstY-lastY;
		}
		if(firstX!=lastX)
		{
			if(flickDistanceX > +flickAmp && flickDistanceX > 0 )
			{
				return FLICK_LEFT;
			}
			else if(flickDistanceX < -flickAmp && flickDistanceX < 0)
			{
				return FLICK_RIGHT;
			}
		}
		if(firstY!=lastY)
		{
			if(flickDistanceY > +flickAmp && flickDistanceY > 0 )
			{
				return FLICK_UP;
			}
			else if(flickDistanceY < -flickAmp && flickDistanceY < 0)
			{
				return FLICK_DOWN;
			}
		}
		return FLICK_NONE;
	}

	public int flickUD()
	{
		if(frame==1)
		{
			firstY = (int)y;
			lastY  = (int)y;
		}
		else if(frame>1)
		{
			lastY  = (int)y;
			flickDistanceY = firstY-lastY;
		}
		if(firstY!=lastY)
		{
			if(flickDistanceY > +flickAmp && flickDistanceY > 0 )
			{
				return FLICK_UP;
			}
			else if(flickDistanceY < -flickAmp && flickDistanceY < 0)
			{
				return FLICK_DOWN;
			}
		}
		return FLICK_NONE;
	}

	/**
	 * After each reported step the start moves to the current y. With interval 30, a drag from 100
	 * to 135 returns SLIDE_DOWN, and the next step needs more than 30 pixels beyond 135.
	 */
	public int slideUD(int interval)
	{
		if(frame==1)
		{
			firstY = (int)y;
			lastY  = (int)y;
		}
		else if(frame>1)
		{
			lastY  = (int)y;
			flickDistanceY = lastY-firstY;
		}
		if(flickDistanceY > +interval || flickDistanceY < -interval)
		{
			if(flickDistanceY < 0 )
			{
				firstY = (int)y;
				lastY  = (int)y;
				flickDistanceY = 0;
				return SLIDE_UP;
			}
			else if(flickDistanceY > 0)
			{
				firstY = (int)y;
				lastY  = (int)y;
				flickDistanceY = 0;
				return SLIDE_DOWN;
			}
		}
		return SLIDE_NONE;
	}
}

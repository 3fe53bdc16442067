/*
 * Tracks up to maxFinger touch points, each with a down flag and a count of how many frames in a
 * row it has been held. update() runs once per frame after set() has supplied the current point
 * and flag arrays, and the down, keepDown and delayDown queries then read those counts. The
 * vertical gestures do not use the points: they read the single position given by setXY and the
 * frame count of finger 0, and keep their start and end in shared fields.
 */
package com.belnolin.mgengine;

import android.graphics.PointF;

public class MultiTouch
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
	private int action;
	private int fingerNum=0;
	public PointF[] points;
	private boolean[] downFlags;
	private int[] frame;

	private int flickAmp = 40;
	private float flickDistanceX = 0;
	private float flickDistanceY = 0;
	private int firstX = 0;
	private int firstY = 0;
	private int lastX  = 0;
	private int lastY  = 0;

	/**
	 * Arrays are sized by maxFinger, and fingerNum bounds every loop below; set() may swap in
	 * arrays shorter than this, which would then overflow.
	 */
	public MultiTouch(int maxFinger)
	{
		points=new PointF[maxFinger];
		downFlags=new boolean[maxFinger];
		frame=new int[maxFinger];
		for(int i=0;i<maxFinger;i++)
		{
			points[i]=new PointF(0,0);
			downFlags[i]=false;
			frame[i]=0;
		}
		fingerNum=maxFinger;
	}

	/**
	 * A held finger counts 1, 2, 3 and so on, and a lifted one drops back to 0, so a count of 1
	 * marks the first frame of a press.
	 */
	public void	update()
	{
		for(int i=0;i<fingerNum;i++)
		{
			if(downFlags[i])
			{
				frame[i]++;
			}
			else
			{
				frame[i]=0;
			}
		}
	}

	public void set(PointF[] points, boolean[] downFlags)
	{
		this.points=points;
		this.downFlags=downFlags;
	}

	public boolean down()
	{
		for(int i=0;i<fingerNum;i++)
		{
			if(frame[i]==1)
			{
				return true;
			}
		}
		return false;
	}

	public boolean down(int delay)
	{
		for(int i=0;i<fingerNum;i++)
		{
			if(frame[i]==delay)
			{
				return true;
			}
		}
		return false;
	}

	public boolean keepDown()
	{
		for(int i=0;i<fingerNum;i++)
		{
			if(frame[i]>1)
			{
				return true;
			}
		}
		return false;
	}

	public boolean keepDown(int delay)
	{
		for(int i=0;i<fingerNum;i++)
		{
			if(frame[i]>delay)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True on the first held frame, then every delayTime frames once past delayStartTime; with 30
	 * and 10 a finger fires at frames 1, 40, 50 and 60.
	 */
	public boolean delayDown(int delayStartTime, int delayTime)
	{
		for(int i=0;i<fingerNum;i++)
		{
			if(frame[i]==1 || (frame[i]>delayStartTime && frame[i]%delayTime==0))
			{
				return true;
			}
		}
		return false;
	}

	public void setXY(int x, int y)
	{
		this.x=x;
		this.y=y;
	}

	public float getX(int i)
	{
		return points[i].x;
	}

	public float getY(int i)
	{
		return points[i].y;
	}

	public boolean getDownFlag(int i)
	{
		return downFlags[i];
	}

	public int getFrame(int i)
	{
		return frame[i];
	}


	/**
	 * The distance is firstY minus lastY, compared with flickAmp (40): with firstY 300 and y now
	 * 250 the distance is 50, so the result is FLICK_UP.
	 */
	public int flickUD()
	{
		if(frame[0]==1)
		{
			firstY = (int)y;
			lastY  = (int)y;
		}
		else if(frame[0]>1)
		{
			lastY  = (int)y;
			flickDistanceY = firstY-lastY;
		}
		// Once a new press sets first and last equal, this stops a distance left from an earlier
		// press from being reported.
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
	 * Here the distance is lastY minus firstY, and after each step the start moves to the current
	 * y, so a long drag gives one SLIDE_UP or SLIDE_DOWN for each interval pixels.
	 */
	public int slideUD(int interval)
	{
		if(frame[0]==1)
		{
			firstY = (int)y;
			lastY  = (int)y;
		}
		else if(frame[0]>1)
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

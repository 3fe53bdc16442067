/*
 * Keeps a score that moves toward pending additions and deductions a few points per call, so that
 * a display can count up or down.
 */
package com.belnolin.mgengine;

public class Score
{
	private int score;
	private int bufferScore = 0;
	private int mBufferScore = 0;
	private int upper;
	private boolean waitFlag = false;

	public Score()
	{
		score = 0;
		upper = 5;
	}

	public Score(int scoreBuffer)
	{
		score = 0;
		upper = scoreBuffer;
	}

	/**
	 * Moves at most upper points from each buffer per call: with upper 5 and 12 buffered, three
	 * calls add 5, 5 and 2. The deduction block sets the return value last, so the result is true
	 * only when nothing was left to deduct at the start of the call.
	 */
	public boolean update()
	{
		if(bufferScore>0)
		{
			if(bufferScore<upper)
			{
				score+=bufferScore;
				bufferScore = 0;
			}
			else
			{
				score+=upper;
				bufferScore-=upper;
			}
			waitFlag=false;
		}
		else
		{
			waitFlag=true;
		}

		if(mBufferScore>0)
		{
			if(mBufferScore<upper)
			{
				score-=mBufferScore;
				mBufferScore = 0;
			}
			else
			{
				score-=upper;
				mBufferScore-=upper;
			}
			waitFlag=false;
		}
		else
		{
			waitFlag=true;
		}
		return waitFlag;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public void addScore(int score)
	{
		bufferScore+=score;
	}
	
	public void cutScore(int score)
	{
		mBufferScore+=score;
	}
	
	public void maxUpScore()
	{
		if(bufferScore!=0)
		{
			score += bufferScore;
			bufferScore = 0;
		}
	}

	public boolean getWaitFlag()
	{
		return waitFlag;
	}

	public int getScore()
	{
		return score;
	}
}

/*
 * Keeps a score that counts up gradually. Positive additions are buffered and released at most
 * upper points per update, while negative ones apply at once.
 */
package com.belnolin.meteorprincess;

public class Score {
	private int score, bufferScore, upper;
	private boolean waitFlag;

	public Score() {
		score = 0;
		bufferScore = 0;
		upper = 5;
		waitFlag = false;
	}
	
	public Score(int upper) {
		score = 0;
		bufferScore = 0;
		this.upper = upper;
		waitFlag = false;
	}
	
	public int length() {
		return String.valueOf(score).length();
	}

	public void cutScore(int upper) {
		
	}
	
	/**
	 * For example, upper 5 and a buffer of 12 release 5, then 5, then 2. The method returns true
	 * once the buffer is empty.
	 */
	public boolean update() {
		if ( bufferScore > 0 ) {
			if ( bufferScore < upper ) {
				score += bufferScore;
				bufferScore = 0;
			} else {
				score += upper;
				bufferScore -= upper;
			}
			waitFlag = false;
		} else {
			waitFlag = true;
		}
		
		return waitFlag;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void addScore(int score) {
		if ( score > 0 ) {
			bufferScore += score;
		} else {
			// A penalty never takes the score below 0 and does nothing when the score is already
			// 0.
			if ( this.score > 0 ) {
				if ( this.score < -score ) {
					this.score = 0;
				} else {
					this.score += score;
				}
			}
		}
	}

	public void directAddScore(int score) {
		this.score += score;		
	}
	
	/**
	 * Moves the whole buffer into the score at once.
	 */
	public void maxUpScore() {
		if ( bufferScore != 0 ) {
			score += bufferScore;
			bufferScore = 0;
		}
	}
	
	public boolean getWaitFlag() {
		return waitFlag;
	}
	
	public int getScore() {
		return score;
	}
}

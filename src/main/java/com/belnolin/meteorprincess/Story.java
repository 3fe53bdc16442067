/*
 * Shows story pages one at a time with fade transitions. Each page fades in, and the next and back
 * buttons work only once alpha reaches 1. Pressing next on the last page fades the scene out and
 * leaves to Title or Help, depending on mode.
 */
package com.belnolin.meteorprincess;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnolin.mgengine.Button;
import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.MultiTouch;
import com.belnolin.mgengine.Music;
import com.belnolin.mgengine.Sound;

public class Story extends MGScene {
	/**
	 * mode picks the exit scene and decides whether the first-run preference is saved.
	 */
	public static final int MODE_TITLE_BACK = 0;
	public static final int MODE_HELP_BACK = 1;
	/**
	 * storyNum runs from 2 to 5 and, below 5, is used directly as the texture index.
	 */
	public static final int MIN_STORY_NUM = 2;
	public static final int MAX_STORY_NUM = 5;
	
	private int storyNum, mode;
	private double alpha;
	private Button[] btn;
	private SharedPreferences pref;
	private boolean endFlag;
	private SharedPreferences.Editor editor;
	
	public Story() {
		mode = Story.MODE_TITLE_BACK;
	}

	public Story(int mode) {
		this.mode = mode;
	}

	@Override
	public void init(Context context, Sound sound, Music music) {
		btn = new Button[2];
		btn[0] = Button.create(12, 128, 32, 32, 192, 112, 224, 112);
		btn[1] = Button.create(76, 128, 32, 32, 128, 192, 160, 192);
		
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		
		storyNum = MIN_STORY_NUM;
		alpha = 0;
	}

	@Override
	public MGScene update(MultiTouch mTouch) {
		if ( endFlag == false ) {
			// The fade-in takes 20 ticks at 0.05 per tick. alpha is clamped to 1 below so that the
			// full-alpha check gating the buttons can succeed.
			alpha += 0.05;
		} else {
			alpha -= 0.05;
			if ( alpha <= 0 ) {
				if ( mode == MODE_TITLE_BACK ) {
					// Marks the story as seen, so Start goes to Title next time.
					editor = pref.edit();
					editor.putBoolean("init_run", true);
					editor.commit();
					return new Title();
				} else if ( mode == MODE_HELP_BACK  ) {
					return new Help();
				}
			}
		}
		
		if ( alpha > 1 ) {
			alpha = 1;
		} else if ( alpha < 0 ) {
			alpha = 0;
		}
		
		if ( alpha == 1 ) {
			if ( endFlag == false ) {
				// Because of the else-if, the next button is not polled in a tick where back was
				// released.
				if ( btn[0].update(mTouch) == Button.S_UP ) {
					if ( storyNum != MIN_STORY_NUM ) {
						storyNum--;
						// Resetting alpha makes the new page fade in.
						alpha = 0;
					}
				} else if ( btn[1].update(mTouch) == Button.S_UP ) {
					if ( storyNum != MAX_STORY_NUM ) {
						storyNum++;
						alpha = 0;
					} else {						
						// Pressing next on the last page starts the fade-out instead of advancing.
						endFlag = true;
					}
				}
			}
		}
		
		if ( storyNum < MIN_STORY_NUM ) {
			storyNum = MIN_STORY_NUM;
		} else if ( storyNum > MAX_STORY_NUM ) {
			storyNum = MAX_STORY_NUM;
		}
		
		return null;
	}

	@Override
	public void draw(Graphics g) {
		g.setBgColor(0, 0, 0);
		
		g.setColorRGB(255, 255, 255);
		g.setAlpha(alpha);
		if ( storyNum != MAX_STORY_NUM ) {
			g.drawTexture(storyNum, 12, 0, 96, 128, 0, 0, 96, 128);
		} else {
			// The last page draws texture 1 at a full 128×128 instead of a 96-wide page.
			g.drawTexture(1, 0, 0, 128, 128, 0, 0, 128, 128);
		}
		// The back button is hidden on the first page, where the check in update also ignores it.
		if ( storyNum != MIN_STORY_NUM ) {
			btn[0].draw(g, 0, "");
		}
		btn[1].draw(g, 0, "");
		g.setAlpha(1.0);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void exit() {
	}

}

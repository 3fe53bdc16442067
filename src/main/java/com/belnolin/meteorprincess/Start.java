/*
 * Opening scene that loads sound effects and fades a black overlay out to reveal a logo. It waits,
 * then fades back to black and hands over to Story when the init_run preference is unset, or to
 * Title otherwise. time is the overlay's alpha and drives the whole sequence.
 */
package com.belnolin.meteorprincess;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.MultiTouch;
import com.belnolin.mgengine.Music;
import com.belnolin.mgengine.Sound;

public class Start extends MGScene {
	
	private static final long serialVersionUID = 1L;
	public static final int[] resources = {
	// Texture
		R.drawable.chara,
		R.drawable.item_desc,
		R.drawable.story_board_0,
		R.drawable.story_board_1,
		R.drawable.story_board_2,
		R.drawable.dev_info,

	};
	
	private SharedPreferences pref;
	boolean startFlag = false, touchFlag = false;
	double time, intervalTime;
	private Sound sound;
	private Music music;
	
	@Override
	public void init(final Context context, final Sound sound, final Music music) {
		this.pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
				
		sound.load(R.raw.coin_get_se);
		sound.load(R.raw.damage_se);
		sound.load(R.raw.heart_se);
		sound.load(R.raw.sheep_se);
		
		this.sound = sound;
		this.sound.volumeOn();
		this.music = music;
	
		time = 1.0;
	}

	@Override
	public MGScene update(MultiTouch mTouch) {
		if ( startFlag == false ) {
			// The fade-in takes 13 ticks, since 1 − 13×0.08 is below 0. time is then pinned at
			// exactly 0, and the hold lasts until intervalTime passes 150.
			time -= 0.08;
			if ( time < 0 ) {
				time = 0;
				intervalTime++;
				if ( intervalTime > 150 ) {
					startFlag = true;
				}
			}
		} else {
			// A tap makes the fade-out faster, at 0.05 per tick instead of 0.02.
			if ( touchFlag == true ) {
				time += 0.05;
			} else {
				time += 0.02;
			}
			if ( time > 1.0 ) {
				// Story writes init_run when it is left in title mode, so later launches go
				// straight to Title.
				if ( pref.getBoolean("init_run", false) == false ) {
					return new Story();
				} else {
					return new Title();
				}
			}
		}
		
		// Taps count only while the overlay is fully faded out, since time equals 0 only then.
		if ( mTouch.down() == true && time == 0 ) {
			startFlag = true;
			touchFlag = true;
		}
		
		return null;
	}

	@Override
	public void draw(Graphics g) {
		// The texture list is set on every draw, and texture index 0 refers to the first resource.
		g.setTextures(resources);
		
		g.setBgColor(255, 255, 255);
		
		g.setColorRGBA(255, 255, 255, 1.0);
		g.drawTexture(0, 24, 76, 73, 9, 0, 247, 73, 9);
		g.setColorRGBA(0, 0, 0, time);
		g.drawRect(0, 0, Boot.SCREEN_WIDTH, Boot.SCREEN_HEIGHT);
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

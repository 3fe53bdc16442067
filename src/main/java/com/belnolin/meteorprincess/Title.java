/*
 * Runs the title screen. init loads the saved high score, starts the looping title music and
 * builds three buttons. Each frame, update advances the animation and returns the next scene, or
 * null to stay here; draw renders whatever state update left. Buttons are polled only after the
 * opening Transition finishes. The first button starts a fly-away animation that ends in Play, the
 * second fades to white and returns Help, and the third launches the activity named LBActivity.
 * The shared count field drives both the bobbing and the blinking.
 */
package com.belnolin.meteorprincess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belnolin.mgengine.Button;
import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.MultiTouch;
import com.belnolin.mgengine.Music;
import com.belnolin.mgengine.Sound;
import com.belnolin.mgengine.Vec2D;

public class Title extends MGScene {
	private static final long serialVersionUID = 1L;
	private boolean startFlag, helpStartFlag;
	private Player player;
	private Button[] btn;
	private Sound sound;
	private Music music;
	private Context context;
	private Vec2D pos, mov, bPos, bMov, cPos;
	private SharedPreferences pref;
	private Transition trans;
	private double charaBob, cloudBob, moveAlpha;
	/**
	 * The start* background components step one unit per frame toward the end* values during the
	 * start animation, and draw passes them to setBgColor.
	 */
	private int score, count,
		startBGRed = 150, startBGGreen = 120, startBGBlue = 200,
		endBGRed = 0, endBGGreen = 230, endBGBlue = 255;

	@Override
	public void init(Context context, Sound sound, Music music) {
		this.context = context;
		// The high score is read from the private "pref" file and is 0 when none has been saved.
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		score = pref.getInt("hiscore", 0);
		// The transition is created in OPEN mode but not started; the else branch in update starts
		// it on the first frame.
		trans = new Transition(Transition.OPEN);
		this.sound = sound;
		this.sound.volumeOn();
		this.music = music;
		this.music.setRawData(R.raw.mp_title_theme);
		this.music.start(1.0f, true);
		player = new Player();
		cPos = new Vec2D(27+1, 32);
		startFlag = false;
		helpStartFlag = false;
		pos = new Vec2D(0, 16);
		// mov.y begins at -1 and gains 0.05 per frame once started. For about 20 frames pos.y
		// therefore grows and the picture drifts down, then pos.y falls faster and faster until it
		// passes -130.
		mov = new Vec2D(0, -1);
		bPos = new Vec2D(0, 0);
		bMov = new Vec2D(0, 0);
		btn = new Button[3];
		// btn[0] starts the game, btn[1] opens help and btn[2] opens the score activity.
		btn[0] = Button.create(44, 100, 32, 32, 0, 112, 32, 112);
		btn[1] = Button.create(12, 100, 32, 32, 64, 112, 96, 112);
		btn[2] = Button.create(76, 100, 32, 32, 128, 112, 160, 112);
		count = 0;
	}

	@Override
	public MGScene update(MultiTouch mTouch) {
		count++;
		// Two sine bobs: charaBob swings ±6 over 360 frames, cloudBob swings ±4 over 180 frames,
		// offset 8 so they stay out of phase.
		charaBob = 6 * Math.sin(MGMath.toRadians(count));
		cloudBob = 4 * Math.sin(MGMath.toRadians((count+8)*2));
		if (startFlag) {
			music.volumeDown();
			if (startBGRed >= endBGRed) {
				startBGRed--;
			}
			if (startBGGreen <= endBGGreen) {
				startBGGreen++;
			}
			if (startBGBlue <= endBGBlue) {
				startBGBlue++;
			}
			mov.y += 0.05;
			bMov.y += 0.05;
			// The cap is reached after 40 frames, so from then on bPos.y falls by 2 per frame.
			if (bMov.y > 2) {
				bMov.y = 2;
			}
			pos.y -= mov.y;
			bPos.y -= bMov.y;
			// move is cumulative, so the buttons slide left by a growing step, btn[0] fastest. The
			// int cast truncates toward zero: bPos.y after n frames is -0.05*n(n+1)/2, so btn[0]
			// first moves on frame 12 (-3.9) and btn[2] on frame 20 (-10.5).
			btn[0].move((int)(bPos.y * 0.3), 0);
			btn[1].move((int)(bPos.y * 0.2), 0);
			btn[2].move((int)(bPos.y * 0.1), 0);
		} else if (helpStartFlag) {
			// Help is returned on the frame moveAlpha passes 1, about 20 frames after the press;
			// draw uses moveAlpha as the overlay alpha.
			moveAlpha += 0.05;
			if (moveAlpha > 1) {
				moveAlpha = 1;
				return new Help();
			}
			music.volumeDown();
		} else if (trans.update() && !startFlag && !helpStartFlag) {
			// S_UP means a finger was lifted over the button after pressing it. The else-if chain
			// polls btn[1] only when btn[0] did not report a release, and polls btn[2] likewise.
			if (btn[0].update(mTouch) == Button.S_UP) {
				startFlag = true;
			} else if (btn[1].update(mTouch) == Button.S_UP) {
				helpStartFlag = true;
			} else if (btn[2].update(mTouch) == Button.S_UP) {
				// スコア表示アクティビティを呼び出す
            	Intent intent = new Intent();
        		final String packageName = "com.belnolin.meteorprincess";
        		final String className   = packageName + ".LBActivity";
    			intent.setClassName(packageName, className);
            	context.startActivity(intent);
			}
		} else {
			trans.start();
		}
		// Only the start animation changes pos.y, so Play is reached only through btn[0].
		if (pos.y < -130) {
			return new Play();
		}
		// The player updates every frame but is drawn only during the start animation.
		player.update();
		return null;
	}

	@Override
	public void draw(Graphics g) {
		g.setBgColor(startBGRed, startBGGreen, startBGBlue);
		// Clouds and the character both add pos.y, so they fly off together; cloudBob and charaBob
		// make them bob out of phase.
		g.drawTexture(0, 28-36, 32 + cloudBob + pos.y, 32, 16, 80, 0, 32, 16);
		g.drawTexture(0, 88, 80 + cloudBob + pos.y, 32, 16, 80, 0, 32, 16);
		g.drawTexture(0, 28-12, 112 + cloudBob + pos.y, 32, 16, 80, 0, 32, 16);
		
		g.drawTexture(0, cPos.x, cPos.y + charaBob + pos.y, 64, 25, 0, 64, 64, 25);
		if (!startFlag) {
			// For 60 frames the first sprite frame shows; for the next 60 the other two alternate
			// every 8 frames. For example, count 70 gives 70/60=1 (odd) and 70/8=8 (even), so the
			// second frame is drawn.
			if (count/60%2==0) {
				g.drawTexture(0, cPos.x+32-8, cPos.y + charaBob + pos.y + 12, 16, 16, 0, 0, 16, 16);
			} else if (count/8%2==0) {
				g.drawTexture(0, cPos.x+32-8, cPos.y + charaBob + pos.y + 12, 16, 16, 0, 16, 16, 16);
			} else {
				g.drawTexture(0, cPos.x+32-8, cPos.y + charaBob + pos.y + 12, 16, 16, 0, 32, 16, 16);
			}
		}
		g.drawTexture(0, cPos.x, cPos.y + charaBob + pos.y + 23, 64, 23, 0, 89, 64, 23);
		if (!startFlag) {
			g.setColorRGB(255, 255, 255);
			g.drawText("HISCORE ", 2.0, 2.0);
			
			// Right-aligns the score at 8 px per digit, so a score of 1234 starts at SCREEN_WIDTH
			// - 32.
			g.drawText("" + score, Boot.SCREEN_WIDTH - Integer.toString(score).length()*8, 2.0);
				g.setColorRGB(255, 255, 255);
			// This sprite appears in the odd 60-frame windows, the same windows in which the blink
			// alternates.
			if ((count/60%2!=0)) {
				g.drawTexture(0, cPos.x+32+8, cPos.y + charaBob + pos.y + 3, 32, 16, 64, 64, 32, 16);
			}
		}
		if (startFlag) {
			player.draw(g, 0);
		}
		// Logo pieces slide horizontally by 1.6 times bPos.y, and the bottom strip moves down by
		// the same amount, clearing the screen during the start animation.
		g.drawTexture(0, 36 + bPos.y * 1.6, 8 + 2, 48, 48, 128, 144, 48, 48);
		g.drawTexture(0, 12 + bPos.y * 1.6, 13, 37, 10, 96, 64, 37, 10);
		g.drawTexture(0, 12 + bPos.y * 1.6, 19, 96, 24, 96, 74, 96, 24);
		g.drawTexture(0, 12 + bPos.y * 1.6, 19 + 25, 96, 5, 96, 99, 96, 5);
		g.drawTexture(0, 28, 144 - bPos.y * 1.6, 64, 8, 48, 32, 64, 8);
		for (int i = 0; i < btn.length; i ++) {
			btn[i].draw(g, 0, "");
		}
		// The fade rect is white because helpStartFlag is set only while startFlag is false, and
		// that is exactly when the colour was set to white above.
		if (helpStartFlag) {
			g.setAlpha(this.moveAlpha);
			g.drawRect(0, 0, Boot.SCREEN_WIDTH, Boot.SCREEN_HEIGHT);
			g.setAlpha(1.0);
		}
		// The transition is drawn last so its tiles cover everything else.
		trans.draw(g);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void exit() {
		// Releases the title music when the scene is left.
		music.release();
	}
}

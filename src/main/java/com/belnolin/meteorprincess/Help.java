/*
 * A help scene that shows an image, the app's version name and two buttons. Releasing the first
 * button leads to Title and the second to Story(1), but only after the whole screen has faded out.
 * update returns null to stay on this scene.
 */
package com.belnolin.meteorprincess;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belnolin.mgengine.Button;
import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.MultiTouch;
import com.belnolin.mgengine.Music;
import com.belnolin.mgengine.Sound;

public class Help extends MGScene {
	private static final long serialVersionUID = -8381811055729895994L;
	
	private Button[] btn;
	private boolean backFlag;
	private boolean helpFlag;
	private String verName;
	
	private double alpha;
	
	@Override
	public void init(Context context , Sound sound , Music music) {
		int btnX = 12;
		int btnY = 128;
		btn = new Button[2];
		btn[0] = Button.create(btnX, btnY, 32, 32, 192, 112, 224, 112);
		btnX += 64;
		btn[1] = Button.create(btnX, btnY, 32, 32, 192, 192, 224, 192);
		
		alpha = 1.0;
		backFlag = false;
		helpFlag = false;
		
		PackageManager packageManager = context.getPackageManager();
        try {
        	// If the package lookup fails, the stack trace is printed and verName stays unset.
        	PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			verName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public MGScene update(MultiTouch mTouch) {
		if(!(backFlag || helpFlag)) {
			// Once either flag is set, the buttons are no longer polled, so presses during the
			// fade are ignored. The second button is polled only when the first did not report
			// S_UP.
			if(btn[0].update(mTouch) == Button.S_UP) {
				backFlag = true;
			} else if(btn[1].update(mTouch) == Button.S_UP) {
				helpFlag = true;
			}
		} else {
			// Alpha falls by 0.05 per update and is clamped, so starting from 1.0 it lands on
			// exactly 0.0 after about 20 updates, despite rounding.
			alpha -= 0.05;
			if(alpha > 1.0) alpha = 1.0;
			else if(alpha < 0.0) alpha = 0.0;
			
			if(alpha == 0.0) {
				if(backFlag) {
					return new Title();
				} else if(helpFlag) {
					return new Story(1);
				}
			}
		}
		return null;
	}
	
	@Override
	public void draw(Graphics g) {
		g.setBgColor(0, 0, 0);
		g.setColorRGB(255, 255, 255);
		// One alpha applies to the image, the text and the buttons, so all of them fade together.
		g.setAlpha(alpha);
		g.drawTexture(5, -4, 0, 128, 128, 0, 0, 128, 128);
		g.drawText(verName, 48, 136);
		for(int i = 0; i < btn.length; i++) btn[i].draw(g, 0,"");
		g.setAlpha(1.0);
	}

	@Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void exit() {}
}

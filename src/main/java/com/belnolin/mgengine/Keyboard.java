/*
 * On-screen keyboard of digits and letters, with one Button per entry in key laid out in four
 * staggered rows. While visible, update polls every key each frame, records the pressed key for
 * draw's highlight and appends a key's character to text when it is released. draw paints the
 * background and, during a press, the pressed key plus a popup above it.
 */
package com.belnolin.mgengine;

public class Keyboard {	
	private Button[] btn;
	private int y, rowShiftX, rowY, touchKeyNum, keyState;
	private String text;
	private boolean visibleFlag, touchFlag, downFlag;
	
	/**
	 * Rows hold 10, 10, 9 and 7 keys; the constructor's row breaks at indices 10, 20 and 29 depend
	 * on this order.
	 */
	public static final char[] key = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
		'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L',
		'Z', 'X', 'C', 'V', 'B', 'N', 'M'
	};
	
	public Keyboard() {
		text = "";
		downFlag = false;
		touchKeyNum = 0;
		keyState = Button.S_NONE;
		y = 480;
		rowShiftX = 0;
		rowY = 0;
		touchFlag = false;
		visibleFlag = false;
		btn = new Button[key.length];
		for (int i = 0; i < btn.length; i++) {
			// rowShiftX is reset at each new row so the row starts at the left again, with the lower
			// rows shifted right by 24 and 48 px.
			if (i != 0) {
				if (i == 10) {
					rowShiftX = (i*32 + i*16);
					rowY += 72;
				} else if (i == 20) {
					rowShiftX = (i*32 + i*16 - 16-8);
					rowY += 72;
				} else if (i == 29) {
					rowShiftX = (i*32 + i*16 - 16*3);
					rowY += 72;
				}
			}
			// Keys are 48 px apart and rows 72 px apart, starting at y 480. For example, i 20
			// gives 960 - 936 + 8, so 32 px.
			btn[i] = new Button(i*32 + i*16 - rowShiftX + 8, y + rowY, 32, 64);
			btn[i].setTexLocation(0, 0, 16, 0);
			btn[i].setTexSize(16, 32);
			btn[i].setFingerSize(8);
		}
	}

	public String getText() {
		return this.text;
	}
	
	public void deleteAllText() {
		this.text = "";
	}
	
	public void visible(boolean flag) {
		visibleFlag = flag;
	}
	
	public void visibleSwitch() {
		visibleFlag = !visibleFlag;
	}
	
	public void delete() {
		if (text.length() != 0) text = this.text.substring(0, this.text.length()-1);
	}
	
	public void update(MultiTouch mTouch) {
		if (visibleFlag) {
			if (!mTouch.down() && !mTouch.keepDown()) {
				this.touchFlag = false;
				// -999 marks no key, so draw's range check skips the highlight.
				this.touchKeyNum = -999;
			} else {
				this.touchFlag = true;
			}
			// Every key is polled with no break, so with several presses the highest index wins
			// touchKeyNum; downFlag is shared by all keys.
			for (int i = 0; i < btn.length; i ++) {
				keyState = btn[i].update(mTouch);
				if (keyState == Button.S_DOWN) {
					downFlag = true;
					this.touchKeyNum = i;
				} else if (keyState == Button.S_UP && downFlag) {
					this.text = this.text + key[i];
					downFlag = false;
					this.touchKeyNum = -999;
				}
			}
		}
	}
	
	public void draw(Graphics g, int number1, int number2, int number3) {
		try {
			if (visibleFlag) {
				g.drawTexture(number3, 0, y, 480, 280, 0, 0, 480, 280);
				if (downFlag && touchFlag && touchKeyNum >= 0 && touchKeyNum < key.length) {
					btn[touchKeyNum].draw(g, number1, "");
					g.drawTexture(number2, btn[touchKeyNum].getX()-16, btn[touchKeyNum].getY()-16*9, 64, 128);
				}
			}
		} catch (Exception e) {
			
		}
	}
}

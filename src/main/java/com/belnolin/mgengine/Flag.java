/*
 * Stores 16 bit flags in one char, addressed by masks passed as chars. toString prints all 16
 * bits, highest first, so mask 5 set prints 0000000000000101.
 */
package com.belnolin.mgengine;

public class Flag {
	private char flag = 0x0;
	
	public void set(char bit) {
        flag |= bit;
    }
	
	public void reset(char bit) {
        // The compound assignment narrows the int result of ~bit back to char, clearing only the
        // masked bits.
        flag &= ~bit;
    }
	
	public void allSet() {
		flag = 0xFFFF;
	}
	
	public void allReset() {
		flag = 0x0000;
	}
	
	public boolean getFlag(char bit) {
        return (flag & bit) != 0;
    }

	@Override
	public String toString() {
        StringBuilder str = new StringBuilder();
        for (int i = 15; i >= 0; i--) {
            if ((flag & 1 << i) != 0) {
                str.append("1");
            } else {
            	str.append("0");
            }
        }
        return str.toString();
    }
}

/*
 * Draws an integer right to left from a strip of digit images set by init, which
 * ImageMgr.loadBitmaps calls; the strip holds 0 to 9 followed by a minus sign.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.graphics.Canvas;

public class Digit{
	private static int bank;
	private static int digitU;
	private static int digitV;
	private static int digitW;
	private static int digitH;
	public static int xs;

	public static void init(int bank,int xs,int digitU,int digitV,int digitW,int digitH){
		Digit.bank = bank;
		Digit.xs = xs;
		Digit.digitU = digitU;
		Digit.digitV = digitV;
		Digit.digitW = digitW;
		Digit.digitH = digitH;
	}
	public static void draw(Canvas c,int x,int y,int n){
		boolean isMinus = false;

		if (n < 0) {
			n = -n;
			isMinus = true;
		}
		// x is the right-most digit's position, and each pass draws n%10 then moves left by xs.
		// The do-while draws a single "0" for zero. Example: -42 draws 2 at x, 4 at x-xs and the
		// minus sign at x-2xs.
		do{
			int u = n % 10 * digitW;
			ImageMgr.drawBitmap(c, bank, x, y, digitU + u, digitV, digitW, digitH);
			x -= xs;
			n /= 10;
		} while(n > 0);
		if (isMinus) {
			// マイナス記号は数字0～9の次に並んでいる
			int u = 10 * digitW;
			ImageMgr.drawBitmap(c, bank, x, y, digitU + u, digitV, digitW, digitH);
		}
	}
}

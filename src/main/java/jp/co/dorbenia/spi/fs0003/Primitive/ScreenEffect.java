/*
 * Runs one full-screen colour fade in a single shared instance: startFade sets the start and end
 * colours and a per-frame step, exec adds the step, and draw fills the canvas while the fade is
 * active.
 */
package jp.co.dorbenia.spi.fs0003.Primitive;

import android.graphics.Canvas;

import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class ScreenEffect extends Primitive {
	public static ScreenEffect obj = new ScreenEffect(); 
	
	private int mMode;
	private int mFadeFrame;
	private int[][] mARGB = { new int[4], new int[4], new int[4] };
	
	public static void startFade(int s, int d, int frame) {
		SystemMgr.toArgb(s, obj.mARGB[0]);
		SystemMgr.toArgb(d, obj.mARGB[1]);
		for(int i=0; i<4; i++) {
			// Integer division truncates, so exec copies the exact target in at the end; frame
			// must not be zero.
			obj.mARGB[2][i] = (obj.mARGB[1][i] - obj.mARGB[0][i]) / frame;
		}
		obj.mMode = 1;
		obj.mFadeFrame = frame;
	}
	
	public static void reset() {
		obj.mMode = 0;
		obj.mFadeFrame = 0;
	}
	
	public static boolean isFinished() {
		return (obj.mFadeFrame==0);
	}
	
	public static void execEffect() {
		obj.exec();
	}
	
	public static void drawEffect(Canvas c) {
		obj.draw(c);
	}

	public void init() {
		reset();
		obj.mFadeFrame = 0;
	}
	
	@Override
	public void exec() {
		switch(mMode) {
		case 1:
			// With frame 10, the step is added on ten calls and mFadeFrame reaches 0 on the tenth,
			// so isFinished is true from then; the eleventh call snaps to the target and turns the
			// effect off.
			if(mFadeFrame--> 0) {
				for(int i=0; i<4; i++) {
					mARGB[0][i] += mARGB[2][i];
				}
				break;
			}
			mFadeFrame = 0;
			for(int i=0; i<4; i++) {
				mARGB[0][i] = mARGB[1][i];
			}
			reset();
			break;
		}
	}

	@Override
	public void draw(Canvas c) {
		switch(mMode) {
		case 1:
		    c.drawARGB(mARGB[0][0] >> 8, mARGB[0][1] >> 8, mARGB[0][2] >> 8, mARGB[0][3] >> 8);
			break;
		}
	}
}

/*
 * Runs the title screen: it shows four menu buttons and a sound toggle, reacts to taps on them,
 * and leaves for the chosen screen after a fade. Case 0 of draw builds the static picture into the
 * shared work bitmap. Case 1 copies that bitmap to the screen on every call and overlays the sound
 * icon and the fade. Exec reads taps only while mModes is (1, 0): a tap on a button stores its
 * index in mSelected, starts a ten-frame fade to black and requests mode (1, 1). Draw acts on
 * mSelected only once ScreenEffect reports the fade finished.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Data.Sound;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.Primitive.PrimitiveMgr;
import jp.co.dorbenia.spi.fs0003.Primitive.ScreenEffect;
import jp.co.dorbenia.spi.fs0003.Primitive.Teacher;
import jp.co.dorbenia.spi.fs0003.com.ImageMgr;
import jp.co.dorbenia.spi.fs0003.com.ModeBase;
import jp.co.dorbenia.spi.fs0003.com.MotionEventMgr;
import jp.co.dorbenia.spi.fs0003.com.SoundMgr;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class ModeTitle extends ModeBase {
	static final int BGM_TITLE = R.raw.bgm_title;
	
	/**
	 * Button i spans x from 16 + 92·i to 96 + 92·i and y from 200 to 280. For i = 2 that is x 200
	 * to 280, which leaves a 12-pixel gap between buttons.
	 */
	static final int MENU_X0 = 16;
	static final int MENU_Y0 = 200;
	static final int MENU_XS = 92;
	static final int MENU_W = 80;
	static final int MENU_H = 80;
	
	static final int COPYRIGHT_W = 328;
	static final int COPYRIGHT_H = 24;
	
	static final int TITLE_X = 24;
	static final int TITLE_Y = 40;
	static final int TEACHER_X = 416;
	static final int TEACHER_Y = 396;

	static final int MENU_U = 0;
	static final int MENU_V = 256;
	static final int COPYRIGHT_U = 696;
	static final int COPYRIGHT_V = 1000;
	
	/**
	 * Icon number for each button; icon n is the 80×80 cell at u = 80·n in row v = 256 of the
	 * common bank, so button 3 reads from u = 240.
	 */
	static int[] mMenuIconNos = {
		0, 1, 2, 3,
	};
	
	Rect [] mMenuRects = {
			new Rect(MENU_X0 + MENU_XS * 0, MENU_Y0, MENU_X0 + MENU_W + MENU_XS * 0, MENU_Y0 + MENU_H),
			new Rect(MENU_X0 + MENU_XS * 1, MENU_Y0, MENU_X0 + MENU_W + MENU_XS * 1, MENU_Y0 + MENU_H),
			new Rect(MENU_X0 + MENU_XS * 2, MENU_Y0, MENU_X0 + MENU_W + MENU_XS * 2, MENU_Y0 + MENU_H),
			new Rect(MENU_X0 + MENU_XS * 3, MENU_Y0, MENU_X0 + MENU_W + MENU_XS * 3, MENU_Y0 + MENU_H), 
	};
	
	Rect []mSoundRects = {
			new Rect(0, 312, 48, 360)
	};
	
	/**
	 * Index of the tapped button, or -1 for none; it is read only after the fade ends, so it must
	 * keep its value until then.
	 */
	int mSelected;
	Teacher mTeacher = null;
	
	public boolean load() {
		return true;
	}
	
	/**
	 * Puts the teacher's feet at (416, 396); with the pose offset, the 164×368 sprite covers x 334
	 * to 498 and y 28 to 396.
	 */
	public void init() {
		PrimitiveMgr.init();
		mSelected = -1;
		mTeacher = PrimitiveMgr.mTeacher;
		mTeacher.mX = TEACHER_X;
		mTeacher.mY = TEACHER_Y;
		mTeacher.setAction(Teacher.ACTION_STAND);
	}
	
	public void exit() {
		SoundMgr.stopBgm();
	}
	
	/**
	 * Back on the title leaves the app: the music is stopped first, then the activity is finished.
	 */
	public void keycodeBack() {
		SoundMgr.stopBgm();
		SystemMgr.mActivity.finish();		
	}
	
	@SuppressWarnings("static-access")
	public void exec() {		
		switch(mModes[0]) {
		case 1:
			switch(mModes[1]) {
			case 0:		
				execSoundSetting();
				// getClickedRect gives the index of the tapped rectangle or -1, so this assignment
				// also clears the choice on calls with no tap.
				mSelected = SystemMgr.getClickedRect(mMenuRects, MotionEventMgr.refMotionDownEvents, MotionEventMgr.refMotionDownEventCount);
				if(mSelected!=-1) {
					SoundMgr.playSe(Sound.SE_BOUNCE);
					// The fade to black runs over 10 frames.
					ScreenEffect.startFade(0, Color.BLACK, 10);
					requestMode(1, 1);
				}
				break;
			// This case does nothing, so once the mode is (1, 1) mSelected keeps the chosen index
			// while the fade plays.
			case 1:
				break;
			}
			break;
		}
		ScreenEffect.execEffect();
	}
	
	
	public void draw(Canvas c) {
		Canvas cc = ImageMgr.mWorkCanvas;
		
		switch(mModes[0]) {
		case 0:
	         ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM, 0, 0,
				    0, 336, 480, 360);
	        mTeacher.draw(cc);		
	        ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM, TITLE_X, TITLE_Y,
				    MENU_U, 0, 480, 176);
	        for(int i=0; i<mMenuIconNos.length; i++) {
	        	ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM, mMenuRects[i].left, mMenuRects[i].top,
	        			MENU_U + 80*mMenuIconNos[i], MENU_V, 80, 80);
	        }			 		         
	        ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM, 76, 332,
				    COPYRIGHT_U, COPYRIGHT_V, COPYRIGHT_W, COPYRIGHT_H);
			
	        SoundMgr.playBgm(BGM_TITLE);
			requestMode(0, 1);
			break;
		case 1:
			// No fade runs before a tap, so isFinished is already true then; with mSelected at -1,
			// nothing below happens and the screen is just redrawn.
			if(ScreenEffect.isFinished()) {
				if(mSelected!=-1) {
					SoundMgr.stopBgm();
				}
				switch(mSelected) {
				case 0:
					requestMainmode(ModeMgr.mModeMain);
					break;
				case 1:
					requestMainmode(ModeMgr.mModeLookRanking);
					break;
				case 2:
					requestMainmode(ModeMgr.mModeHowToPlay);
					break;
				case 3:
					SystemMgr.mActivity.finish();
					break;
				}
				// Returning skips the final copy and overlays, so the call that hands over to the
				// next mode draws no more of the title.
				if(mSelected!=-1) {
					return;
				}			
			}
			break;
		}
		// The sound icon and fade are drawn after this copy, straight onto the screen canvas, so
		// they change without rebuilding the work bitmap.
		c.drawBitmap(ImageMgr.mBitmaps[ImageMgr.BANK_WORK], 0, 0, null);
		
		drawSoundSetting(c);
		ScreenEffect.drawEffect(c);		
	}
	
	private void execSoundSetting() {
		if (SystemMgr.getClickedRect(mSoundRects, MotionEventMgr.refMotionDownEvents,
				MotionEventMgr.refMotionDownEventCount) != -1) {
			// Bit 0 of the SOUND value is the sound flag, and nonzero means on. The new value is saved
			// at once.
			DataMgr.mValues[DataMgr.SOUND] ^= 0x01;
			// A nonzero value after the flip means sound was just switched on, so the title music
			// starts again.
			if (DataMgr.mValues[DataMgr.SOUND] != 0) {
				SoundMgr.mIsPlaySound = true;
				SoundMgr.playBgm(R.raw.bgm_title);
			} else {
				SoundMgr.stopBgm();
				SoundMgr.mIsPlaySound = false;
			}
			DataMgr.save();
		}
	}
	private void drawSoundSetting(Canvas c) {
		// The off icon is the cell at v = 928 and the on icon is at v = 880, both 48×48 at u =
		// 728, drawn over the tap area at (0, 312).
		int u = (DataMgr.mValues[DataMgr.SOUND] == 0) ? 928 : 880;
		ImageMgr.drawBitmap(c, ImageMgr.BANK_COM,
				 mSoundRects[0].left, mSoundRects[0].top,
				 728, u,
				 48, 48);
	}
	
	public void prepareOptionsMenu(Menu menu){
	}
	
	public boolean optionsItemSelected(MenuItem item) {
		return true;
	}
}

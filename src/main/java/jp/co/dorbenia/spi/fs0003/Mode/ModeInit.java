/*
 * Runs the boot sequence. Draw paints the logo and version onto the work canvas, and exec holds
 * the logo for a counted number of frames before starting a fade. When the fade has finished, draw
 * sets up sound and saved data and then requests the title mode. Exec and draw share the step
 * stored in mModes[0] and move it on through requestMode.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Data.Sound;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.Primitive.PrimitiveMgr;
import jp.co.dorbenia.spi.fs0003.Primitive.ScreenEffect;
import jp.co.dorbenia.spi.fs0003.Primitive.Teacher;
import jp.co.dorbenia.spi.fs0003.com.ImageMgr;
import jp.co.dorbenia.spi.fs0003.com.ModeBase;
import jp.co.dorbenia.spi.fs0003.com.SoundMgr;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class ModeInit extends ModeBase{
	
	static final int LOGO_U = 776;
	static final int LOGO_V = 880;
	static final int LOGO_W = 248;
	static final int LOGO_H = 96;

	@Override
	public boolean load(){
		//com
		ImageMgr.loadBitmaps(
			SystemMgr.mActivity.getResources(),
			R.drawable.com
			);
		//teacher
		Teacher.load(
			SystemMgr.mActivity.getResources(),
			R.drawable.teacher
			);
		return false;
	}

	@Override
	public void init(){
		PrimitiveMgr.initPrimitiveList();
		ScreenEffect.startFade(Color.WHITE, 0, 10);
	}

	@Override
	public void exit(){}

	@Override
	public void exec(){
		switch (mModes[0]){
		case 1:
			// The comparison uses the value before the increment, so the fade starts on the call
			// where the counter reads 80.
			if (mFrames[0]++==80){
				ScreenEffect.startFade(0, Color.WHITE, 10);
				requestMode(0, 2);
			}
			break;
		}
		//システム共通演出
		ScreenEffect.execEffect();
	}

	@Override
	public void draw(Canvas c){
		Canvas wc=ImageMgr.mWorkCanvas;
		Paint pt = new Paint();
		pt.setTextSize(12);
		pt.setColor(Color.BLACK);
		switch(mModes[0]){
		case 0:
			//logo
			wc.drawColor(Color.WHITE);
			ImageMgr.drawBitmap(wc, ImageMgr.BANK_COM, 116, 132, LOGO_U, LOGO_V, LOGO_W, LOGO_H);
			wc.drawText("Version:"+SystemMgr.APP_VERSIONNAME, 8, 352, pt);
			// The logo is painted only on this step; the next step just waits and copies the work
			// bitmap.
			requestMode(0, 1);
			break;
		case 2:
			if (ScreenEffect.isFinished()){
				SoundMgr.init(new Sound(), Sound.SE_MAX);
				DataMgr.load();
				// Sound stays enabled unless the saved SOUND value is 0.
				SoundMgr.mIsPlaySound = (DataMgr.mValues[DataMgr.SOUND]!=0);
				requestMainmode(ModeMgr.mModeTitle);
				// Returns so nothing more is drawn on this frame.
				return;
			}
		}
		c.drawBitmap(ImageMgr.mBitmaps[ImageMgr.BANK_WORK], 0, 0, null);
		//システム共通演出
		ScreenEffect.drawEffect(c);
	}

}

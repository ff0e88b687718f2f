/*
 * Shows the how-to-play page through SystemMgr, then goes back to the title mode once the game is
 * no longer paused. The mode draws nothing itself.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

import android.graphics.Canvas;
import android.graphics.Color;

import jp.co.dorbenia.spi.fs0003.Primitive.ScreenEffect;
import jp.co.dorbenia.spi.fs0003.com.ModeBase;
import jp.co.dorbenia.spi.fs0003.com.SoundMgr;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class ModeHowToPlay extends ModeBase{

	@Override
	public boolean load(){
		return true;
	}

	@Override
	public void init(){
		ScreenEffect.startFade(0, Color.BLACK, 5);
		SoundMgr.stopBgm();
	}

	@Override
	public void exit(){
		ScreenEffect.reset();
	}

	@Override
	public void exec(){
		switch(mModes[0]){
		//初期化
		case 0:
			// The page address carries the UID and culture from SystemMgr as query parameters.
			String uid = SystemMgr.UID;
			String culture = SystemMgr.CULTURE;
			SystemMgr.showUrl(
					"http://games.example/spi/android/app/0003/index.php?uid="+uid+"&culture="+culture
					);
			changeMode(0, 1);
			break;
		//待機
		case 1:
			// Waits until SystemMgr clears its pause flag before requesting the title mode.
			if (!SystemMgr.mIsPause){
				requestMainmode(ModeMgr.mModeTitle);
			}
			break;
		}
	}

	@Override
	public void draw(Canvas c){
	}

}

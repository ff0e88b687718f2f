/*
 * Registers the game's six sound effects with SoundMgr, each under the index given by its SE_
 * constant, so other code can play a sound by that number. SE_MAX is the count of these ids, and
 * load reports success unconditionally.
 */
package jp.co.dorbenia.spi.fs0003.Data;

import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.com.SoundDataLoader;
import jp.co.dorbenia.spi.fs0003.com.SoundMgr;

public class Sound implements SoundDataLoader {
	
	public static final int SE_BOUNCE = 0;
	public static final int SE_NG = 1;
	public static final int SE_POINT = 2;
	public static final int SE_BEEP = 3;
	public static final int SE_POINT_PLAYER = 4;
	public static final int SE_GAMEOVER = 5;
	
	public static final int SE_MAX = 6;
	
	@Override
	public boolean load() {
		SoundMgr.loadSound( SE_BOUNCE, R.raw.jse100 );
		SoundMgr.loadSound( SE_NG, R.raw.jse122 );
		SoundMgr.loadSound( SE_POINT, R.raw.se8 );
		SoundMgr.loadSound( SE_BEEP, R.raw.se7 );
		SoundMgr.loadSound( SE_POINT_PLAYER, R.raw.point2 );
		SoundMgr.loadSound( SE_GAMEOVER, R.raw.jp106 );
		
		return true;
	}

}

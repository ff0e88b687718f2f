/*
 * Holds one static instance of each mode, created when the class loads; ModeMain passes these to
 * requestMainmode to switch screens.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

public class ModeMgr {
	
	public static ModeInit			mModeInit			= new ModeInit();
	public static ModeTitle			mModeTitle			= new ModeTitle();
	public static ModeMain			mModeMain			= new ModeMain();
	public static ModeLookRanking	mModeLookRanking	= new ModeLookRanking();
	public static ModeHowToPlay		mModeHowToPlay		= new ModeHowToPlay();
}

package jp.co.dorbenia.spi.fs0003.com;

import android.graphics.Canvas;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/** モード基底クラス. */
public class ModeBase {
	/** モードレベル最大数. */
	static final int LEVEL_MAX = 4;

	/** リクエストした メインモード. */
	static volatile ModeBase mRequestMainmode = null;
	/** 現在のメインモード. */
	static volatile ModeBase mCurrentMainmode = null;
	/** メインモード初期化済み:true/未初期化:false. */
	static volatile boolean mIsInitialized = false;
	/** メインモード実行済み:true/未実行:false. */
	static volatile boolean mIsExecuted = false;

	/** 現在の モードレベル. */
	protected int[] mModes = new int[LEVEL_MAX];
	/** 現在の モードフレーム数. */
	protected int[] mFrames = new int[LEVEL_MAX];

	/** リクエストしたモードレベル. */
	int mRequestLevel = -1;

	/** リクエストしたモード. */
	int mRequestMode = -1;

	/**
	 * メインモード実行済みか.
	 * @return メインモード実行済み:true/未実行:false
	 */
	public static boolean isExecuted() { return mIsExecuted; }

	/**
	 * メインモードリクエスト.
	 * @param mode モード
	 */
	public static void requestMainmode( final ModeBase mode ) {
		mRequestMainmode = mode;
		Log.d( "ModeBase", "requestMainmode(" + mode.toString() + ")" );
	}

	/** メインモード変更. */
	public static synchronized void changeMainmodeIfRquested() {
		// Compares references, so requesting the current instance again does nothing.
		// mRequestMainmode must be non-null here.
		if ( mRequestMainmode != mCurrentMainmode ) {
			Log.d( "ModeBase", "changeMainmodeIfRquested(" + mRequestMainmode.toString() + ")" );
			// Both flags drop first, so main() returns early and draw is skipped while the new
			// mode is loading.
			mIsInitialized = false;
			mIsExecuted = false;

			if ( mCurrentMainmode != null )
				mCurrentMainmode.exit();

			mCurrentMainmode = mRequestMainmode;
			// Applied at once, so level 0 is mode 0 and all frame counters are 0 before load() and
			// init() run. load()'s result is not used.
			mCurrentMainmode.requestMode( 0, 0 );
			mCurrentMainmode.changeModeIfRequested();
			mCurrentMainmode.load();
			mCurrentMainmode.init();
			Thread.yield();
			System.gc(); // メモリ解放
			mIsInitialized = true;
		}
	}

	/** コンストラクタ. */
	public ModeBase() {}

	/** 終了. */
	public void exit() {}

	/**
	 * モード リクエスト.
	 * @param level モードレベル
	 * @param mode モード
	 */
	public void requestMode(
			final int level,
			final int mode ) {

		mRequestLevel = level;
		mRequestMode = mode;

		Log.d( "ModeBase", "requestMode(" + mRequestLevel + "," + mRequestMode + ")" );
	}

	/** リクエストがあればモード変更. */
	public void changeModeIfRequested() {
		// -1 means nothing is pending. Both are reset after applying, so a request takes effect
		// once.
		if ( (mRequestLevel == -1) ||
			 (mRequestMode == -1) ) return;

		Log.d( "ModeBase", "changeModeIfRequested(" + mRequestLevel + "," + mRequestMode + ")" );

		changeMode( mRequestLevel, mRequestMode );

		mRequestLevel = -1;
		mRequestMode = -1;
	}

	/**
	 * 指定レベルの指定のモードに変更.
	 * @param level 変更するレベル
	 * @param mode 変更のモード
	 */
	public void changeMode( final int level, final int mode ) {
		Log.d( "ModeBase", "changeMode(" + level + "," + mode + ")" );

		// level must be 0..3. Deeper levels go back to mode 0, frame 0; for example, changeMode(1,
		// 2) zeroes levels 2 and 3. Queued touches are dropped too.
		mModes[level] = mode;
		mFrames[level] = 0;

		for( int i = level + 1; i < LEVEL_MAX; ++i ) {
			mModes[i] = 0;
			mFrames[i] = 0;
		}

		MotionEventMgr.reset();
	}

	/** データロード. 
	 * @return ロード済み:true/未ロード:false */
	public boolean load() { return false; }
	/** 初期化. */
	public void init() {}
	/** 実行. */
	public void exec() {}

	/**
	 * メインモード実行<br>
	 *  Canvas描画の前に呼ばれる
	 */
	public static synchronized void main() {
		if ( mIsInitialized != true ) return;

		// Touches are copied into the ref lists before any level change and exec(), so exec() sees
		// this tick's input.
		MotionEventMgr.transfer();
		MotionEventMgr.exec();

		mCurrentMainmode.changeModeIfRequested();
		mCurrentMainmode.exec();

		mIsExecuted = true;
	}

	/**
	 * メイン描画.
	 * @param c Canvas
	 */
	public static void main( final Canvas c ) {
		// Main-mode switching, including the new mode's load() and init(), runs on the thread that
		// draws. exec() runs through main() on the handler thread; both hold the class lock, so
		// neither runs while the other is part way.
		changeMainmodeIfRquested();

		// Draws only after the current mode has run exec() at least once and no other main mode is
		// pending.
		if ( mIsExecuted &&
			 mCurrentMainmode == mRequestMainmode ) mCurrentMainmode.draw( c );
	}

	/**
	 * @param menu メニューアイテム
	 */	
	public static void onPrepareOptionsMenu( final Menu menu ) {
		if ( mCurrentMainmode != null ) mCurrentMainmode.prepareOptionsMenu( menu );
	}
	/** メニュー準備. */
	public void prepareOptionsMenu( final Menu menu ) {}

	/**
	 * @param item メニューアイテム
	 * @return true: 処理済み false: 未処理
	 */
	public static boolean onOptionsItemSelected( final MenuItem item ) {
		return ( mCurrentMainmode != null )? mCurrentMainmode.optionsItemSelected( item ) : false;
	}
	/**
	 * オプションアイテム選択.
	 * @param item メニューアイテム
	 * @return true: 処理済み false: 未処理
	 */
	public boolean optionsItemSelected( final MenuItem item ) { return false; }

	/** バックキー */
	public static void onKeycodeBack() {
		if ( mCurrentMainmode != null ) mCurrentMainmode.keycodeBack();
	}
	/** バックキ－. */
	public void keycodeBack() {}

	/** 再開. */
	public static void onResume() {
		if ( mCurrentMainmode != null ) mCurrentMainmode.resume();
	}
	/** 再開. */
	public void resume() {}

	/** 停止. */
	public static void onPause() {
		if ( mCurrentMainmode != null ) mCurrentMainmode.pause();
	}
	/** 停止. */
	public void pause() {}

	/**
	 * 描画.
	 * @param c Canvas
	 */
	public void draw( final Canvas c ) {}
}

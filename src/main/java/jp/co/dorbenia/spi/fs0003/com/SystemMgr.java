/*
 * Holds app-wide state and wiring: the activity, package and device info, screen and fixed-point
 * constants, and the game-loop timer. initSystem stores the activity, reads system info,
 * initializes the calculation, touch and data managers, requests the init mode, and then starts a
 * low-priority thread. That thread, paced to about 50 ms per pass, posts ModeBase.main to
 * mHandler, and once mIsActive is false the loop ends and finishes the activity. Lifecycle, menu
 * and back-key calls are forwarded to ModeBase and SoundMgr.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import java.util.UUID;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.Mode.ModeMgr;

/** システムマネージャ. */
public class SystemMgr {
	// ------------------------------------------------------------------------
	// 定数
	/** ゲームID. */
	public static final String APP_ID = "0003";

	/** ベースURL. */
	public static final String	URL_BASE = "http://app-host.example/spi/android/app/" + APP_ID;

	/** アクセスポイントURL(スコア登録). */
	public static final String URL_ENTRYRANKING		= URL_BASE + "/EntryRanking.php";
	/** アクセスポイントURL(スコア見る). */
	public static final String URL_LOOKRANKING		= URL_BASE + "/LookRanking.php";
	/** URL(あそびかた). */
	public static final String URL_HOWTOPLAY		= URL_BASE + "/index.php";

	// 有料・無料切替
	/** 無料:true/有料:false. */
	public static boolean FREE;

	// ------------------------------------------------------------------------
	// アクティビティ

	/** URL 表示アクティビティ. */
	public static final int	ACTIVITY_SHOW_URL = 1;

	// ------------------------------------------------------------------------
	// 共通

	/** ポーズ. */
	public static boolean mIsPause = true;

	/** システム情報. */
	public static String PACKAGE_NAME, UID, COUNTRY, CULTURE;

	/** アプリのバージョン名. */
	public static String APP_VERSIONNAME;

	/** デバッグか. */
	public static boolean DEBUG;

	/** アクティビティ. */
	public static Activity	mActivity = null;

	// ------------------------------------------------------------------------
	// スレッド

	/** アクティブ:true/otherwise:false. */
	public static boolean	mIsActive = false;

	/** メインハンドラ. */
	static Handler mHandler = new Handler() {
	    // Messages are ignored; the handler only runs posted Runnables such as mainImpl on the
	    // looper of the thread that built it.
	    @Override
	    public void handleMessage(Message msg) {
	    }
	};

	/** メイン. */
	public static Runnable mMainThread = new Runnable() {
		// Because run is synchronized on the Runnable, a second thread started on it waits until
		// the first loop has ended.
		public synchronized void run() {
			long lTimeOld = 0, lTimeTmp;

			mIsActive = true;

			while(mIsActive) {
			    // lTimeOld starts at 0, so the first gap is the whole clock value and the first
			    // pass never sleeps. After that, a pass that comes 20 ms after the last one sleeps
			    // 30 ms.
			    lTimeTmp = System.currentTimeMillis() - lTimeOld;
			    lTimeOld += lTimeTmp;
				if ( lTimeTmp < SystemMgr.SYNC_FRAME ) {
				    // The sleep belongs to this pass, so the next gap is counted from its end.
				    lTimeOld += SystemMgr.SYNC_FRAME - lTimeTmp;
				    try {
				        Thread.sleep(SystemMgr.SYNC_FRAME - lTimeTmp);
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				}

			    // The loop does not wait for the posted frame to run; since ModeBase.main is
			    // synchronized, queued frames run one after another.
			    mHandler.post(mainImpl);
			}
			mActivity.finish();
		}
	};

	/** 実行業務. */
	final static Runnable mainImpl = new Runnable() {
		public void run() {
	    	// Runs on the handler's thread to hand over touch input and step the current mode;
	    	// drawing happens separately on MainView's thread.
	    	ModeBase.main();
		}
	};

	// --------------------------------------------------------------------
	// システム

	public static void initSystem( Activity activity ) {
		mActivity = activity;

		initSystemInfo();
		CalcMgr.init();
		// Must come before any touch arrives, since it fills the event pools that onTouchEvent
		// writes into.
		MotionEventMgr.init();
		DataMgr.init( mActivity );

		// This only records the request. The actual switch, with the mode's load and init, happens
		// on the first ModeBase.main(Canvas) call from the drawing thread.
		ModeBase.requestMainmode( ModeMgr.mModeInit );

		initThread();
	}

	/** システム後始末. */
	public static void destorySystem() {
		SoundMgr.stopBgm();
	}

	/** システム情報 初期化. */
	public static void initSystemInfo() {
	    PACKAGE_NAME = mActivity.getPackageName();
	    FREE = PACKAGE_NAME.endsWith(".Free");

		PackageManager pm = mActivity.getPackageManager();
		// If either lookup throws, the exception is swallowed and DEBUG and APP_VERSIONNAME keep
		// their earlier values, which are false and null on the first run.
		try {
			ApplicationInfo ai = pm.getApplicationInfo( PACKAGE_NAME , 0 );
			DEBUG = ( ai.flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0;

			PackageInfo pi = pm.getPackageInfo( PACKAGE_NAME , 0 );
			APP_VERSIONNAME = pi.versionName;
		}catch( Exception e ) {}

		TelephonyManager tm = (TelephonyManager)mActivity.getSystemService( Context.TELEPHONY_SERVICE );
		UID = getUID( mActivity, tm );
		COUNTRY = tm.getSimCountryIso();
		CULTURE = getString(R.string.culture);
	}

	/** メニュー準備. */
	public static boolean onPrepareOptionsMenu( final Menu menu ) {
		// Returns true whatever the mode does, so the options menu is always shown.
		ModeBase.onPrepareOptionsMenu( menu );
		return true;
	}

	/** オプションアイテム選択. */
	public static boolean onOptionsItemSelected( final MenuItem item ) {
		return ModeBase.onOptionsItemSelected( item );
	}

	/** スレッド初期化. */
	public static void initThread() {
		// メインスレッド
		Thread thread = new Thread( mMainThread );
		thread.setPriority( Thread.MIN_PRIORITY );
		thread.start();
	}

	/** 停止. */
	public static void onPause() {
		mIsPause = true;
	    Log.d( "onPause", "paused" );
		SoundMgr.pause();
	}

	/** 再開. */
	public static void onResume() {
		mIsPause = false;
	    Log.d( "onResume", "resumed" );
		SoundMgr.resume();
	}

	/** バックキーダウン. */
	public static void onKeycodeBack() {
		ModeBase.onKeycodeBack();
	}

	// ------------------------------------------------------------------------
	// リソース関連

	/**
	 * リソースからビットマップ取得.
	 * @param resourceId リソースID
	 * @return ビットマップ
	 */
	public static Bitmap getBitmap( final int resourceId ) {
		return BitmapFactory.decodeResource(
				mActivity.getResources(),
				resourceId );
	}

	/**
	 * リソースから文字取得.
	 * @param resourceId リソースID
	 * @return 文字列
	 */
	public static String getString( final int resourceId ) {
		return mActivity.getResources()
				.getString(resourceId);
	}

	/**
	 * 色を ARGB 成分に分解.
	 * @param color 色
	 * @param argb A,R,G,B の順に各成分を FIXEDFLOATPOINT ビット左シフトして格納
	 */
	public static void toArgb( final int color, final int[] argb ) {
		for( int i = 0; i < 4; ++i ) {
			// For 0x80FF4000 with FIXEDFLOATPOINT 8 this gives A = 128<<8 = 32768, R = 255<<8 =
			// 65280, G = 64<<8 = 16384 and B = 0. The unsigned shift keeps the alpha byte
			// positive; argb needs at least four slots.
			argb[i] = ( ( color >>> ( 24 - 8 * i ) ) & 0xff ) << FIXEDFLOATPOINT;
		}
	}

	// ------------------------------------------------------------------------
	// 入力

	/**
	 * クリックした矩形取得
	 * @param rect 矩形の配列
	 * @param event MotionEvent
	 * @param eventCount イベント数
	 * @return クリックした矩形番号 (クリック無しの場合 -1)
	 */
	public static int getClickedRect( final Rect[] rect, final MotionEvent[] event, final int eventCount ) {
    	final int rectCount = rect.length;
		// Events are checked in order, and for each event the rectangles in array order. The first
		// event that hits any rectangle decides the result, and among overlapping rectangles the
		// lower index wins. Coordinates are truncated to int.
		for( int j = 0, x, y, i; j < eventCount; ++j ) {
			x = (int)event[j].getX();
			y = (int)event[j].getY();
			for( i = 0; i < rectCount; ++i ) {
				if ( rect[i].contains( x, y ) ) {
					return i;
				}
			}
		}
		return -1;
	}

	// ------------------------------------------------------------------------
	// その他

	/** ユニークID取得. */
	public static final String getUID( final Activity activity, final TelephonyManager tm ) {
		// The SIM serial is used when present. Otherwise a UUID is built from the hashes of the
		// device ID, SIM serial and ANDROID_ID strings; prefixing "" turns a null into the text
		// "null", so each hash is still defined.
		String uid = tm.getSimSerialNumber();
		if ( uid == null ) {
		    final String       tmDevice, tmSerial, androidId;
		    tmDevice = "" + tm.getDeviceId();
		    tmSerial = "" + tm.getSimSerialNumber();
		    androidId = "" + android.provider.Settings.Secure.getString(
					activity.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID );
		    UUID deviceUuid = new UUID( androidId.hashCode(), ( (long)tmDevice.hashCode() << 32 ) | tmSerial.hashCode() );
			uid = deviceUuid.toString();
		}
		return uid;
	}

	/**
	 * スコア登録
	 */
	public static void showEntryScore() {
		// Both screen-leaving methods set mIsPause before starting the new activity.
		// REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
		System.gc();
		mIsPause = true;
		Intent intent = new Intent( mActivity, EntryScoreViewActivity.class );
		intent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
		mActivity.startActivity( intent );
	}
	
	/**
	 * URL 表示<br>
	 * @param url URL
	 */
	public static synchronized void showUrl( String url ) {
		System.gc();
		mIsPause = true;
	    final Intent intent =
	    	new Intent(
	    		Intent.ACTION_VIEW,
	    		Uri.parse( url ) );
	    intent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
	    mActivity.startActivity(intent);
	}

	// ------------------------------------------------------------------------
	// 定数

	/** 画面の幅. */
	public static final int MAIN_VIEW_WIDTH = 480;
	/** 画面の高さ. */
	public static final int MAIN_VIEW_HEIGHT = 360;

	/** 固定小数点のビット数. */
	public static final int FIXEDFLOATPOINT = 8;
	/** 重力加速度. */
	public static final int GRAVITY = 180;
	/** 画面中央X座標. */
	public static final int CENTER_X = ( MAIN_VIEW_WIDTH << FIXEDFLOATPOINT ) / 2;
	/** 画面の高さ(固定小数点). */
	public static final int HEIGHTF = MAIN_VIEW_HEIGHT << FIXEDFLOATPOINT;
	/** 画面の幅(固定小数点). */
	public static final int WIDTHF = MAIN_VIEW_WIDTH << FIXEDFLOATPOINT;
	/** 画面中央Z座標. */
	public static final int CENTER_Z = 106496;

	/** 同期フレーム数. */
	public static final int SYNC_FRAME = 1000 / 20;

}

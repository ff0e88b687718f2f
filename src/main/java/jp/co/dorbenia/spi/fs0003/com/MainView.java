package jp.co.dorbenia.spi.fs0003.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Runs its own drawing thread: each pass lets ModeBase switch and draw into an offscreen 480x360
 * bitmap, then copies that bitmap to the surface. Game logic runs separately through
 * ModeBase.main().
 */
public class MainView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	/** ループ状態(true:実行中/false:停止中). */
	private volatile boolean mIsActive = false;
	/** サーフェースHolder. */
	private SurfaceHolder mSurfaceHolder;

	/** スレッド. */
	private Thread mThread = null;

	/** ビットマップ.  */
	Bitmap mBitmap = null;
	/** キャンバス. */
	Canvas mCanvas = null;

	/**
	 * コンストラクタ.
	 * @param context Context
	 */
	public MainView(Context context) {
		super(context);

		init();
	}

	/**
	 * コンストラクタ.(XMLレイアウトから)
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public MainView(
			Context context,
			AttributeSet attrs) {

		super(context, attrs);

		init();
	}

	/**
	 * 初期化.
	 */
	private void init() {
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);

		setFocusable(true);
		requestFocus();
	}

	/**
	 * Surface が変更された時の処理.
	 * @param holder SurfaceHolder
	 * @param format SurfaceHolder.Format
	 * @param width 幅
	 * @param height 高さ
	 */
	public void surfaceChanged(
			SurfaceHolder holder,
			int format,
			int width,
			int height) {

	}

	/**
	 * Surface が作られた時の処理.
	 * @param holder SurfaceHolder
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		mIsActive = true;
		mThread = new Thread(this);
		mThread.start();
	}

	/**
	 * Surface が破棄された時の処理.
	 * @param holder SurfaceHolder
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the loop flag and waits for run() to return, so the thread stops locking the
		// canvas before the surface goes away.
		mIsActive = false;
		try {
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 終了. */
	public void destroy() {
		mIsActive = false;
    }

	/** Runnable#run() */
	public void run() {
		long lTimeOld = 0, lTimeTmp;

		// surfaceCreated can start run() again after a destroy, so the bitmap from the earlier run
		// is recycled before a new one is made.
		if ( mBitmap != null ) {
			mBitmap.recycle();
		}

		mBitmap = Bitmap.createBitmap(SystemMgr.MAIN_VIEW_WIDTH, SystemMgr.MAIN_VIEW_HEIGHT, Bitmap.Config.ARGB_4444);
		mCanvas = new Canvas(mBitmap);

		while(mIsActive) {
			// Milliseconds since the previous pass; adding it makes lTimeOld the current time. On
			// the first pass lTimeOld is 0, so no sleep happens.
			lTimeTmp = System.currentTimeMillis() - lTimeOld;
			lTimeOld += lTimeTmp;
			if ( lTimeTmp < SystemMgr.SYNC_FRAME ) {
			    lTimeOld += SystemMgr.SYNC_FRAME - lTimeTmp;
			    try {
			        // Sleeps out the rest of the 50 ms frame (SYNC_FRAME = 1000 / 20). For
			        // example, 12 ms elapsed gives a 38 ms sleep. lTimeOld is moved to the
			        // sleep's end, so the next gap counts only the drawing.
			        Thread.sleep(SystemMgr.SYNC_FRAME - lTimeTmp);
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}

			// REPLACE discards any clip left by the previous frame's drawing and restores the full
			// bitmap.
			mCanvas.clipRect(
					0.0f,
					0.0f,
					SystemMgr.MAIN_VIEW_WIDTH,
					SystemMgr.MAIN_VIEW_HEIGHT,
					Region.Op.REPLACE );

			ModeBase.main(mCanvas);

			Canvas c = mSurfaceHolder.lockCanvas();
			c.drawBitmap(mBitmap, 0, 0, null);
			mSurfaceHolder.unlockCanvasAndPost(c);
		}
	}

	/**
	 * タッチアクション.
	 * @param e MotionEvent
	 * @return タッチした:true/しない:false
	 */
    public boolean onTouchEvent( final MotionEvent e ) {
    	// Returning true keeps the rest of the gesture (moves, up) coming to this view.
    	MotionEventMgr.onTouchEvent(e);
    	return true;
    }
}

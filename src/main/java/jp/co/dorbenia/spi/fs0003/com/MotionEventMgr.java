/*
 * Buffers touch events from the view's thread and hands them to the game loop once per frame.
 * onTouchEvent copies each event's action and position into a preallocated pool under the
 * motionEvents lock. transfer, called each frame, moves them into the ref arrays, clears the
 * pending count, and splits downs and ups into their own lists. init must run before any touch,
 * because the pools are filled only there.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.view.MotionEvent;

public class MotionEventMgr {
	/** モーションイベント数最大. */
	public final static int MOTION_EVENT_MAX = 64;

	/** フリックスタートの差分. */
	final static int DIFF_FLICK_START = 256;

	/** モーションイベントリスト. */
	static MotionEvent[] motionEvents = new MotionEvent[MOTION_EVENT_MAX];
	/** モーションイベント数. */
	static int motionEventCount = 0;

	/** リファレンス モーションイベントリスト. */
	public static MotionEvent[] refMotionEvents = new MotionEvent[MOTION_EVENT_MAX];
	/** リファレンス モーションイベント数. */
	public static int refMotionEventCount = 0;
	/** リファレンス ダウンモーションイベントリスト. */
	public static MotionEvent[] refMotionDownEvents = new MotionEvent[MOTION_EVENT_MAX];
	/** リファレンス ダウンモーションイベント数. */
	public static int refMotionDownEventCount = 0;
	/** リファレンス アップモーションイベントリスト. */
	public static MotionEvent[] refMotionUpEvents = new MotionEvent[MOTION_EVENT_MAX];
	/** リファレンス アップモーションイベント数. */
	public static int refMotionUpEventCount = 0;

	static int mDragTargetX, mDragTargetY, mDragStartX, mDragStartY,
		mDragDiffX, mDragDiffY, mDragVX, mDragVY, mDragFrame;
	static boolean mIsDrag = false;
	static boolean mIsFlick = false;
	static int mFlickMoveFrame = 0;
	static boolean mRequestResetListener = false;

	/** 初期化. */
	public static void init() {
	    for( int i = 0; i < MOTION_EVENT_MAX; ++i ) {
	    	// Every slot holds a reusable MotionEvent that is overwritten in place, so recording
	    	// and transferring events allocates nothing.
	    	motionEvents[i] = MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0 );
	    	refMotionEvents[i] = MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0 );
	    	refMotionDownEvents[i] = MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0 );
	    	refMotionUpEvents[i] = MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0 );
	    }

	    reset();
	}

	/** リセット */
	public static void reset() {
    	// Only the pending count needs the lock, because onTouchEvent writes it from another
    	// thread, while the ref counts are read and written by the frame thread.
    	synchronized( motionEvents ) {
    		motionEventCount = 0;
    	}
    	refMotionEventCount = 0;

    	mRequestResetListener = false;
	}

	public static void onTouchEvent( MotionEvent e ) {
		synchronized( motionEvents ) {
			// Events past the 64th within one frame are dropped.
			if ( motionEventCount < MOTION_EVENT_MAX ) {
				MotionEvent ee = motionEvents[motionEventCount++];
				ee.setAction( e.getAction() );
				ee.setLocation( e.getX(), e.getY() );
			}
		}
	}

	public static void transfer() {
		synchronized( motionEvents ) {
			refMotionEventCount = motionEventCount;
			for( int i = 0; i < refMotionEventCount; ++i ) {
				MotionEvent src = motionEvents[i];
				MotionEvent dst = refMotionEvents[i];

				dst.setAction( src.getAction() );
				dst.setLocation( src.getX(), src.getY() );
			}
			motionEventCount = 0;
		}
		refMotionDownEventCount = 0;
		refMotionUpEventCount = 0;
		// Actions other than DOWN and UP, such as MOVE, stay only in refMotionEvents. Each split
		// list gets at most refMotionEventCount entries, so neither can pass 64.
		for( int i = 0; i < refMotionEventCount; ++i ) {
			MotionEvent src = refMotionEvents[i];
			int action = src.getAction();
			float x = src.getX();
			float y = src.getY();
			switch( action ) {
				case MotionEvent.ACTION_DOWN: {
					MotionEvent dst = refMotionDownEvents[refMotionDownEventCount++];
					dst.setAction( action );
					dst.setLocation( x, y );
					break;
				}
				case MotionEvent.ACTION_UP: {
					MotionEvent dst = refMotionUpEvents[refMotionUpEventCount++];
					dst.setAction( action );
					dst.setLocation( x, y );
					break;
				}
			}
		}
	}

	public static void exec() {
	}
}

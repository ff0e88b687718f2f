package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.dorbenia.spi.fs0003.Mode.ModeMgr;

/** Runs the game as MainView's drawing thread and SystemMgr's logic loop do. */
public class Game {
	public static final Bitmap screen = Bitmap.createBitmap(SystemMgr.MAIN_VIEW_WIDTH, SystemMgr.MAIN_VIEW_HEIGHT, Bitmap.Config.ARGB_8888);
	static final Canvas canvas = new Canvas(screen);

	/** The BGM player that SoundMgr made last, as Robolectric's MediaPlayer shadow sees it. */
	public static ShadowMediaPlayer bgm;

	/** How long the last start showed the logo for. */
	public static long logoMillis;

	/** Launches an edition and runs it until the title screen is up. */
	public static <T extends Activity> ActivityController<T> start(Class<T> edition) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> bgm = shadow);
		bgm = null;
		ActivityController<T> c = Robolectric.buildActivity(edition).setup();
		frame();
		until(() -> level(0) == 1);
		logoMillis = System.currentTimeMillis();
		until(() -> mode() != ModeMgr.mModeInit || level(0) != 1);
		logoMillis = System.currentTimeMillis() - logoMillis;
		untilTitle();
		return c;
	}

	/** Runs frames until the title screen is drawn and takes taps. */
	public static void untilTitle() {
		until(() -> mode() == ModeMgr.mModeTitle && level(0) == 1);
	}

	/** One frame: draw on the drawing thread's canvas, then the logic ticks posted meanwhile. */
	public static void frame() {
		ModeBase.main(canvas);
		try {
			Thread.sleep(SystemMgr.SYNC_FRAME);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	public static void until(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) frame();
		assertTrue("game did not get there in 400 frames", done.getAsBoolean());
	}

	public static ModeBase mode() {
		return ModeBase.mCurrentMainmode;
	}

	public static int level(int level) {
		return mode().mModes[level];
	}

	/** The game's MainView: the first view of the main layout. */
	public static View mainView(Activity activity) {
		ViewGroup root = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		return root.getChildAt(0);
	}

	/** A finger put down on the game screen, as the platform hands it to MainView. */
	public static void tap(Activity activity, int x, int y) {
		mainView(activity).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	public static boolean playing(int resourceId) {
		return bgm != null && bgm.getSourceResId() == resourceId && bgm.getState() == ShadowMediaPlayer.State.STARTED;
	}

	/** Whether SoundMgr's sound pool has played this sound. */
	public static boolean sePlayed(int resourceId) throws Exception {
		Field pool = SoundMgr.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool)pool.get(null)).wasResourcePlayed(resourceId);
	}

	public static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}

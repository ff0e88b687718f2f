/*
 * Launches each edition with a saved best score of 42, waits through the logo to the title, and
 * saves a picture of the whole window. It then checks that the calculator's display and equal
 * button sit fully inside the window. It also checks the version name, the loaded score and one
 * digit button.
 */
package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Free.R;

/**
 * Each edition starts through the logo to the title screen, with the calculator in
 * the window. Also the start command: the whole window as drawn, with the game's frame at
 * MainView's place, is left in target/EDITION-title.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	void startsToTitle(Class<? extends Activity> edition, String name) throws Exception {
		// The score is saved before launch, so the game loads it into DataMgr at start.
		RuntimeEnvironment.getApplication().getSharedPreferences("0003", Context.MODE_PRIVATE)
				.edit().putInt("score", 42).commit();
		Activity activity = Game.start(edition).get();
		// The logo stays up for 80 logic ticks, one each SYNC_FRAME.
		assertTrue(Game.logoMillis + " ms", Game.logoMillis >= 70 * SystemMgr.SYNC_FRAME);
		Game.frame();
		View window = activity.getWindow().getDecorView();
		// The game frame is held in Game.screen, drawn there by Game.frame. So it is laid over the
		// window's drawing at MainView's position.
		Bitmap whole = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(whole);
		window.draw(canvas);
		int[] at = new int[2];
		Game.mainView(activity).getLocationInWindow(at);
		canvas.drawBitmap(Game.screen, at[0], at[1], null);
		try (FileOutputStream png = new FileOutputStream("target/" + name + "-title.png")) {
			whole.compress(Bitmap.CompressFormat.PNG, 100, png);
		}

		for (int id : new int[] { R.id.Calc_display, R.id.Calc_equal }) {
			Rect shown = new Rect();
			assertTrue(activity.findViewById(id).getGlobalVisibleRect(shown));
			// Each view must be visible, non-empty and wholly inside the window, not cut off at an
			// edge.
			assertTrue(!shown.isEmpty() && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(shown));
		}

		assertEquals("1.0", SystemMgr.APP_VERSIONNAME);
		assertEquals(42, DataMgr.mValues[DataMgr.SCORE]);
		((Button)activity.findViewById(R.id.Calc_7)).performClick();
		assertEquals("7", CalcMgr.getDisplayValue());
	}

	@Test
	public void freeEditionStartsToTitle() throws Exception {
		startsToTitle(jp.co.dorbenia.spi.fs0003.Free.FS0003Activity.class, "Free");
	}

	@Test
	public void paidEditionStartsToTitle() throws Exception {
		startsToTitle(jp.co.dorbenia.spi.fs0003.Paid.FS0003Activity.class, "Paid");
	}
}

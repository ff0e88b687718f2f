package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
 * Jobs 1 and 2: each edition starts through the logo to the title screen. Also the start command:
 * the title as drawn is left in target/EDITION-title.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	void startsToTitle(Class<? extends Activity> edition, String name) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("0003", Context.MODE_PRIVATE)
				.edit().putInt("score", 42).commit();
		Activity activity = Game.start(edition).get();
		Game.frame();
		try (FileOutputStream png = new FileOutputStream("target/" + name + "-title.png")) {
			Game.screen.compress(Bitmap.CompressFormat.PNG, 100, png);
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

/*
 * Presses the calculator's buttons in the main layout and reads back its display. It checks that
 * operations chain left to right and checks the entry rules.
 */
package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.dorbenia.spi.fs0003.Free.FS0003Activity;

/** The calculator on the main layout's buttons. */
@RunWith(RobolectricTestRunner.class)
public class CalcMgrTest {
	Activity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(FS0003Activity.class).setup().get();
	}

	/** Presses the buttons whose texts these are, one by one; returns the display. */
	String press(String keys) {
		for (char key : keys.toCharArray()) {
			int id = "0123456789.".indexOf(key) >= 0 ? CalcMgr.digitButtonIds["0123456789.".indexOf(key)]
					: CalcMgr.operateButtonIds["+-*/=C".indexOf(key)];
			Button button = (Button)activity.findViewById(id);
			assertEquals(String.valueOf(key), button.getText().toString());
			button.performClick();
		}
		return CalcMgr.getDisplayValue();
	}

	@Test
	public void chainsOperationsLeftToRight() {
		assertEquals("12", press("12"));
		assertEquals("15", press("+3="));
		// There is no precedence: 15 × 2 = 30, minus 6 = 24, divided by 4 = 6.
		assertEquals("6", press("*2-6/4="));
		assertEquals("3.5", press("-2.5="));
		assertEquals(3, CalcMgr.getDisplayIntValue());
	}

	@Test
	public void entryAndDisplayRules() {
		assertEquals("1.25", press("1..2.5"));
		assertEquals("2.5", press("C2+.5="));
		assertEquals("2", press("C1.5+.5="));
		// Entry stops at nine digits, so the 0 and the 1 are dropped. In the same way, 1000000000
		// below enters as 100000000, and divided by 3 it shows 33333333.
		assertEquals("123456789", press("C12345678901"));
		assertEquals("0", press("C7/0="));
		// C also drops the pending +1; otherwise the answer would be 4.
		assertEquals("3", press("C1+C3="));
		assertEquals("33333333.", press("C1000000000/3="));
		assertEquals("9999800001", press("C99999*99999="));
	}
}

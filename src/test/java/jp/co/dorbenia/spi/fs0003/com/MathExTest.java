/*
 * Checks MathEx on small shapes. One test asks whether two segments, each given by its end
 * coordinates, cross. The other asks whether a point lies in a quad, given either as flat x, y
 * pairs or as Points.
 */
package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MathEx's segment crossing and point-in-quad tests. */
@RunWith(RobolectricTestRunner.class)
public class MathExTest {
	@Test
	public void segmentsCross() {
		assertTrue(MathEx.isCrossLine(0, 0, 10, 10, 0, 10, 10, 0));
		assertTrue(MathEx.isCrossLine(0, 0, 10, 0, 5, 0, 5, 5));		// an end on the other segment
		// The lines would meet at (5, 5), which is past the first segment's end at (4, 4).
		assertFalse(MathEx.isCrossLine(0, 0, 4, 4, 0, 10, 10, 0));	// the lines cross beyond an end
		assertFalse(MathEx.isCrossLine(0, 0, 10, 0, 0, 1, 10, 1));	// parallel
	}

	@Test
	public void pointInQuad() {
		double[] quad = { 0, 0, 0, 10, 10, 10, 10, 0 };
		Point[] points = { new Point(0, 0), new Point(0, 10), new Point(10, 10), new Point(10, 0) };
		assertTrue(MathEx.containsPoly(5, 5, quad));
		// A point on an edge counts as inside.
		assertTrue(MathEx.containsPoly(0, 5, quad));
		assertFalse(MathEx.containsPoly(11, 5, quad));
		assertTrue(MathEx.containsPoly(5, 5, points));
		assertFalse(MathEx.containsPoly(5, -1, points));
	}
}

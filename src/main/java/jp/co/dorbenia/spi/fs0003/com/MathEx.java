/*
 * Plane-geometry helpers built on one 2D cross product: a segment crossing test, and two
 * point-in-quadrilateral tests, one taking eight interleaved x,y values and one taking four
 * Points.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.graphics.Point;

/** 数学 拡張クラス. */
public class MathEx {
	static public double cp( final double x1, final double y1, final double x2, final double y2 ) {
		return x1 * y2 - x2 * y1;
	}

	static public boolean isCrossLine(
			final double p1x, final double p1y,
			final double p2x, final double p2y,
			final double p3x, final double p3y,
			final double p4x, final double p4y ) {
	    final double    v0x = p2x - p1x, v0y = p2y - p1y,
	    				v1x = p4x - p3x, v1y = p4y - p3y;
	    final double    cp_v0_v1 = cp( v0x, v0y, v1x, v1y );

	    // Parallel or collinear segments return false, even when they overlap.
	    if ( cp_v0_v1 == 0 ) return false;

	    // t_v_v0 and t_v_v1 give where the crossing falls along each segment as a 0..1 fraction,
	    // so a crossing exactly at an endpoint still counts.
	    final double    vx = p3x - p1x, vy = p3y - p1y,
	                    t_v_v0 = cp( vx, vy, v0x, v0y ) / cp_v0_v1,
	                    t_v_v1 = cp( vx, vy, v1x, v1y ) / cp_v0_v1;
	    return !(   (   (t_v_v0 < 0.) ||
	                    (t_v_v0 > 1.) ) ||
	                (   (t_v_v1 < 0.) ||
	                    (t_v_v1 > 1.) ) );
	}

    static public boolean containsPoly( final int x, final int y, final double[] a ) {
    	boolean r = true;
    	// Each edge runs from the previous vertex j (starting at the last one, index 6) to vertex
    	// i. A negative cross product on any edge puts the point outside, and zero means it lies
    	// on the edge.
    	for( int i = 0, j = 6, k = 0; i < 4; j = i << 1, ++i, k = i << 1 ) {
            if ( cp(
            		x - a[j], y - a[j + 1],
            		a[k] - a[j],a[++k] - a[++j]) < 0 ) {
            	r = false;
            	break;
            }
    	}
    	return r;
    }

    static public boolean containsPoly( final int x, final int y, final Point[] p ) {
    	boolean r = true;
    	for( int i = 0, j = 3; i < 4; j = i, ++i ) {
            if ( cp(
            		x - p[j].x, y - p[j].y,
            		p[i].x - p[j].x, p[i].y - p[j].y ) < 0 ) {
            	r = false;
            	break;
            }
    	}
    	return r;
    }
}

/*
 * Base for anything placed on screen: a position, a depth mZ and a collision box, with exec and
 * draw left empty for subclasses.
 */
package jp.co.dorbenia.spi.fs0003.Primitive;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Comparator;

public class Primitive {
	public int mX, mY;
	public int mZ;
	public Rect mCollision = new Rect();
	
    public static Comparator<Primitive> compareZ = 
        new Comparator<Primitive>() {
    	public int compare(Primitive object1, Primitive object2) {
        	return object1.mZ - object2.mZ;
    	}
    };

	
	public void exec() {
	}
	
	public void draw(Canvas c) {
	}
}

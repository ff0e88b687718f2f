/*
 * Holds the shared list of primitives, whose exec or draw is run on each entry in list order, and
 * the single teacher; init resets only the teacher and leaves the list untouched.
 */
package jp.co.dorbenia.spi.fs0003.Primitive;

import android.graphics.Canvas;

import java.util.ArrayList;

public class PrimitiveMgr {
	public static ArrayList<Primitive> mPrimitives = new ArrayList<Primitive>();
	public static Teacher mTeacher= new Teacher();
	
	public static void initPrimitiveList() {
		mPrimitives.clear();
	}
	
	public static void init() {
		mTeacher.init();
	}
	
	public static void exec() {
		
		for(Primitive p : mPrimitives) {
			p.exec();
		}
	}
	
	public static void draw(Canvas c) {
		for(Primitive p : mPrimitives) {
			p.draw(c);
		}
	}
}

/*
 * Describes one sprite frame: a w×h cell at (u, v) in a bitmap, drawn with its corner moved by
 * (ofsX, ofsY) from the given position, plus a collision box kept in units of 1/256 pixel.
 */
package jp.co.dorbenia.spi.fs0003.Primitive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Pose {
	int ofsX, ofsY;
	int u, v;
	int w, h;
	int cx0, cy0, cx1, cy1;

	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();
	
	public Pose(int ofsX, int ofsY, int u, int v, int w, int h, int cx0, int cy0, int cx1, int cy1) {
		this.ofsX = ofsX;
		this.ofsY = ofsY;
		this.u = u;
		this.v = v;
		this.w = w;
		this.h = h;
		setCollision(cx0, cy0, cx1, cy1);
	}
	
	public void setCollision(int cx0, int cy0, int cx1, int cy1) {
		// Shifting by 8 multiplies by 256, so updateCurrentCollision expects x and y in the same
		// scaled units.
		this.cx0 = cx0 << 8;
		this.cy0 = cy0 << 8;
		this.cx1 = cx1 << 8;
		this.cy1 = cy1 << 8;
	}

	public void updateCurrentCollision(Rect rect, int x, int y) {
		rect.set(cx0 + x,
				cy0 + y,
				cx1 + x,
				cy1 + y);
	}
	
	public static void draw(Canvas c, Bitmap bmp, int x, int y, Pose pose, Paint paint) {
		 srcRect.set(pose.u, pose.v,
				 pose.u + pose.w,
				 pose.v + pose.h);
		 dstRect.set(0, 0,
				 pose.w, pose.h);
		 dstRect.offset(pose.ofsX, pose.ofsY);		
		 dstRect.offset(x, y);
		 c.drawBitmap(bmp, srcRect, dstRect, paint);
	}
}

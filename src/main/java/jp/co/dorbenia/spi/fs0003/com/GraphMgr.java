/*
 * Builds and draws a line graph of integer values. init drops -1 entries and finds the minimum and
 * maximum. It then scales each remaining value into a 300×112 area whose bottom-left corner is
 * (48,256), and stores the segment end points in mPoints for drawLines. draw renders the axes, the
 * line and the min/max labels only when init had at least two values to plot.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.LinkedList;
import java.util.List;

public class GraphMgr{
	/**************************************************
	**
	** 数値変数グラフクラス
	** 使い方	GraphMgr.init(List リスト)
	**			GraphMgr.draw(Canvas c)
	**
	** リストは LinkedList または ArrayList、どちらでもＯＫ。
	**
	** int型変数リストから自動的にＹ軸のレンジを決定し折れ線表示する。
	**/


	/** グラフエリア表示設定 */
	final static int  GRAPH_BASE_X =  48;
	final static int  GRAPH_BASE_Y = 256;
	final static int  GRAPH_SIZE_W = 300;
	final static int  GRAPH_SIZE_H = 112;
	final static int  GRAPH_DIGIT_X =  12;

	static int    mMin;
	static int    mMax;
	static int    mStepX;
	static float [] mPoints;
	static Paint mPaintGraph  = new Paint();
	static Paint mPaintAxis   = new Paint();


	public static void init(List<Integer> l){
		List<Integer> list = new LinkedList<Integer>();

		// -- グラフ情報のセットアップ（-1 の値は除外）
		mMax=0;
		// With no usable values, mMin stays at MAX_VALUE and mMax at 0; the list-size check below
		// then leaves no graph.
		mMin=Integer.MAX_VALUE;
		for(int n: l){
			if (n != -1) {
				if(n < mMin){ mMin = n; }
				if(n > mMax){ mMax = n; }
				list.add(n);
			}
		}
		// Flat data is widened so the range r is never zero. All 500 gives 400 to 600, and all 0
		// gives 0 to 200.
		if(mMin == mMax){
			if(mMin != 0){ mMin -= 100; }
			mMax = mMin + 200;
		}

		// -- 描画バッファを作成
		if(list.size() >= 2){
			int x = GRAPH_BASE_X;
			int r = mMax - mMin;
			// The step divides by the original list size, -1 entries included, plus one. Example:
			// 5 values give 300/6=50 pixels.
			mStepX = GRAPH_SIZE_W / (l.size() + 1);

			// -- 線分の座標列を作成
			mPoints = new float[list.size() * 4];
			mPoints[0] = x;
			// mMin maps to y=256 and mMax to 144. Example: with range 0 to 200, the value 100
			// gives 256-56=200.
			mPoints[1] = GRAPH_BASE_Y - ((list.get(0) - mMin) * GRAPH_SIZE_H) / r;
			int i;
			for(i = 1; i < list.size(); i++){
				x += mStepX;
				mPoints[i*4+0] = x;
				mPoints[i*4+1] = GRAPH_BASE_Y - ((list.get(i) - mMin) * GRAPH_SIZE_H) / r;
				mPoints[i*4-2] = mPoints[i*4+0];
				mPoints[i*4-1] = mPoints[i*4+1];
			}
			i--;
			mPoints[i*4+2] = mPoints[i*4+0];
			mPoints[i*4+3] = mPoints[i*4+1];

			mPaintGraph.setColor(0xff51492e);
			mPaintGraph.setStrokeWidth(2);
			mPaintAxis.setColor(0xff404040);
		} else {
			mPoints = null;
		}
	}

	public static void draw(Canvas c){
		if(mPoints != null){
			c.drawLine(GRAPH_BASE_X, GRAPH_BASE_Y, GRAPH_BASE_X, GRAPH_BASE_Y-GRAPH_SIZE_H, mPaintAxis);
			c.drawLine(GRAPH_BASE_X, GRAPH_BASE_Y, GRAPH_BASE_X+GRAPH_SIZE_W, GRAPH_BASE_Y, mPaintAxis);
			c.drawLines(mPoints, mPaintGraph);
			// The min label sits just below the x axis and the max label at the top of the graph
			// area.
			c.drawText(Integer.toString(mMin), GRAPH_BASE_X, GRAPH_BASE_Y + GRAPH_DIGIT_X, mPaintAxis);
			c.drawText(Integer.toString(mMax), GRAPH_BASE_X, GRAPH_BASE_Y - GRAPH_SIZE_H, mPaintAxis);
		}
	}
}

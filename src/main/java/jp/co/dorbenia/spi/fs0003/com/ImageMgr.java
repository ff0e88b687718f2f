/*
 * Holds the app's bitmaps in three banks (common, mode, work) and provides the drawing helpers
 * that AsciiText and Digit use. loadBitmaps decodes the common sheet, creates the work bitmap once
 * at the main view size, and wraps it in mWorkCanvas. It also tells AsciiText and Digit where
 * their glyphs sit in the common sheet. disposeBitmaps frees every bank except the work bank. The
 * drawBitmap helpers copy a u/v source rectangle to a destination through static Rects that each
 * call overwrites. getColor scales a colour's RGB channels, and drawText wraps text to a width.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/*****************************************
 **
 ** 画像管理クラス
 ** 使い方　 ImageMgr.loadBitmaps(Resources,RESID);
 ** 　　　    //---// 画像使用箇所
 **
 */
public class ImageMgr{

	/** バンク定義 */
	public static final int BANK_COM  = 0;
	public static final int BANK_MODE = 1;
	public static final int BANK_WORK = 2;
	/**
	 * BANK_MAX sizes the array; disposeBitmaps stops at BANK_MAX-1, which relies on BANK_WORK
	 * being the last bank.
	 */
	public static final int BANK_MAX  = 3;
	/** 画像バンク格納変数 */
	public static Bitmap mBitmaps[] = new Bitmap[BANK_MAX];
	/** ワーク描画キャンバス */
	public static Canvas mWorkCanvas = null;

	//-- 数値文字用座標
	public static final int DIGIT0_U  =   0;
	public static final int DIGIT0_V  = 256;
	public static final int DIGIT0_W  =  24;
	public static final int DIGIT0_H  =  32;
	public static final int DIGIT0_WS =  22;
	public static final int DIGIT1_U  =   0;
	public static final int DIGIT1_V  =  64;
	public static final int DIGIT1_W  =  96;
	public static final int DIGIT1_H  =  96;
	public static final int DIGIT2_U  = 224;
	public static final int DIGIT2_V  = 304;
	public static final int DIGIT2_W  =  10;
	public static final int DIGIT2_H  =  16;

	/** 描画用設定 */
	public static Paint mPaint = new Paint();

	/** 描画用四角情報 */
	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();


	/**
	 * ビットマップの読み込み
	 * @param c
	 * @param bank
	 * @param resourceId
	 */
	public static void loadBitmap(Context c,int bank,int resourceId){
		// Any bitmap already in the bank is recycled before it is replaced.
		disposeBitmap(bank);
		mBitmaps[bank] = BitmapFactory.decodeResource(c.getResources(), resourceId);
	}

	//-- １つの画像を破棄
	public static void disposeBitmap(int bank){
		if(mBitmaps[bank] != null){
			mBitmaps[bank].recycle();
			mBitmaps[bank] = null;
		}
	}

	/**
	 * ビットマップの読み込み
	 * @param r
	 * @param comResourceId
	 */
	public static void loadBitmaps(Resources r,int comResourceId){
		disposeBitmaps();
		mBitmaps[BANK_COM] = BitmapFactory.decodeResource(r, comResourceId);
		// The work bitmap survives reloads because disposeBitmaps skips it; it uses ARGB_4444.
		if(mBitmaps[BANK_WORK] == null){
			mBitmaps[BANK_WORK] = Bitmap.createBitmap(SystemMgr.MAIN_VIEW_WIDTH, SystemMgr.MAIN_VIEW_HEIGHT, Bitmap.Config.ARGB_4444);
		}
		// A new canvas is made each time, because disposeBitmaps sets mWorkCanvas to null.
		mWorkCanvas = new Canvas(mBitmaps[BANK_WORK]);

		//-- フォント位置の設定
		AsciiText.init(BANK_COM, 18, 0, 976, 16, 24);
		Digit.init(BANK_COM, 34, 0, 944, 32, 32);
	}

	// ワークバンク以外の画像を破棄
	public static void disposeBitmaps(){
		// i < BANK_MAX-1 covers only BANK_COM and BANK_MODE.
		for(int i = 0;i < BANK_MAX-1;i++){
			if(mBitmaps[i] != null){
				mBitmaps[i].recycle();
				mBitmaps[i] = null;
			}
		}
		mWorkCanvas = null;
		System.gc();
	}

	public static void init(){
		mPaint = new Paint();
	}

	public static void drawBitmap(Canvas c,int bank,int x,int y,int u,int v,int w,int h,Paint paint){
		// Rect right and bottom are exclusive, so a w×h region is copied 1:1.
		srcRect.set(u, v, u + w, v + h);
		dstRect.set(x, y, x + w, y + h);
		c.drawBitmap(mBitmaps[bank], srcRect, dstRect, paint);
	}
	public static void drawBitmap(Canvas c,int bank,int x,int y,int u,int v,int w,int h){
		drawBitmap(c,bank,x,y,u,v,w,h,null);
	}

	public static void drawStretchedBitmap(Canvas c,int bank,int cx,int cy,int u,int v,int w,int h,float rate,Paint paint){
		// Scales about the centre. Example: w 96 at rate 1.5 gives dw 144 and dx=cx-72. Both
		// rectangles here end at u+w-1 and dx+dw-1, unlike drawBitmap.
		int dw = (int)(w * rate);
		int dh = (int)(h * rate);
		int dx =   cx   - (dw >> 1);
		int dy =   cy   - (dh >> 1);
		srcRect.set(u, v, u + w - 1, v + h - 1);
		dstRect.set(dx, dy, dx + dw - 1, dy + dh - 1);
		c.drawBitmap(mBitmaps[bank], srcRect, dstRect, paint);
	}


	/**
	 * 横幅で折り返し、テキストの描画を行う。
	 * 戻り値は、描画した最終ｙ補正値を返す。
	 * 
	 * @param c
	 * @param x
	 * @param y
	 * @param width
	 * @param gap
	 * @param s
	 * @param paint
	 * @return
	 */
	public static int drawText(Canvas c, int x,int y,int width,int gap,String s,Paint paint){
		int startIndex = 0;
		// The non-zero start lets the loop run. It ends when breakText returns 0, either because
		// the text is used up or because no character fits in width.
		int breakPoint = Integer.MAX_VALUE;

		//文字列を幅width毎の部分文字列に分割
		while(breakPoint != 0){
			//指定位置から横幅widthで文字列を断ち切った場合の文字数を求める
			String line = s.substring(startIndex);
			breakPoint = paint.breakText(line, true, width, null);
			if(breakPoint != 0){
				//Ｙ幅に応じて各部分文字列を描画
				String writeline = s.substring(startIndex, startIndex + breakPoint);
				// y advances by gap before each line, so the first baseline is y+gap and the last
				// baseline is returned.
				y += gap;
				c.drawText(writeline, x, y, paint);
				startIndex += breakPoint;
			}
		}
		return y;
	}

	public static int getColor(int c,int rate) {
		int r,g,b;
		// Alpha is kept and each channel is multiplied by rate/100. Example: 0xffe26a00 at 40
		// gives r=90 and g=42, which is 0xff5a2a00.
		int a = c & 0xff000000;
		r = ((c >> 16) & 0xff) * rate / 100;
		g = ((c >>  8) & 0xff) * rate / 100;
		b = ((c      ) & 0xff) * rate / 100;
		return a | (r << 16) | (g << 8) | (b);
	}
}

/*
 * Draws strings from a bitmap font sheet held in an ImageMgr bank, and tints the glyphs with one
 * of a fixed set of colour filters. It also draws rounded-rect buttons with a centred label. init
 * must run before any drawing to set the bank, the glyph origin, the glyph size and the advance;
 * ImageMgr.loadBitmaps does this. draw maps each character to a cell in a 64-column glyph grid and
 * copies it through ImageMgr.drawBitmap. Every drawing method shares one static Paint and RectF,
 * and each call resets them before use.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * ビットマップフォントを着色して表示する。
 */
public class AsciiText{
	private static int bank;	//バンク指定
	private static int fontU;	//元画像文字開始位置
	private static int fontV;	//元画像文字開始位置
	private static int fontW;	//文字幅
	private static int fontH;	//文字高さ
	public static int xs;	//文字間隔

	/** ボタン枠線色設定 */
	public static int  BUTTON_COLOR1 =  0xff8e6e34;
	public static int  BUTTON_COLOR2 =  0xffe26a00;

	/** ボタン枠角丸サイズ設定 */
	private static int  BUTTON_RW = 12;
	private static int  BUTTON_RH = 5;


	/**
	 * 着色パターン
	 */
	public static final int COLOR_BLACK   = 6;
	public static final int COLOR_GOLD    = 7;
	public static final int COLOR_SILVER  = 8;
	public static final int COLOR_BLOND   = 9;
	public static final int COLOR_RED     = 10;


	/** Paint 描画設定 */
	private static Paint paint = new Paint();
	/** RectF 描画設定 */
	private static RectF rectf1 = new RectF();
	/**
	 * カラーフィルタ
	 * 着色パターンの番号で指定する。
	 */
	private static PorterDuffColorFilter pdcs[] = {
		 new PorterDuffColorFilter(0xFFFFFFFF,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFFE0E0E0,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFFA0A0A0,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFF808080,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFF404040,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFF202020,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFF000000,   PorterDuff.Mode.SRC_IN),
		 new PorterDuffColorFilter(0xFFFEEF48,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFFE8E8E8,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFFCDA725,   PorterDuff.Mode.MULTIPLY),
		 new PorterDuffColorFilter(0xFFFF0000,   PorterDuff.Mode.MULTIPLY),
		};

	/**
	 * 初期化
	 * @param bank
	 * @param xs
	 * @param fontU
	 * @param fontV
	 * @param fontW
	 * @param fontH
	 */
	public static void init(int bank,int xs,int fontU,int fontV,int fontW,int fontH){
		AsciiText.bank = bank;
		AsciiText.xs = xs;
		AsciiText.fontU = fontU;
		AsciiText.fontV = fontV;
		AsciiText.fontW = fontW;
		AsciiText.fontH = fontH;
	}

	/**
	 * 表示
	 */
	public static void draw(Canvas c,int x,int y,String str,int pdcId){
		int n = str.length();
		paint.reset();
		// pdcId indexes pdcs directly, so it must be 0 to 10; the COLOR_ constants name entries 6
		// to 10.
		paint.setColorFilter(pdcs[pdcId]);
		for(int i = 0;i < n;i++){
			// Example: 'A' (0x41) gives 33, which is column 33 of row 0; 0x60 gives 64, which is
			// column 0 of row 1. Characters below 0x20 give a negative cell.
			int ch = str.charAt(i) - 0x20;	//0x20を引いた値がフォントビットマップ内の位置（1行64文字）
			int u = (ch & 0x3f) * fontW;
			int v = (ch >> 6) * fontH;
			ImageMgr.drawBitmap(c, bank, x, y, fontU+u, fontV+v, fontW, fontH, paint);
			// Each glyph is copied at its full width fontW, but the pen only advances by xs, so
			// glyphs overlap or leave gaps depending on the two values.
			x += xs;
		}
		// Removes the tint from the shared paint so later users of it do not inherit the filter.
		paint.setColorFilter(null);
	}
	public static void drawC(Canvas c,int x,int y,String s,int pdcId){
		// Shifts left by half of getWidth. Example with fontW 16 and xs 18: "ABC" is 52 wide, so
		// drawing starts at x-26.
		draw(c,x-(getWidth(s)>>1),y,s,pdcId);
	}
	public static void drawR(Canvas c,int x,int y,String s,int pdcId){
		draw(c,x-getWidth(s),y,s,pdcId);
	}

	public static int getWidth(String s){
		// Width is one glyph plus one advance for each following character, so "ABC" gives
		// 16+2*18=52. An empty string gives fontW-xs.
		return fontW + xs * (s.length() - 1);
	}

	/**
	 * ボタン表示
	 */
	public static void drawButton(Canvas c,String s,Rect r,int pdcId,int color){
		RectF rf = rectf1;
		rf.set(r);

		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// The fill uses the given colour; the outline below uses the same colour darkened to 40%
		// by ImageMgr.getColor.
		c.drawRoundRect(rf, BUTTON_RW, BUTTON_RH, paint);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0F);
		paint.setColor(ImageMgr.getColor(color, 40));
		c.drawRoundRect(rf, BUTTON_RW, BUTTON_RH, paint);

		// The label is centred horizontally on the rectangle. Vertically, its top sits at
		// top+(height-fontH)/2, so a 40-high rect with fontH 24 starts the text 8 pixels down.
		drawC(c, (r.left + r.right)>>1, r.top + ((r.bottom-r.top-fontH)>>1), s, pdcId);
	}

}

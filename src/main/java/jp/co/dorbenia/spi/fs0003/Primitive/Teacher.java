/*
 * Draws the teacher sprite in one of five poses, with a speech bubble above it. setComment picks
 * the text and pose from offsetNotes and opens the bubble. exec steps the bubble by frame count
 * through opening, display and closing. draw paints the bubble, its text while it is displayed,
 * and then the pose from the bitmap set by load.
 */
package jp.co.dorbenia.spi.fs0003.Primitive;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import jp.co.dorbenia.spi.fs0003.com.ImageMgr;

public class Teacher extends Primitive {
	public static final int ACTION_00 = 0;
	public static final int ACTION_20 = 1;
	public static final int ACTION_STAND = 2;
	public static final int ACTION_60 = 3;
	public static final int ACTION_80 = 4;
	
	/**
	 * Indexed by the ACTION constants. Every cell is 164×368 in one strip, and the offset (-82,
	 * -368) puts the sprite's bottom centre at (mX, mY).
	 */
	static Pose[] mPose = {
		new Pose(-82,-368,	656, 0, 164, 368, 0, 0, 0, 0), // 00
		new Pose(-82,-368,	492, 0, 164, 368, 0, 0, 0, 0), // 20
		new Pose(-82,-368,	0,   0, 164, 368, 0, 0, 0, 0), // STAND
		new Pose(-82,-368,	328, 0, 164, 368, 0, 0, 0, 0), // 60
		new Pose(-82,-368,	164, 0, 164, 368, 0, 0, 0, 0), // 80		
	};
	
	static Bitmap mBitmap = null;
	
	/**
	 * The previous bitmap is recycled before the new one is decoded; load must run before the
	 * first draw, since every pose is drawn from this bitmap.
	 */
	public static void load(Resources r, int res) {
		if(mBitmap!=null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = BitmapFactory.decodeResource(r, res);
	}
	
	public static final int MODE_NULL = 0;
	public static final int MODE_OPENCOMMENT = 1;
	public static final int MODE_DISPLAYCOMMENT = 2;
	public static final int MODE_CLOSECOMMENT = 3;
	static final int COMMENT_OPEN_FRAME = 10;
	static final int COMMENT_DISPLAY_FRAME = 100;
	static final int COMMENT_CLOSE_FRAME = 5;
	
	public int mMode;
	int mAction;
	int mFrame;
	int mCommentNo;
	static String mComments[] = {
			/*  0 */"コラー！\n寝るなー！！！！！！！",
			/*  1 */"センセイのこと…\nなめてるでしょ？",
			/*  2 */"これから本気出すとか…\nそういうこと！？！？",
			/*  3 */"ここまでいくと…\nメソポタミア級よね…",
			/*  4 */"センセイが教えてあげるからっ…\nもうちょっとだけガンバろっか",
			/*  5 */"あれれ？\nもう少しデキる子じゃなかったっけ？",
			/*  6 */"残念な結果としか…",
			/*  7 */"なんだかフツーね",
			/*  8 */"もう少しガンバったら\nご褒美あげるよ！",
			/*  9 */"悪くわないんだけどなぁ…",
			/* 10 */"やればできる子だと思ってたわ",
			/* 11 */"あらやだ、好きになっちゃう…",
			/* 12 */"次のレッスンが楽しみになってきたわ",
			/* 13 */"あら…意外とやるじゃない？",
			/* 14 */"もっともっとー",
			/* 15 */"あたしの教え方がいいのかしら",
			/* 16 */"わくわく…",
			/* 17 */"さっすがー！",
			/* 18 */"すっごーい！\nやっぱりキミって最高ね！",
			/* 19 */"ブゥラボーぉぉぉ\nえっ…？な…泣いてなんかないもん",
	};
	String mCommentLines[];
		
	RectF mCommentBox = new RectF(); 
	static final float COMMENT_BOX_W = 300;
	static final float COMMENT_BOX_H = 120;
	
	static final float COMMENT_BOX_X1 = 360;
	static final float COMMENT_BOX_Y = 24;

	Paint mPaintCommentBox = new Paint();
	Paint mPaintComment = new Paint();
	
	static final int COMMENT_FONT_SIZE = 24;
	static final int COMMENT_FONT_STEP_Y = 26;
	
	public Teacher() {
	}
	
	public void setAction(int a) {
		mAction = a;
	}
	
	public void setComment(int offsetNotes) {
		mCommentNo = 0;
		// Counts below 2 give comment 0, 2 to 4 give 1, and 5 to 9 give 2; from 10, each further 5
		// adds one, so 24 gives 2 + 14/5 + 1 = 5.
		if(offsetNotes >= 2) mCommentNo++;
		if(offsetNotes >= 5) mCommentNo++;
		if(offsetNotes >= 10) {
			mCommentNo += ((offsetNotes-10)/5) +1;
		}
		// The last comment, 19, is reached at 90 and kept for anything higher.
		if(mCommentNo >= mComments.length) {
			mCommentNo = mComments.length-1;
		}
		mCommentLines = mComments[mCommentNo].split("\n");
		// Left equals right here, so the bubble starts with zero width at x = 360 and grows
		// leftward.
		mCommentBox.set(COMMENT_BOX_X1, COMMENT_BOX_Y, COMMENT_BOX_X1, COMMENT_BOX_Y + COMMENT_BOX_H);

		// With 20 comments this is index / 4: comments 0 to 3 use pose 0, 8 to 11 the standing
		// pose, and 16 to 19 pose 4.
		int action = (mCommentNo * 5) / mComments.length;
		if(action==5) action = 4;
		setAction(action);
		
		changeMode(MODE_OPENCOMMENT);		
	}

	public void init() {
		mPaintComment.setColor(0xff404040);	
		mPaintComment.setTextSize(18);
		mPaintComment.setAntiAlias(true);
		
		mMode = MODE_NULL;
	}

	
	public void changeMode(int mode) {
		mMode = mode;
		mFrame = 0;
	}
	
	public void exec() {
		switch(mMode) {
		case MODE_OPENCOMMENT:
			// ブゥゥゥゥンッと開く感じ
			mCommentBox.left = mCommentBox.right - ((mFrame * COMMENT_BOX_W) / COMMENT_OPEN_FRAME);
			if(mFrame>=COMMENT_OPEN_FRAME) {
				mCommentBox.left = mCommentBox.right - COMMENT_BOX_W;
				changeMode(MODE_DISPLAYCOMMENT);
			}
			break;
		case MODE_DISPLAYCOMMENT:
			// changeMode sets mFrame to 0 and the increment below makes it 1, so the display lasts
			// 100 calls.
			if(mFrame>=COMMENT_DISPLAY_FRAME) {
				changeMode(MODE_CLOSECOMMENT);
			}
			break;
		case MODE_CLOSECOMMENT:
			// ブゥゥゥゥンッと閉じる感じ
			mCommentBox.left = mCommentBox.right - (((COMMENT_CLOSE_FRAME - mFrame) * COMMENT_BOX_W) / COMMENT_CLOSE_FRAME);
			if(mFrame>=COMMENT_CLOSE_FRAME) {
				changeMode(MODE_NULL);
			}
			break;
		}
		mFrame++;
	}

	public void draw(Canvas c) {
		if(mMode!=MODE_NULL) {
			mPaintCommentBox.setStyle(Paint.Style.FILL);
			mPaintCommentBox.setColor(0xffffffff);
			c.drawRoundRect(mCommentBox, 16, 16, mPaintCommentBox);
			mPaintCommentBox.setAntiAlias(true);
			mPaintCommentBox.setStyle(Paint.Style.STROKE);
			mPaintCommentBox.setColor(0xff202020);
			mPaintCommentBox.setStrokeWidth(2);
			c.drawRoundRect(mCommentBox, 16, 16, mPaintCommentBox);
						
			// Text is drawn only at full width: each line starts 12 pixels inside the box and
			// wraps within 276 pixels, and drawText returns the y for the next line.
			if(mMode == MODE_DISPLAYCOMMENT) {
				int y = (int)mCommentBox.top + 12;
				for(int i=0; i<mCommentLines.length; i++) {
					y = ImageMgr.drawText(c, (int)mCommentBox.left + 12, y, (int)COMMENT_BOX_W-24, COMMENT_FONT_STEP_Y, mCommentLines[i], mPaintComment);
				}
			}
		}
		// The pose is drawn last, so it covers the bubble wherever the two overlap.
		Pose.draw(c, mBitmap, mX, mY, mPose[mAction], null);
	}
}

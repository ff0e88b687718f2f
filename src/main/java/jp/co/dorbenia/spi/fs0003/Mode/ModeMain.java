/*
 * Runs a timed pricing-arithmetic quiz as a game mode: a fade-in start phase, the question phase
 * and a result screen. exec advances the state held in mModes[0] (top mode) and mModes[1]
 * (sub-mode) through requestMode, and draw renders the same state. In the question phase,
 * makeQuestion builds each question from an item, and the Answer button compares the calculator's
 * integer value with mQuestionAnswer. A correct answer adds time and a wrong one removes time. The
 * game ends when the animated clock reaches zero. The result phase saves best score, total and
 * history, then fades in three menu icons for replay, ranking and title.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Data.ItemMgr;
import jp.co.dorbenia.spi.fs0003.Data.Sound;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.Primitive.PrimitiveMgr;
import jp.co.dorbenia.spi.fs0003.Primitive.ScreenEffect;
import jp.co.dorbenia.spi.fs0003.Primitive.Teacher;
import jp.co.dorbenia.spi.fs0003.com.AsciiText;
import jp.co.dorbenia.spi.fs0003.com.CalcMgr;
import jp.co.dorbenia.spi.fs0003.com.Digit;
import jp.co.dorbenia.spi.fs0003.com.GraphMgr;
import jp.co.dorbenia.spi.fs0003.com.ImageMgr;
import jp.co.dorbenia.spi.fs0003.com.ModeBase;
import jp.co.dorbenia.spi.fs0003.com.MotionEventMgr;
import jp.co.dorbenia.spi.fs0003.com.SoundMgr;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class ModeMain extends ModeBase {
	
	static final int			QUESTION_X					= 12;
	static final int			QUESTION_Y					= 64;
	static final int			QUESTION_W					= 456;		// 456
	static final int			QUESTION_NO_X				= QUESTION_X;		// 12
	static final int			QUESTION_NO_Y				= QUESTION_Y - 20;		// 44
	static final int			QUESTION_NO_TEXT_SIZE		= 32;		// 32
	static final int			QUESTION_TEXT_SIZE			= 20;		// 20
	static final int			QUESTION_LINE_HEIGHT		= 26;	// 26
	
	static final int			TIME_Y						= 14;		// 14
	static final int			TIME_ICON_X					= 336;		// 336
	static final int			TIME_ICON_U					= 0;		// 0;
	static final int			TIME_ICON_V					= 736;	// 736;
	static final int			TIME_ICON_W					= 32;		// 32;
	static final int			TIME_ICON_H					= 32;		// 32;
	
	static final int			TIME_DIGIT_X				= 440;	// 440;
	/**
	 * Milliseconds, so a game starts with 150 seconds; the remaining time is shown in whole
	 * seconds as mTimeMax / 1000.
	 */
	public static final int		TIME_MAX					= 150000;					// 150000
	
	static final int			ANSWER_TEXT_Y				= 216;		// 216; Y of input text
	
	static final int			ANSWER_LINE_X				= 136;	// 136;
	static final int			ANSWER_LINE_Y				= 248;	// 248;
	static final int			ANSWER_LINE_U				= 0;		// 0;
	static final int			ANSWER_LINE_V				= 704;	// 704;
	static final int			ANSWER_LINE_W				= 336;	// 336;
	static final int			ANSWER_LINE_H				= 16;		// 16;
	
	static final int			ANSWER_BUTTON_Y				= 288;		// 288;
	static final int			ANSWER_BUTTON_W				= 144;		// 144;
	static final int			ANSWER_BUTTON_H				= 56;		// 56;
	
	static final int			MEMO_TEXT_X					= 120;	// 120;
	static final int			MEMO_TEXT_Y					= 304;	// 304;
	static final int			MEMO_TEXT_YS				= 18;		// 18;
	
	static final int			MEMO_BUTTON_W				= 96;		// 96;
	static final int			MEMO_BUTTON_H				= 56;		// 56;
	static final int			MEMO_BUTTON_X0				= 12;		// 12;
	static final int			MEMO_BUTTON_Y				= 288;		// 288;
	
	static final int			TEACHER_X					= 416;
	static final int			TEACHER_Y					= 396;
	
	static final int			RESULT_TITLE_Y0				= 8;	// 8;
	static final int			RESULT_Y0					= 36;	// 36
	static final int			RESULT_YS					= 28;	// 28
	
	static final int			NEWRECORD_Y					= 156;	// 156
	
	static final int			MENU_X0						= 20;				// 20;
	static final int			MENU_Y0						= 272;	// 272;
	static final int			MENU_XS						= 120;	// 120;
	static final int			MENU_W						= 80;	// 80;
	static final int			MENU_H						= MENU_W;			// 80;
	static final int			MENU_U						= 0;				// 0;
	static final int			MENU_V						= 256;	// 256;
	
	
	/**
	 * Values for mModes[0]; exec and draw both branch on them.
	 */
	static final int			MODE_INIT					= 0;
	static final int			MODE_MAIN					= MODE_INIT + 1;
	static final int			MODE_RESULT					= MODE_MAIN + 1;
	
	public static final int		SCORE_VALUE_MAX				= 999999999;		// 999999999
	
	static boolean				mIsNewRecord;
	/**
	 * Wall-clock milliseconds when the game starts; elapsed time is measured from here against
	 * mTimeMax.
	 */
	long						mStartTime;
	long						mTime;
	/**
	 * Time budget in milliseconds, raised by correct answers and cut by wrong ones during play.
	 */
	long						mTimeMax;
	/**
	 * Steps one second per frame toward mTime, so time changes animate; game over is judged on
	 * this value.
	 */
	long						mTimeDisplay;		// display time for animation
	int							mCollectCount;
	int							mScore;
	int							mQuestionCount;
	int							mQuestionType;
	int							mQuestionAnswer;
	ItemMgr.Item				mItem;
	String[]					mQuestionStrings;
	/**
	 * Question text alpha from 1 to 255, doubled each frame: 1, 2, 4 … 128, then 256 clamps to 255
	 * after eight frames.
	 */
	int							mQuestionFade;
	/**
	 * Holds at most three calculator readings; the oldest is dropped first.
	 */
	List<String>				mMemoValues			= new LinkedList<String>();
	Paint						mQuestionNoPaint	= new Paint();
	Paint						mQuestionPaint		= new Paint();
	
	Teacher						mTeacher			= null;
	
	int							mAnswerEffect;
	int							mAnswerEffectFrame;
	public static final int		ANSWER_EFFECT_FRAME_MAX	= 10;					// 10
	Paint						mAnswerEffectPaint	= new Paint();
	/**
	 * Index 0 is the correct-answer image and 1 the wrong one, chosen by mAnswerEffect; the four
	 * fields are passed straight to drawStretchedBitmap as source values.
	 */
	static Rect[]				mAnswerEffects		= {
		new Rect(512, 0, 256, 256), new Rect(768, 0, 256, 256), };
	
	int							mMenuMode;
	int							mMenuFrame;
	Paint						mMenuPaint			= new Paint();
	/**
	 * Icon number per result-menu slot, selecting the source column MENU_U + MENU_W * no; slot
	 * order matches execResult's switch: 0 replay, 1 ranking, 2 title.
	 */
	static int[]				mMenuIconNos	= {
		0, 1, 4, };
	static Rect[]				mMenuRects			= new Rect[mMenuIconNos.length];
	
	/**
	 * Points per question type, indexed by mQuestionType and also shown as the "[n点]" line under
	 * each question.
	 */
	int[]						mQuestionScores		= { 1, 2, 5, 3, 10 };
	
	/**
	 * Resets per-game counters, increments and saves the play count, starts the timer now and
	 * starts the main music.
	 */
	void initGame() {
		PrimitiveMgr.init();
		
		// play count
		DataMgr.mValues[DataMgr.PLAYCOUNT]++;
		DataMgr.save();
		
		// initialize variables
		mQuestionCount = 0;
		mCollectCount = 0;
		mScore = 0;
		
		// init time variables
		mStartTime = System.currentTimeMillis();
		mTimeMax = TIME_MAX;
		// Both the clock and its display start at 150 seconds.
		mTimeDisplay = mTime = mTimeMax / 1000;
		
		mIsNewRecord = false;
		mMemoValues.clear();
		mMenuMode = 0;
		mMenuFrame = 0;
		
		SoundMgr.playBgm(R.raw.bgm_main);
		System.gc();
	}
	
	/**
	 * Must run before each answer check; it selects an item by question number, a type, the
	 * question text and the integer answer the calculator must match.
	 */
	void makeQuestion() {
		String str = "";
		// Types unlock with progress: questions 0–1 allow type 0 only, 2–3 allow types 0–1, and so
		// on, capped at mQuestions.length (5).
		int type_max = mQuestionCount / 2 + 1;
		mItem = ItemMgr.getItem(mQuestionCount);
		if (type_max > mQuestions.length) {
			type_max = mQuestions.length;
		}
		// make question
		// select question type
		if (mQuestionCount < 5) {
			mQuestionType = (int)(type_max * Math.random());
			
		} else {
			type_max--;
			mQuestionType = 1 + (int)(type_max * Math.random());
		}
		
		switch (mQuestionType) {
		case 0:
			// stock/cost rate
			str = String.format(mQuestions[mQuestionType], mItem.mName, mItem.mCost, mItem.mPrice);
			mQuestionAnswer = (int)mItem.mCostRate;
			break;
			
		case 1:
			// standard price
			str = String.format(mQuestions[mQuestionType], mItem.mName, mItem.mCost, (int)mItem.mCostProfitRate);
			mQuestionAnswer = mItem.mPrice;
			break;
			
		case 2:
			// discount price
			str = String.format(mQuestions[mQuestionType], mItem.mName, mItem.mCost, (int)mItem.mCostProfitRate, (int)mItem.mDiscountRate);
			mQuestionAnswer = mItem.mSellPrice;
			break;
			
		case 3:
			// effective discount rate
		{
			// Bonus rate is 10–200% in steps of 10; getting 100+x for the price of 100 equals a
			// discount of 100 − 10000/(100+x), e.g. x=20 gives 100 − 83.33, truncated to 16.
			double profit_rate = (1 + (int)(Math.random() * 20)) * 10;
			mQuestionAnswer = (int)(100 - 10000 / (100 + profit_rate));
			str = String.format(mQuestions[mQuestionType], mItem.mName, (int)profit_rate);
		}
			break;
			
		case 4:
			// total profit
		{
			double discount_rates[] = { 5, 10, 20, 50, };
			double discount_rate = discount_rates[(int)(Math.random() * discount_rates.length)];
			// Shown as the third format value; count becomes 50–90% of it, truncated.
			double standard_price = 100 + (int)(Math.random() * 10) * 40;
			double count = 50 + 10 * (int)(Math.random() * 5);
			count = (int)(count * standard_price / 100);
			// Trace with standard_price 100, count 50, mCostProfitRate 20 and discount 10: 120,
			// minus 50 × 0.12 = 114, minus 100 = 14, so the answer is mCost × 14.
			double profit1 = standard_price * (100 + mItem.mCostProfitRate) / 100;
			profit1 -= (standard_price - count) * (discount_rate * (100 + mItem.mCostProfitRate) / 10000);
			profit1 -= standard_price;
			// Rounds to two decimals before the int cast truncates.
			mQuestionAnswer = (int)(Math.round(mItem.mCost * profit1 * 100) / 100.0);
			str = String.format(mQuestions[mQuestionType], mItem.mName, mItem.mCost, (int)standard_price,
								(int)mItem.mCostProfitRate, (int)count, (int)discount_rate);
		}
			break;
		}
		
		// Appends the points tag as the last line, then splits on newlines so draw can lay out
		// each line separately.
		mQuestionStrings
			= (str + "\n"
								+ "[" + mQuestionScores[mQuestionType] + "点]").split("\n");
		
		// Incremented after the question is built, so draw shows a 1-based "Q." number and the
		// answer handlers see the count including the current question.
		mQuestionCount++;
		// Restarts the fade; input stays off until the alpha reaches 255.
		mQuestionFade = 1;
	}
	
	@Override
	public boolean load() {
		
		return false;
	}
	
	@Override
	public void init() {
		// Three 80×80 menu slots at x = 20, 140, 260 and y = 272.
		for (int i = 0; i < mMenuIconNos.length; i++) {
			mMenuRects[i] = new Rect();
			mMenuRects[i].set(MENU_X0 + MENU_XS * i, MENU_Y0, MENU_X0 + MENU_XS * i + MENU_W, MENU_Y0 + MENU_H);
		}
		
		// Starts the opening fade from opaque black; MODE_INIT sub-mode 1 waits for it to finish.
		ScreenEffect.startFade(0xFF000000, 0, 10);
		
		mQuestionNoPaint.setTextSize(QUESTION_NO_TEXT_SIZE);
		mQuestionNoPaint.setColor(0xFF202020);
		mQuestionPaint.setTextSize(QUESTION_TEXT_SIZE);
		mQuestionPaint.setColor(0xFF404040);
		
		mAnswerEffectFrame = 0;
		
		// The teacher is shared with PrimitiveMgr; this mode only moves it to its own position.
		mTeacher = PrimitiveMgr.mTeacher;
		mTeacher.mX = TEACHER_X;
		mTeacher.mY = TEACHER_Y;
	}
	
	@Override
	public void exit() {
	}
	
	@Override
	public void exec() {
		switch (mModes[0]) {
		case MODE_INIT:
			switch (mModes[1]) {
			case 1:
				// The game starts only after the fade ends, with a cleared calculator and the
				// first question ready.
				if (ScreenEffect.isFinished()) {
					CalcMgr.clear();
					initGame();
					makeQuestion();
					requestMode(0, MODE_MAIN);
				}
				break;
			}
			
			ScreenEffect.execEffect();
			break;
			
		case MODE_MAIN:
			// Remaining seconds, e.g. max 150000 with 2500 ms elapsed gives 147500 / 1000 = 147;
			// clamped because penalties can push the budget below elapsed time.
			mTime = (int)(mTimeMax - (System.currentTimeMillis() - mStartTime) ) / 1000;
			if (mTime < 0) {
				mTime = 0;
			}
			
			// Uses the animated display, so the result appears only after the shown countdown
			// reaches zero; it returns before input, so no answer counts on that frame.
			if (mTimeDisplay <= 0) {
				SoundMgr.playSe(Sound.SE_GAMEOVER);
				requestMode(0, MODE_RESULT);
				return;
			}
			switch (mModes[1]) {
			case 0:
				mQuestionFade <<= 1;
				if (mQuestionFade > 255) {
					mQuestionFade = 255;
					requestMode(1, 1);
				}
				break;
				
			case 1:
				// Index 0 is Answer and 1 is Memo, in mPlayButtonRects order; any other result
				// changes nothing.
				switch (SystemMgr.getClickedRect(mPlayButtonRects,
												MotionEventMgr.refMotionDownEvents,
												MotionEventMgr.refMotionDownEventCount)) {
				case 0:
				{
					if (CalcMgr.getDisplayIntValue() == mQuestionAnswer) {
						int bonus;
						// mQuestionCount already includes this question: counts 1–9 add 10000 ms,
						// 25 adds 8000, and 70 onward the floor of 3000.
						bonus = 1000 * (10 - mQuestionCount / 10);
						bonus = (bonus < 3000) ? 3000 : bonus;
						mTimeMax += bonus;
						mCollectCount++;
						mScore += mQuestionScores[mQuestionType];
						SoundMgr.playSe(Sound.SE_POINT);
						mAnswerEffect = 0;
						
					} else {
						// The count difference includes this miss: a wrong first answer costs
						// 20000 + 1 × 2000 = 22000 ms.
						mTimeMax -= 20000 + (mQuestionCount - mCollectCount) * 2000;
						SoundMgr.playSe(Sound.SE_NG);
						mAnswerEffect = 1;
					}
					
					// The mark starts opaque and fades over ANSWER_EFFECT_FRAME_MAX frames in the
					// block after the switch.
					mAnswerEffectPaint.setAlpha(255);
					mAnswerEffectFrame = ANSWER_EFFECT_FRAME_MAX;
					CalcMgr.clear();
					makeQuestion();
					// Back to the fade sub-mode, which hides the answer area until the new
					// question is fully shown.
					requestMode(1, 0);
				}
					break;
					
				case 1:
					mMemoValues.add(CalcMgr.getDisplayValue());
					if (mMemoValues.size() > 3) {
						mMemoValues.remove(0);
					}
					break;
				}
				break;
			}
			if (mTimeDisplay != mTime) {
				// signum gives ±1, so the display moves one second per frame.
				mTimeDisplay += Math.signum(mTime - mTimeDisplay);
			}
			break;
			
		case MODE_RESULT:
			execResult();
			break;
			
		}
		
		if (mAnswerEffectFrame > 0) {
			mAnswerEffectFrame--;
			// Linear fade, e.g. frame 5 gives 255 × 5 / 10 = 127.
			mAnswerEffectPaint.setAlpha(255 * mAnswerEffectFrame / ANSWER_EFFECT_FRAME_MAX);
		}
		
		PrimitiveMgr.exec();
		mTeacher.exec();
		
		ScreenEffect.execEffect();
	}
	
	@Override
	public void draw(Canvas canvas) {
		Canvas canvas_image = ImageMgr.mWorkCanvas;
		
		if (mModes[0] == MODE_INIT) {
			switch (mModes[1]) {
			case 0:
				// Paints the background into the work canvas, then switches to sub-mode 1; this
				// state change happens in draw, so exec's fade wait begins only after the first
				// draw.
				ImageMgr.drawBitmap(canvas_image, ImageMgr.BANK_COM, 0, 0, 0, 336, 480, 360);
				// Sub-mode 1 then waits for the fade before starting the game.
				requestMode(1, 1);
				break;
			}
			
			ScreenEffect.drawEffect(canvas);
		}
		canvas.drawBitmap(ImageMgr.mBitmaps[ImageMgr.BANK_WORK], 0, 0, null);
		
		PrimitiveMgr.draw(canvas);
		
		if (mModes[0] == MODE_MAIN) {
			// draw label and time
			
			mQuestionNoPaint.setAlpha(mQuestionFade);
			mQuestionPaint.setAlpha(mQuestionFade);
			
			// Slides text in from the right while fading: alpha 1 gives a 31 px offset, 255 gives
			// 0.
			int fade_x = (255 - mQuestionFade) >> 3;
			// Question no.
			canvas.drawText("Q." + mQuestionCount, QUESTION_NO_X, QUESTION_NO_Y, mQuestionNoPaint);
			
			// Question sentence
			int y = QUESTION_Y;
			for (int i = 0; i < mQuestionStrings.length; i++) {
				y = ImageMgr.drawText(canvas, QUESTION_X + fade_x, y, QUESTION_W, QUESTION_LINE_HEIGHT,
									mQuestionStrings[i], mQuestionPaint);
			}
			
			// Answer, memo and buttons appear only once the question is fully faded in.
			if (mQuestionFade == 255) {
				// Answer
				Digit.draw(canvas, 432, ANSWER_TEXT_Y, CalcMgr.getDisplayIntValue());
				
				ImageMgr.drawBitmap(canvas, ImageMgr.BANK_COM, ANSWER_LINE_X, ANSWER_LINE_Y, ANSWER_LINE_U,
									ANSWER_LINE_V, ANSWER_LINE_W, ANSWER_LINE_H);
				
				// Memo
				for (int i = 0; i < mMemoValues.size(); i++) {
					canvas.drawText(mMemoValues.get(i), MEMO_TEXT_X, MEMO_TEXT_Y + MEMO_TEXT_YS * i, mQuestionPaint);
				}
				// Play buttons
				for (int i = 0; i < mPlayButtonStrings.length; i++) {
					AsciiText.drawButton(canvas, mPlayButtonStrings[i], mPlayButtonRects[i],
										AsciiText.COLOR_SILVER, mPlayButtonColors[i]);
				}
			}
			
			// Time
			Digit.draw(canvas, TIME_DIGIT_X, TIME_Y, (int)mTimeDisplay);
			
			// Time icon
			ImageMgr.drawBitmap(canvas, ImageMgr.BANK_COM, TIME_ICON_X, TIME_Y, TIME_ICON_U, TIME_ICON_V,
								TIME_ICON_W, TIME_ICON_H);
			
			// Answer effect
			if (mAnswerEffectFrame > 0) {
				Rect r = mAnswerEffects[mAnswerEffect];
				// O / X
				ImageMgr.drawStretchedBitmap(canvas, ImageMgr.BANK_COM, 240, 180, r.left, r.top, r.right, r.bottom,
											1.0f + 0.1f * (ANSWER_EFFECT_FRAME_MAX - mAnswerEffectFrame) / ANSWER_EFFECT_FRAME_MAX,
											mAnswerEffectPaint);
			}
			
			if (SystemMgr.DEBUG) {
				// Answer
				canvas.drawText(Integer.toString(mQuestionAnswer), 0, 360, mQuestionPaint);
			}
		}
		
		if (mModes[0] == MODE_RESULT) {
			drawResult(canvas);
		}
		
		ScreenEffect.drawEffect(canvas);
	}
	
	static int[]				mPlayButtonColors	= {
		AsciiText.BUTTON_COLOR1, AsciiText.BUTTON_COLOR2, AsciiText.BUTTON_COLOR2, };
	
	static String[]				mPlayButtonStrings	= {
		"Answer", "Memo", };
	/**
	 * Answer is right-aligned to the question width (x 324–468) and Memo is at x 12–108; the array
	 * order sets the indices exec switches on.
	 */
	static Rect[]				mPlayButtonRects	= {
		new Rect(QUESTION_X + QUESTION_W - ANSWER_BUTTON_W, ANSWER_BUTTON_Y, QUESTION_X + QUESTION_W,
				ANSWER_BUTTON_Y + ANSWER_BUTTON_H),
		new Rect(MEMO_BUTTON_X0, MEMO_BUTTON_Y, MEMO_BUTTON_X0 + MEMO_BUTTON_W,
				MEMO_BUTTON_Y + MEMO_BUTTON_H) };
	
	/**
	 * Sub-mode 0 runs the save step once and then moves to sub-mode 1; the menu then slides in for
	 * 10 frames before taps are read.
	 */
	public void execResult() {
		switch (mModes[1]) {
		case 0:
			if (mScore > DataMgr.mValues[DataMgr.SCORE]) {
				SoundMgr.playSe(Sound.SE_POINT_PLAYER);
				DataMgr.mValues[DataMgr.SCORE] = mScore;
				mIsNewRecord = true;
				
			} else {
				SoundMgr.playSe(Sound.SE_GAMEOVER);
			}
			DataMgr.mValues[DataMgr.SCORE_TOTAL] += mScore;
			// Clamps the running total at SCORE_VALUE_MAX.
			if (DataMgr.mValues[DataMgr.SCORE_TOTAL] > SCORE_VALUE_MAX) {
				DataMgr.mValues[DataMgr.SCORE_TOTAL] = SCORE_VALUE_MAX;
			}
			
			DataMgr.queScoreHistory(mScore);
			DataMgr.save();
			
			GraphMgr.init(DataMgr.getScoreHistories());
			
			mTeacher.setComment(mScore);
			
			// Menu mode 1 slides and fades the icons in; mode 2 accepts taps.
			mMenuMode = 1;
			mMenuFrame = 0;
			
			requestMode(1, 1);
		}
		
		switch (mMenuMode) {
		case 1:
			mMenuFrame++;
			if (mMenuFrame >= 10) {
				mMenuMode = 2;
				mMenuFrame = 0;
			}
			break;
			
		case 2:
			switch (SystemMgr.getClickedRect(mMenuRects,
											MotionEventMgr.refMotionDownEvents,
											MotionEventMgr.refMotionDownEventCount)) {
			case 0:
				requestMode(0, MODE_INIT);
				break;
				
			case 1:
				requestMainmode(ModeMgr.mModeLookRanking);
				break;
				
			case 2:
				requestMainmode(ModeMgr.mModeTitle);
				break;
			}
			break;
		}
		
		// Frame counter used by drawResult to blink NEW RECORD, toggling every 8 frames via bit 3.
		mFrames[0]++;
	}
	
	public void drawResult(Canvas canvas) {
		// Translucent dark overlay over the frozen game screen.
		canvas.drawColor(0x40000000);
		
		// Text, graph and teacher appear only after the save step has moved to sub-mode 1.
		if (mModes[1] >= 1) {
			int x = 24;
			AsciiText.drawC(canvas, 240, RESULT_TITLE_Y0, "RESULT", AsciiText.COLOR_GOLD);
			AsciiText.draw(canvas, x, RESULT_Y0, "SCORE : " + mScore, 1);
			AsciiText.draw(canvas, x, RESULT_Y0 + RESULT_YS, "(HI)  : " + DataMgr.mValues[DataMgr.SCORE],
							1);
			AsciiText.draw(canvas, x, RESULT_Y0 + 2 * RESULT_YS, "TOTAL : " + DataMgr.mValues[DataMgr.SCORE_TOTAL],
							1);
			
			if (mIsNewRecord) {
				if (((mFrames[0] >> 3) & 1) == 0) {
					AsciiText.draw(canvas, 240, RESULT_Y0, "NEW RECORD!!", AsciiText.COLOR_GOLD);
				}
			}
			
			GraphMgr.draw(canvas);
			
			// draw teacher
			mTeacher.draw(canvas);
		}
		
		// draw menu icons
		if (mMenuMode > 0) {
			switch (mMenuMode) {
			case 1:
				// During the slide the alpha reaches only 0x40 × 9 / 10 = 57, then jumps to 0xFF
				// in mode 2.
				mMenuPaint.setAlpha(0x40 * mMenuFrame / 10);
				break;
				
			case 2:
				mMenuPaint.setAlpha(0xFF);
				break;
			}
			for (int i = 0; i < mMenuIconNos.length; i++) {
				ImageMgr.drawBitmap(
									canvas,
									ImageMgr.BANK_COM,
									mMenuMode == 1 ? mMenuRects[i].left >> (10 - mMenuFrame)
													: mMenuRects[i].left, mMenuRects[i].top, MENU_U
																								+ MENU_W
																								* mMenuIconNos[i],
									MENU_V, MENU_W, MENU_W, mMenuPaint);
			}
		}
	}
	
	@Override
	public void keycodeBack() {
		// Back returns to the title from any phase without saving the result.
		requestMainmode(ModeMgr.mModeTitle);
	}
	
	/**
	 * Format templates indexed by question type; the argument order in makeQuestion must match the
	 * numbered placeholders, %% prints a percent sign and \n marks line breaks.
	 */
	static String[]				mQuestions			= {
		"%1$sを売ろうと思う。\n原価は%2$d円で、定価は%3$d円。\n原価率はいくらか？(少数切捨て)",
		"%1$sを売ろうと思う。\n原価は%2$d円で、%3$d%%の利益を期待して定価を設定した。\n定価はいくらか？",
		"%1$sを売ろうと思う。\n原価は%2$d円で、%3$d%%の利益を期待して定価を設定したが、さっぱり売れないので%4$d%%引きで売ることにした。\n売値はいくらか？",
		"この%1$s！\n今なら同じお値段で%2$d%%おまけがつきます！\n何%%割引きで購入できたことになるか？(少数切捨て)", 
		"%1$sを\n原価%2$d円で%3$d個仕入れた。%4$d%%の儲けを期待して販売したが%5$d個しか売れなかったので残りを%6$d%%引きで売った。\n儲けはいくらか？(少数切捨て)",
	};
}

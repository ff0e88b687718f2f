/*
 * Drives one round of the main mode through the title, the calculator buttons and taps on the game
 * screen. It checks the score, the time limit, the sounds, the memo list, the saved results and
 * the result menu. Each test starts from a fresh launch with a question on screen. The helpers
 * wait in frames, not in time, so each step runs in the order the game's logic loop sees it.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.dorbenia.spi.fs0003.Free.FS0003Activity;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.com.CalcMgr;
import jp.co.dorbenia.spi.fs0003.com.EntryScoreViewActivity;
import jp.co.dorbenia.spi.fs0003.com.Game;
import jp.co.dorbenia.spi.fs0003.com.ModeBase;

/** A round, and its result. */
@RunWith(RobolectricTestRunner.class)
public class ModeMainTest {
	final ModeMain main = ModeMgr.mModeMain;
	Activity activity;

	@Before
	public void startRound() {
		activity = Game.start(FS0003Activity.class).get();
		// This tap on the title starts a round, and untilQuestion then waits for the first
		// question.
		Game.tap(activity, 56, 240);
		untilQuestion();
	}

	/** Until the question has faded in and takes taps; a new question's fade first runs from 1. */
	void untilQuestion() {
		Game.until(() -> Game.mode() == main && Game.level(0) == ModeMain.MODE_MAIN && Game.level(1) == 1
				&& main.mQuestionFade == 255);
	}

	void enter(int value) {
		((Button)activity.findViewById(R.id.Calc_clear)).performClick();
		// The display is cleared first, then each digit is pressed in turn, so 25 presses clear, 2
		// and 5.
		for (char digit : Integer.toString(value).toCharArray()) {
			((Button)activity.findViewById(CalcMgr.digitButtonIds[digit - '0'])).performClick();
		}
	}

	void answer(int value) {
		// The count is read before the tap, so the wait below can tell when this answer has been
		// taken.
		int question = main.mQuestionCount;
		enter(value);
		Game.tap(activity, 400, 310);
		Game.until(() -> main.mQuestionCount == question + 1);
		untilQuestion();
	}

	/** The clock runs out; the logic ticks run until the result's menu is up. */
	void runOut() {
		// Moving the start back by the whole limit makes the elapsed time reach the limit at once.
		// Logic ticks then run directly, without drawing, until the result level.
		main.mStartTime -= main.mTimeMax;
		while (Game.level(0) != ModeMain.MODE_RESULT) ModeBase.main();
		Game.until(() -> main.mMenuMode == 2);
	}

	void chooseFromResult(int icon) {
		Game.tap(activity, ModeMain.MENU_X0 + ModeMain.MENU_XS * icon + 40, ModeMain.MENU_Y0 + 40);
	}

	@Test
	public void answersCostOrEarnTimeAndMemoKeepsThree() throws Exception {
		answer(main.mQuestionAnswer);
		assertEquals(1, main.mScore);
		// A right answer adds one point and 10000 to the limit. The wrong answer below takes 22000
		// off, so the limit ends at TIME_MAX minus 12000.
		assertEquals(ModeMain.TIME_MAX + 10000, main.mTimeMax);
		assertTrue(Game.sePlayed(R.raw.se8));

		answer(main.mQuestionAnswer + 1);
		assertEquals(1, main.mScore);
		assertEquals(ModeMain.TIME_MAX + 10000 - 22000, main.mTimeMax);
		assertTrue(Game.sePlayed(R.raw.jse122));

		// Four values go into the memo by the tap at (60, 310). Only the last three are kept,
		// oldest first.
		for (int value = 1; value <= 4; value++) {
			enter(value);
			Game.tap(activity, 60, 310);
			String memo = Integer.toString(value);
			Game.until(() -> main.mMemoValues.indexOf(memo) >= 0);
		}
		assertEquals(Arrays.asList("2", "3", "4"), main.mMemoValues);

		Game.back(activity);
		Game.until(() -> Game.mode() == ModeMgr.mModeTitle);
	}

	@Test
	public void resultRecordsScoresAndLeadsOn() throws Exception {
		SharedPreferences saved = activity.getSharedPreferences("0003", Context.MODE_PRIVATE);
		answer(main.mQuestionAnswer);
		runOut();
		// With one point, the first result beats the empty saved best, so it is a new record, and
		// ScoreHistories29 holds the latest play.
		assertTrue(ModeMain.mIsNewRecord);
		assertTrue(Game.sePlayed(R.raw.point2));
		assertEquals(1, saved.getInt("playCount", 0));
		assertEquals(1, saved.getInt("score", 0));
		assertEquals(1, saved.getInt("scoreTotal", 0));
		assertEquals(1, saved.getInt("ScoreHistories29", -1));

		chooseFromResult(0);	// Retry
		untilQuestion();
		runOut();
		// The retry scores 0, so the best stays 1. The history shifts down one slot, and the
		// earlier 1 moves to ScoreHistories28.
		assertFalse(ModeMain.mIsNewRecord);
		assertTrue(Game.sePlayed(R.raw.jp106));
		assertEquals(2, saved.getInt("playCount", 0));
		assertEquals(1, saved.getInt("score", 0));
		assertEquals(1, saved.getInt("ScoreHistories28", -1));
		assertEquals(0, saved.getInt("ScoreHistories29", -1));

		chooseFromResult(2);	// Title
		Game.untilTitle();
		Game.tap(activity, 56, 240);
		untilQuestion();
		runOut();
		chooseFromResult(1);	// Ranking
		Game.until(() -> Game.mode() == ModeMgr.mModeLookRanking && Game.level(1) == 1);
		assertEquals(EntryScoreViewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The total-profit question expects the exact profit, truncated: 368 × 960 + 92 × 864 − 460 × 600 = 156768. */
	@Test
	public void totalProfitIsExact() {
		// The five numbers are, in order: the cost, the count bought, the profit percent, the
		// count sold and the discount percent.
		Pattern numbers = Pattern.compile("原価(\\d+)円で(\\d+)個仕入れた。(\\d+)%の儲けを期待して販売したが(\\d+)個しか売れなかったので残りを(\\d+)%引き");
		boolean seen = false;
		for (int i = 0; i < 1000000 && !seen; i++) {
			// Question kinds that do not match the pattern are skipped by the continue below.
			main.mQuestionCount = 10;
			main.makeQuestion();
			Matcher m = numbers.matcher(main.mQuestionStrings[1]);
			if (!m.find()) continue;
			long[] v = new long[5];
			for (int g = 0; g < 5; g++) v[g] = Long.parseLong(m.group(g + 1));
			long cost = v[0], bought = v[1], rate = v[2], sold = v[3], discount = v[4];
			// Every term is scaled by 10000 so the sum stays integral. For the example, 368 × 600
			// × 160 × 100 + 92 × 600 × 160 × 90 − 460 × 600 × 10000 = 1567680000, and dividing by
			// 10000 gives 156768. Longs keep the first term, 3532800000, from overflowing an int.
			long profit10000 = sold * cost * (100 + rate) * 100 + (bought - sold) * cost * (100 + rate) * (100 - discount)
					- bought * cost * 10000;
			assertEquals(m.group(), profit10000 / 10000, main.mQuestionAnswer);
			// The answer is checked against the formula on every matching question, and the loop
			// stops at the worked example.
			seen = Arrays.equals(v, new long[] { 600, 460, 60, 368, 10 });
		}
		assertTrue(seen);
		assertEquals(156768, main.mQuestionAnswer);
	}
}

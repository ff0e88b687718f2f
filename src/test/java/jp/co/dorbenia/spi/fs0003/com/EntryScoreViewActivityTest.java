/*
 * Runs score entry end to end: the title's Ranking icon, the entry screen built from the intent
 * the game started, its posts to a RankingServer that keeps names and scores in memory, and the
 * web ranking page opened afterwards. The JVM's HTTP proxy properties route plain-HTTP requests to
 * the local RankingServer. That server answers any request whose path ends in EntryRanking.php.
 */
package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jp.co.dorbenia.spi.fs0003.Free.FS0003Activity;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.Mode.ModeMgr;
import stubs.RankingServer;

/** Score entry from the title's Ranking icon, against the ranking stand-in, then the web ranking. */
@RunWith(RobolectricTestRunner.class)
public class EntryScoreViewActivityTest {
	static RankingServer stand;
	ActivityController<FS0003Activity> game;
	Activity activity;

	@BeforeClass
	public static void startStandIn() throws IOException {
		// Port 0 lets the system pick a free port, which port() reads back.
		stand = new RankingServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(stand.port()));
	}

	@AfterClass
	public static void stopStandIn() {
		// Clearing the properties keeps later test classes from routing through the stopped
		// server.
		stand.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void startWithHighScore() {
		// The best score is saved before launch, so the game loads 321 and the entry screen shows
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("0003", Context.MODE_PRIVATE)
				.edit().putInt("score", 321).commit();
		game = Game.start(FS0003Activity.class);
		activity = game.get();
	}

	/** Taps Ranking; the game starts the entry screen, which covers (pauses) the game. */
	Activity openEntry() {
		Game.tap(activity, 148, 240);
		Game.until(() -> Game.mode() == ModeMgr.mModeLookRanking && Game.level(1) == 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric records the started activity but runs nothing. So the game is paused by
		// hand, and the entry screen is built from the recorded intent.
		game.pause();
		return Robolectric.buildActivity(EntryScoreViewActivity.class, intent).setup().get();
	}

	EditText name(Activity entry) {
		return (EditText)entry.findViewById(R.id.ES_NAME_VALUE);
	}

	/** Back in the game after the entry screen: it opens the web ranking, then returns to the title. */
	void resumeToWebRankingAndTitle() {
		game.resume();
		Game.until(() -> Game.level(0) == 1 && Game.level(1) == 1);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://games.example/spi/android/app/0003/LookRanking.php?uid=" + SystemMgr.UID + "&culture=ja",
				page.getDataString());
		// Pausing and resuming here matches coming back from the browser, after which the game
		// goes back to the title.
		game.pause();
		game.resume();
		Game.untilTitle();
	}

	@Test
	public void yesEntersTheHighScoreUnderTheName() {
		// A name stored for this UID comes back by the mode 0 request and fills the field.
		stand.names.put(SystemMgr.UID, "ハナコ");
		Activity entry = openEntry();
		assertEquals("ハナコ", name(entry).getText().toString());
		assertEquals("321", ((TextView)entry.findViewById(R.id.ES_SCORE_VALUE)).getText().toString());

		name(entry).setText("タロウ");
		entry.findViewById(R.id.ES_BUTTON_YES).performClick();
		assertTrue(entry.isFinishing());
		assertEquals("タロウ", stand.names.get(SystemMgr.UID));
		assertEquals("321", stand.scores.get(SystemMgr.UID));

		resumeToWebRankingAndTitle();
		// The next entry screen shows the name that the yes answer saved.
		assertEquals("タロウ", name(openEntry()).getText().toString());
	}

	@Test
	public void errorsKeepTheScreenNoGoesOnBackReturns() throws IOException {
		Activity entry = openEntry();
		name(entry).setText("");
		entry.findViewById(R.id.ES_BUTTON_YES).performClick();
		assertEquals(entry.getString(R.string.ERR_NONAME), ShadowToast.getTextOfLatestToast());
		assertFalse(entry.isFinishing());

		int closed;
		// Binding and then closing a socket leaves a port with nothing listening. The post is
		// refused, and the error toast shows.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", Integer.toString(closed));
		name(entry).setText("ジロウ");
		try {
			entry.findViewById(R.id.ES_BUTTON_YES).performClick();
		} finally {
			// The port is restored in finally, so a failed click cannot leave the rest of the test
			// pointed at the closed port.
			System.setProperty("http.proxyPort", Integer.toString(stand.port()));
		}
		assertEquals(entry.getString(R.string.ERR_ENTRY), ShadowToast.getTextOfLatestToast());
		assertFalse(entry.isFinishing());

		// Back closes the entry screen without opening the web ranking, and the game goes straight
		// to the title.
		Game.back(entry);
		assertTrue(entry.isFinishing());
		game.resume();
		Game.untilTitle();

		entry = openEntry();
		entry.findViewById(R.id.ES_BUTTON_NO).performClick();
		assertTrue(entry.isFinishing());
		resumeToWebRankingAndTitle();
	}
}

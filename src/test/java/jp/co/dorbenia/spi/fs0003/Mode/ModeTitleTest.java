/*
 * Checks the title menu from a fresh launch: the mode each icon leads to, the music handed between
 * modes, the how-to-play page, quitting, back on the title and the sound switch. Native graphics
 * mode makes the drawn pixels real, so the sound icon's look can be compared before and after a
 * switch.
 */
package jp.co.dorbenia.spi.fs0003.Mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Free.FS0003Activity;
import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.com.Game;
import jp.co.dorbenia.spi.fs0003.com.SoundMgr;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

/** The title menu, the sound switch and how to play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModeTitleTest {
	ActivityController<FS0003Activity> game;
	Activity activity;

	@Before
	public void startToTitle() {
		game = Game.start(FS0003Activity.class);
		activity = game.get();
	}

	void choose(int icon) {
		// The +40 aims inside the icon, whose left edge is MENU_X0 plus MENU_XS for each icon
		// before it.
		Game.tap(activity, ModeTitle.MENU_X0 + ModeTitle.MENU_XS * icon + 40, ModeTitle.MENU_Y0 + 40);
	}

	@Test
	public void iconsLeadToTheirModes() throws Exception {
		assertTrue(Game.playing(R.raw.bgm_title));
		ShadowMediaPlayer title = Game.bgm;
		// Icon 0 starts a round, with the main music and a start sound.
		choose(0);
		Game.until(() -> Game.playing(R.raw.bgm_main));
		assertTrue(Game.sePlayed(R.raw.jse100));
		assertEquals(ShadowMediaPlayer.State.END, title.getState());	// released, not only stopped
		Game.back(activity);
		Game.untilTitle();

		choose(2);
		Game.until(() -> Game.mode() == ModeMgr.mModeHowToPlay && Game.level(0) == 1);
		// The how-to-play page opens as a view intent that carries the UID and the culture ja.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://games.example/spi/android/app/0003/index.php?uid=" + SystemMgr.UID + "&culture=ja",
				page.getDataString());
		// While the game is paused, the mode stays put for three frames. Only resuming leads back
		// to the title.
		game.pause();
		Game.frames(3);
		assertSame(ModeMgr.mModeHowToPlay, Game.mode());
		game.resume();
		Game.untilTitle();

		// Icon 3 ends the activity.
		choose(3);
		Game.until(activity::isFinishing);
	}

	@Test
	public void backOnTitleStopsMusicAndFinishes() {
		Game.back(activity);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STOPPED, Game.bgm.getState());
	}

	@Test
	public void soundIconSwitchesSavesAndIsReadAtNextStart() {
		// The icon's pixel with sound on, compared after each switch.
		int on = Game.screen.getPixel(24, 336);
		Game.tap(activity, 24, 336);
		Game.until(() -> DataMgr.mValues[DataMgr.SOUND] == 0);
		Game.frame();
		assertEquals(ShadowMediaPlayer.State.STOPPED, Game.bgm.getState());
		assertEquals(0, activity.getSharedPreferences("0003", Context.MODE_PRIVATE).getInt("sound", 1));
		assertNotEquals(on, Game.screen.getPixel(24, 336));

		// A fresh launch reads the saved 0, so there is no sound and no BGM player is made at all.
		activity = Game.start(FS0003Activity.class).get();
		assertFalse(SoundMgr.mIsPlaySound);
		assertNull(Game.bgm);
		// Switching the sound back on starts the title music and saves 1.
		Game.tap(activity, 24, 336);
		Game.until(() -> DataMgr.mValues[DataMgr.SOUND] == 1);
		assertTrue(Game.playing(R.raw.bgm_title));
		assertEquals(1, activity.getSharedPreferences("0003", Context.MODE_PRIVATE).getInt("sound", 0));
		Game.frame();
		assertEquals(on, Game.screen.getPixel(24, 336));
	}
}

/*
 * Follows the Paid edition through pause, resume and a full close. At each step it checks
 * SystemMgr's pause flag and the state of the title music's player.
 */
package jp.co.dorbenia.spi.fs0003.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.Paid.FS0003Activity;

/** Pause, resume and close. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void musicAndPauseFlagFollowTheActivity() {
		ActivityController<FS0003Activity> game = Game.start(FS0003Activity.class);
		assertFalse(SystemMgr.mIsPause);
		assertTrue(Game.playing(R.raw.bgm_title));

		Game.bgm.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);	// as on a device
		// Pausing pauses the music rather than stopping it, so resume can start the same player
		// again.
		game.pause();
		assertTrue(SystemMgr.mIsPause);
		assertEquals(ShadowMediaPlayer.State.PAUSED, Game.bgm.getState());

		game.resume();
		assertFalse(SystemMgr.mIsPause);
		assertTrue(Game.playing(R.raw.bgm_title));

		// A full close leaves the player stopped.
		game.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.STOPPED, Game.bgm.getState());
	}
}

package jp.co.dorbenia.spi.fs0003.Data;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Items: the adjective and the style add to the item's own cost. */
public class ItemMgrTest {
	@Test
	public void adjectiveAndStyleRaiseTheCost() {
		boolean raised = false;
		for (int i = 0; i < 1000 && !raised; i++) {
			int cost = ItemMgr.getItem(25).mCost;
			raised = Arrays.stream(ItemMgr.mCosts).noneMatch(base -> base == cost);
		}
		assertTrue(raised);
	}
}

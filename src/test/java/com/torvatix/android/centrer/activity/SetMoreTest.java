/*
 * Checks two SetMore entries. With an empty userId, the profile entry starts LoginActivity with
 * LOGIN_TYPE 0, and the upgrade entry starts MyVersionInfoActivity.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings entries: logged out they lead to login, logged in to their screen. */
@RunWith(RobolectricTestRunner.class)
public class SetMoreTest {
	/**
	 * Clicks the first view in the window whose text contains the word; if no view matches, get(0)
	 * throws.
	 */
	private static void click(SetMore screen, String word) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void profileNeedsLoginAndUpgradeOpensVersionInfo() {
		SetMore screen = Robolectric.buildActivity(SetMore.class).setup().get();
		// userId is cleared after setup, so the click sees a logged-out state.
		AppConfig.userId = "";
		click(screen, "我的资料");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The -1 default shows that 0 was set explicitly.
		assertEquals(0, next.getIntExtra("LOGIN_TYPE", -1));
		click(screen, "软件升级");
		assertEquals(MyVersionInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}

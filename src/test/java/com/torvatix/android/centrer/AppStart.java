/*
 * Walks the start-up path in Robolectric against a local AppServer: the launcher, every Whatsnew
 * page, Welcome, the login screen, then each Home tab. Every screen runs on the main looper and
 * has its visible texts printed. The intent it asks to start is checked and then used to build the
 * next screen, so any change in which screen follows another fails here. The printed lines are the
 * result to read; the assertions pin only the order of screens.
 */
package com.torvatix.android.centrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.torvatix.android.centrer.activity.Home;
import com.torvatix.android.centrer.activity.Hosted;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.OUR;
import com.torvatix.android.centrer.activity.Welcome;
import com.torvatix.android.centrer.activity.Whatsnew;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.service.MessagePuService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppServer;

/**
 * The program's start, as a person sees it: the launcher and the screens it hands on to, each printed with its
 * visible texts and the next screen it starts. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Hosted.SandboxFlag.class, Hosted.Parent.class, Hosted.Tabs.class, Hosted.Spec.class})
public class AppStart {
	// Shared by the whole class: started once before the test and stopped after it.
	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start(0);
		// Every service host the app looks up is aimed at the same local server, set before any
		// screen is built.
		for (String key : new String[] {"serverlist.host", "serverlist.backup", "medialist.host", "medialist.backup",
				"stats.host", "task.host", "presence.host", "tracking.host", "mall.host", "auction.host", "scratch.host",
				"files.host", "image.host", "crashcatch.host"}) {
			System.setProperty(key, server.host());
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	// Depth-first in child order. A view that is not VISIBLE is skipped with its whole subtree,
	// and TextViews with empty text add nothing.
	private static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Prints the screen and returns the intent of the next screen it started, after waiting up to the given time. */
	private static Intent show(Activity activity, long waitMillis) {
		Intent next = null;
		// Each pass runs 500 ms of looper time, then checks for a started activity. With
		// waitMillis 0 there is one pass; with 8000 there are up to 17 passes, 8.5 s of looper
		// time. getNextStartedActivity hands out each intent only once.
		for (long waited = 0; next == null && waited <= waitMillis; waited += 500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(activity).getNextStartedActivity();
		}
		List<String> shown = new ArrayList<String>();
		texts(activity.getWindow().getDecorView(), shown);
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + shown);
		System.out.println("   next: " + (next == null ? "-" : next.getComponent().getClassName()));
		return next;
	}

	@Test
	public void launcherShowsTheFirstScreensThenHomesTabs() throws InterruptedException {
		// The app's database is a file that outlives a test class (ANDROID_DATA): forget the last run's server, as on a first start.
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		store.executeChecked("delete from serviceTable", new String[0]);
		store.close2();
		// With the stored server table emptied, the launcher must hand on to Whatsnew.
		Intent next = show(Robolectric.buildActivity(OUR.class).setup().get(), 0);
		assertEquals(Whatsnew.class.getName(), next.getComponent().getClassName());

		Whatsnew whatsnew = Robolectric.buildActivity(Whatsnew.class, next).setup().get();
		ViewPager pages = (ViewPager) whatsnew.findViewById(R.id.pager_whatsnew);
		// Each page is shown in turn without animation. Any intent a page starts is consumed here,
		// not by the check after the click.
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			pages.setCurrentItem(i, false);
			show(whatsnew, 0);
		}
		whatsnew.findViewById(R.id.buttonEnter).performClick();
		next = show(whatsnew, 0);
		assertEquals(Welcome.class.getName(), next.getComponent().getClassName());

		// Welcome gets up to 8 s of looper time to reach the login screen.
		next = show(Robolectric.buildActivity(Welcome.class, next).setup().get(), 8000);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login screen is only printed; its own next screen is not followed.
		show(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), 0);

		// The sync Home starts (MessagePuService) has stored the programs on an earlier start; the index tab's
		// carousel is built from them (from an empty table, its adapter divides by zero).
		Robolectric.buildService(MessagePuService.class).create();
		LocalDataStore programs = new LocalDataStore(RuntimeEnvironment.getApplication());
		// Real sleeps of up to 150 × 100 ms = 15 s. The main looper is not run here, so the
		// storing has to finish elsewhere. If nothing arrives, the loop just ends and the printed
		// count is 0.
		for (int i = 0; i < 150 && programs.queryMediaContacts().isEmpty(); i++) {
			Thread.sleep(100);
		}
		System.out.println("== MessagePuService: " + programs.queryMediaContacts().size() + " programs stored");

		// Home, as Welcome and the login open it for a signed-in user, with each of its tabs.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		TabHost tabs = (TabHost) home.findViewById(R.id.tabhost);
		// Tabs 0 to 3. setCurrentTab must land on each index, and the activity each tab hosts is
		// named through the LocalActivityManager.
		for (int i = 0; i < 4; i++) {
			tabs.setCurrentTab(i);
			assertEquals(i, tabs.getCurrentTab());
			show(home, 0);
			System.out.println("   tab " + tabs.getCurrentTabTag() + ": "
					+ home.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
		}
	}
}

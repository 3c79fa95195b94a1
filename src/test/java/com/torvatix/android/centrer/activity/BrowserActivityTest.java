/*
 * Opens BrowserActivity with VIEW intents for several portal links and checks which screen and
 * extras each one leads to. BrowserActivity must finish itself after routing; open() returns the
 * intent it started. Two programs are stored first, because opening a program link also marks that
 * program in the local store.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.UserProfile2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	private static Intent open(String link) {
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		assertTrue(browser.isFinishing());
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void linkOpensTheScreenItNames() {
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		// Programs 11 and 12, given only a rank and an address.
		for (int id : new int[]{11, 12}) {
			UserProfile2 channel = new UserProfile2();
			channel.setRank(id);
			channel.setAddress("news" + id);
			store.insertMediaContact(channel);
		}

		Intent item = open("http://media.portal.example/m/item.html?11");
		assertEquals(LeaveMessageActivity3.class.getName(), item.getComponent().getClassName());
		assertEquals("11", item.getStringExtra("programid"));
		// Each program becomes "id:local "; the trailing space keeps "11:1" from matching "11:10".
		String local = "";
		for (Object c : store.queryMediaContacts()) {
			local += ((ChatRoom) c).getId() + ":" + ((ChatRoom) c).getLocal() + " ";
		}
		// Only the opened program, 11, is marked 1.
		assertTrue(local, local.contains("11:1 ") && local.contains("12:0 "));

		Intent egg = open("http://media.portal.example/m/game.html?103");
		assertEquals(GameEggActivity.class.getName(), egg.getComponent().getClassName());
		// game.html?7 must carry programid "-12"; the vote link and the bare path carry an unknow
		// code instead.
		assertEquals("-12", open("http://media.portal.example/m/game.html?7").getStringExtra("programid"));
		assertEquals("1", open("http://media.portal.example/m/vote.html?21").getStringExtra("unknow"));
		assertEquals("3", open("http://media.portal.example/m/").getStringExtra("unknow"));
	}
}

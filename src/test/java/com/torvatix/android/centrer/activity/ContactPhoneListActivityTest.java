/*
 * Exercises the phone-contacts screen with a fake contacts provider and the app server. PhoneBook
 * answers every query with the same two numbers. The first test registers one of those numbers
 * with the server and confirms it with the SMS code; it then expects the screen to store that
 * number with its chat JID and to invite the other number by SMS when it is tapped. The second
 * test first makes the registered contact a mutual friend on the chat server, and then expects
 * that contact to be stored with state 3.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.model.Contact;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Phone contacts: the phone book is matched through the server into friends-to-add and people to invite. */
@RunWith(RobolectricTestRunner.class)
public class ContactPhoneListActivityTest {

	/** The phone book: two mobile numbers. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Returning true tells Android the provider is ready to serve queries.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, projection, selection and sort. Every query gets these two rows in
		 * these four columns.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "photo_id", "contact_id"});
			c.addRow(new Object[]{"Lily", "13800000001", 0, 1});
			c.addRow(new Object[]{"Bob", "13900000002", 0, 2});
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void matchesThePhoneBookThroughTheServer() throws Exception {
		AppServer server = AppServer.start(0);
		// An empty creator keeps registration from making a chat account, so this test runs
		// without the chat server.
		server.chatAccountCreator = (name, password) -> { };
		String reply = new HttpHelper().fetchText("http://" + server.host()
				+ "/pf/register.php?username=lily1&password=abcd&phone=13800000001&imei=1", RuntimeEnvironment.getApplication());
		// The register reply carries the verification code. Sending it back in an SMS of the form
		// "@name code" completes the registration, after which the server links the number to
		// lily1.
		Matcher code = Pattern.compile("\"vrifycode\":\"(\\d+)\"").matcher(reply);
		code.find();
		server.receiveSms("10690000", "@lily1 " + code.group(1));
		// Registering under ContactsContract.AUTHORITY sends the screen's contacts queries to
		// PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		AppConfig.userId = "me";
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());

		ContactPhoneListActivity activity = Robolectric.buildActivity(ContactPhoneListActivity.class).setup().get();
		// Tries up to 100 times at 100 ms each, about ten seconds, for the matching to finish and
		// the adapter to be set.
		for (int i = 0; i < 100 && activity.adapter == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, activity.adapter.getCount());
		// a search shows Bob alone; tapping his row invites him
		activity.searchBox.setText("Bob");
		// After the filter, row 0 is Bob. Since his number is not registered, the tap starts an
		// SMS to him.
		shadowOf(activity.contactList).performItemClick(0);
		Intent invite = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, invite.getAction());
		assertEquals("smsto:13900000002", invite.getDataString());
		// The matching results are saved under the user id, in phone book order, so Lily comes
		// first.
		ArrayList stored = new ChatStore(RuntimeEnvironment.getApplication()).queryContactPhones("me");
		Contact lily = (Contact) stored.get(0), bob = (Contact) stored.get(1);
		// The registered number is stored with state 1 and the account's JID, and the unregistered
		// one with state 2.
		assertEquals(1, lily.getState());
		assertEquals("lily1@sample.example", lily.getJid());
		assertEquals(2, bob.getState());
		server.stop();
	}

	@Test
	public void aContactWhoIsAFriendOnTheChatServerComesBackAsAFriend() throws Exception {
		// This test needs the chat server, which is started through FriendAddActivityTest.
		FriendAddActivityTest.startServer();
		AppServer server = AppServer.start(0);
		String me = "cp" + System.nanoTime(), lily = "l" + me, lilyJid = lily + "@" + XmppConnection.SERVER_NAME;
		Screens.account(server, me, "abcd");
		Matcher code = Pattern.compile("\"vrifycode\":\"(\\d+)\"").matcher(
				Screens.get(server, "register.php?username=" + lily + "&password=abcd&phone=13800000001&imei=1"));
		code.find();
		server.receiveSms("10690000", "@" + lily + " " + code.group(1));
		// friends both ways on the chat server (each side accepts the other's request)
		XMPPConnection mine = ActivityMultiRoomTest.register(me), hers = ActivityMultiRoomTest.register(lily);
		mine.getRoster().createEntry(lilyJid, "Lily", null);
		hers.getRoster().createEntry(me + "@" + XmppConnection.SERVER_NAME, me, null);
		// Waits until the roster entry type is both, meaning each side has accepted, before the
		// screen asks about the contacts.
		assertTrue(Screens.await(() -> mine.getRoster().getEntry(lilyJid) != null
				&& mine.getRoster().getEntry(lilyJid).getType() == RosterPacket.ItemType.both));
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		AppConfig.userId = me;
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());

		ContactPhoneListActivity activity = Robolectric.buildActivity(ContactPhoneListActivity.class).setup().get();
		assertTrue(Screens.await(() -> activity.adapter != null));
		ArrayList<Contact> stored = new ChatStore(RuntimeEnvironment.getApplication()).queryContactPhones(me);
		// As a mutual friend, Lily is stored with state 3 and her chat JID.
		assertTrue(stored.stream().anyMatch(c -> c.getState() == 3 && c.getJid().equals(lilyJid)));
		server.stop();
	}
}

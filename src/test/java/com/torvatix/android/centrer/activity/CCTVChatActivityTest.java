/*
 * Drives the one-to-one chat screen with Robolectric. It runs against a chat server started once
 * for the class and an app server started fresh for each test on a free port. The static helpers
 * put the app into the state a chat screen expects: appLogin signs in over the app's own chat
 * connection, chatService saves the account and starts the listener service, inbox collects what a
 * second account receives, and shown counts matching text in a list's laid-out rows. Each test
 * builds its account names from System.nanoTime, so tests sharing one chat server do not meet each
 * other's accounts. The static XmppConnection connection is closed before and after each test so
 * that no login carries over.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppServer;

/** One-to-one chat with a friend against the chat server and the app server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CCTVChatActivityTest {
	/**
	 * Replaced in every test; setUp hands its host to the app both as the presence.host property
	 * and through setLoginName.
	 */
	private AppServer server;

	/**
	 * Starts the chat server once for the whole class through ChatActivityTest's helper, so this
	 * class shares that server and its PASSWORD.
	 */
	@BeforeClass
	public static void startXmpp() throws Exception {
		ChatActivityTest.startServer();
	}

	@Before
	public void setUp() throws Exception {
		// Drops any connection left by an earlier test, so the next getConnection cannot hand back
		// a connection already logged in as another account.
		XmppConnection.closeConnection();
		// Port 0 lets the server bind any free port; host() then reports the host and port it
		// actually got.
		server = AppServer.start(0);
		System.setProperty("presence.host", server.host());
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void tearDown() {
		// The chat connection is closed before the app server stops, in the reverse order of
		// setUp.
		XmppConnection.closeConnection();
		server.stop();
	}

	/** Logs in as the background service does it before a chat screen opens. */
	static String appLogin(String me) throws Exception {
		aw.a(RuntimeEnvironment.getApplication());
		// The service name of the shared connection becomes SERVER_NAME, which every JID in these
		// tests is built from. This must therefore run before any JID is formed, as the friend JID
		// in the first test is.
		XMPPConnection connection = XmppConnection.getConnection();
		XmppConnection.SERVER_NAME = connection.getServiceName();
		connection.login(me, ChatActivityTest.PASSWORD);
		// Returns the full JID that the screen gets as USERID. For example, name "c123" and
		// service name "host" give "c123@host".
		return me + "@" + XmppConnection.SERVER_NAME;
	}

	/** Signed in as Home leaves it: the account saved, the chat service running and listening for chats. */
	static ServiceController<ChatListenerService> chatService(String me) throws Exception {
		// The username, password and loginauto flag are committed before the service is created,
		// so the service can sign in as this account.
		CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", me)
				.putString("password", ChatActivityTest.PASSWORD).putBoolean("loginauto", true).commit();
		ServiceController<ChatListenerService> service = Robolectric.buildService(ChatListenerService.class).create();
		// create() returns before the service has connected. The wait holds until the static
		// connection exists and has at least one chat listener, so chats opened by others are
		// routed to the app.
		assertTrue(Screens.await(() -> XmppConnection.connection != null
				&& !XmppConnection.connection.getChatManager().getChatListeners().isEmpty()));
		return service;
	}

	/**
	 * For each chat the friend gets, records the body of every incoming message in arrival order.
	 * Tests poll the queue with a timeout instead of sleeping. It has to be attached before the
	 * app sends, so that the chat the app opens is caught.
	 */
	static LinkedBlockingQueue<String> inbox(XMPPConnection friend) {
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
		friend.getChatManager().addChatListener(new ChatManagerListener() {
			public void chatCreated(Chat chat, boolean createdLocally) {
				chat.addMessageListener(new MessageListener() {
					public void processMessage(Chat chat, Message message) {
						received.add(message.getBody());
					}
				});
			}
		});
		return received;
	}

	/** How many of the laid-out rows show this text. */
	static int shown(View list, String text) {
		// FIND_VIEWS_WITH_TEXT matches a case-insensitive substring, and it searches only views
		// that are attached now. Rows that are not laid out are not counted.
		ArrayList<View> found = new ArrayList<View>();
		list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.size();
	}

	@Test
	public void showsHistoryAndSendsTypedTextToTheFriend() throws Exception {
		// The friend's account is always "f" followed by this name.
		String me = "c" + System.nanoTime();
		// Registering and disconnecting at once only creates the account; appLogin signs in as it
		// later through the app's own connection.
		ChatActivityTest.register(me).disconnect();
		XMPPConnection friend = ChatActivityTest.register("f" + me);
		LinkedBlockingQueue<String> received = inbox(friend);
		String userId = appLogin(me);
		String friendJid = "f" + me + "@" + XmppConnection.SERVER_NAME;

		// The history row is written straight to the store. The count below proves that the
		// picture field lands in the userid column and the code field in friendid, and the list
		// check shows that the share URL field holds the text the row displays.
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		ItemInfo2 old = new ItemInfo2();
		old.setPath("old1");
		old.setPicture(userId);
		old.setCode(friendJid);
		old.setLevel(1);
		old.setShareUrl("earlier words");
		store.insertChatMsg(old);
		String[] pair = new String[]{userId, friendJid};
		String count = "select * from xmppchatmsg where userid=? and friendid=?";
		// One row for this pair proves the insert landed under the same user and friend that the
		// screen is opened with.
		assertEquals(1, store.countRows(count, pair));

		// setup() runs create, start and resume, so the screen loads its history before the first
		// assertion.
		CCTVChatActivity chat = Robolectric.buildActivity(CCTVChatActivity.class, new Intent()
				.putExtra("USERID", userId).putExtra("FRIENDID", friendJid).putExtra("user", me)
				.putExtra("nickName", "friend")).setup().get();
		// Idles the main looper for half a second so that posted work runs and the history rows
		// are laid out before they are searched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView list = (ListView) chat.findViewById(R.id.listview);
		assertEquals(1, shown(list, "earlier words"));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello");
		chat.findViewById(R.id.btn_send).performClick();
		// The friend receives the typed text with a "1#@#" prefix; the poll waits up to ten
		// seconds for the round trip.
		assertEquals("1#@#hello", received.poll(10, TimeUnit.SECONDS));
		// A second row for the pair shows that the sent message was also stored locally.
		assertEquals(2, store.countRows(count, pair));

		// with the connection lost, the text is shown as failed, and its menu reads as its picks act
		XmppConnection.connection.disconnect();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("lost");
		chat.findViewById(R.id.btn_send).performClick();
		// The count stays at two, so the message that could not go out was not stored.
		assertEquals(2, store.countRows(count, pair));
		// Forces a measure and layout so that the new row exists as a child view to search.
		Screens.layOut(list);
		ArrayList<View> lost = new ArrayList<View>();
		list.findViewsWithText(lost, "lost", View.FIND_VIEWS_WITH_TEXT);
		// The matched text view's parent is its row, and the row holds the error marker.
		View row = (View) lost.get(0).getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.error).getVisibility());
		lost.get(0).performLongClick();
		assertArrayEquals(new String[]{"删除", "重发", "复制"},
				Arrays.stream(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems()).map(Object::toString).toArray());
		store.close();
		friend.disconnect();
	}

	@Test
	public void faceGridShowsTheFaces() throws Exception {
		CCTVChatActivity chat = Robolectric.buildActivity(CCTVChatActivity.class, new Intent()
				.putExtra("USERID", "me@" + XmppConnection.SERVER_NAME).putExtra("FRIENDID", "f@" + XmppConnection.SERVER_NAME)
				.putExtra("user", "me")).setup().get();
		chat.findViewById(R.id.btnExpressions).performClick(); // the face button
		GridView faces = (GridView) chat.findViewById(R.id.expressionGridView);
		// Rendering the first cell through the adapter checks that the grid holds faces with
		// drawables, without waiting for layout.
		assertNotNull(((ImageView) faces.getAdapter().getView(0, null, faces).findViewById(R.id.image)).getDrawable());
	}
	@Test
	public void showsTheFriendsReplyWhileTheChatIsOpen() throws Exception {
		String me = "r" + System.nanoTime();
		ChatActivityTest.register(me).disconnect();
		XMPPConnection friend = ChatActivityTest.register("f" + me);
		// The friend answers every message in every chat with a fixed reply, so one sent message
		// is enough to provoke the reply the screen must show. XMPPException is checked, so it is
		// wrapped to get out of the lambda.
		friend.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> {
			try {
				c.sendMessage("1#@#hi back");
			} catch (XMPPException e) {
				throw new RuntimeException(e);
			}
		}));
		AppConfig.userId = me;
		// Here the sign-in goes through the listener service, because the reply has to arrive
		// through the incoming-chat listener that chatService waits for.
		ServiceController<ChatListenerService> service = chatService(me);

		CCTVChatActivity chat = Robolectric.buildActivity(CCTVChatActivity.class, new Intent()
				.putExtra("USERID", me + "@" + XmppConnection.SERVER_NAME).putExtra("user", me)
				.putExtra("FRIENDID", "f" + me + "@" + XmppConnection.SERVER_NAME)).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello");
		chat.findViewById(R.id.btn_send).performClick();
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// Requires exactly one row with the reply, so a duplicated reply also fails.
		assertTrue(Screens.await(() -> shown(list, "hi back") == 1));
		friend.disconnect();
		service.destroy();
	}

	@Test
	public void sendsAPhotoAndAVoiceItemUploadedFirst() throws Exception {
		String me = "p" + System.nanoTime();
		ChatActivityTest.register(me).disconnect();
		XMPPConnection friend = ChatActivityTest.register("f" + me);
		LinkedBlockingQueue<String> received = inbox(friend);
		String userId = appLogin(me);
		// Besides the chat login, the app server session is set up, since the photo and the voice
		// are uploaded there before they are sent.
		Screens.signIn(server, me);
		// External storage is reported as mounted and the image cache folder is created, so the
		// taken photo has somewhere to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "data/torvatix/imgCach").mkdirs();
		CCTVChatActivity chat = Robolectric.buildActivity(CCTVChatActivity.class, new Intent()
				.putExtra("USERID", userId).putExtra("FRIENDID", "f" + me + "@" + XmppConnection.SERVER_NAME)
				.putExtra("user", me)).setup().get();
		// Files uploaded to the app server are served under this prefix, and the sent items must
		// point there.
		String uploaded = "http://" + server.host() + "/ia/up/";
		assertTrue(Screens.await(() -> chat.sendSide == 1)); // the friend is online

		chat.findViewById(R.id.btnCamera).performClick(); // camera
		// Answers the camera request with an image, so that the send button sends a photo.
		ForumScreens.takePhoto(chat);
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(Screens.await(() -> !received.isEmpty()));
		String photo = received.poll();
		// The photo goes out with a "2#@#" prefix and a single-quoted body whose imageurl already
		// points at the upload prefix. This proves the upload finished before the send.
		assertTrue(photo, photo.startsWith("2#@#{'imageurl':'" + uploaded));
		// the photo's menu reads as its picks act: 删除, 复制, 转发, 本地保存
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) chat.findViewById(R.id.listview);
		Screens.layOut(rows);
		View image = null;
		// Stops at the first row that has an image view. If no row has one, image stays null and
		// the long click throws.
		for (int i = 0; i < rows.getChildCount() && image == null; i++) {
			image = rows.getChildAt(i).findViewById(R.id.tv_chatImageView);
		}
		image.performLongClick();
		assertArrayEquals(new String[]{"删除", "复制", "转发", "本地保存"},
				Arrays.stream(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems()).map(Object::toString).toArray());

		chat.findViewById(R.id.ivPopUp).performClick(); // hold-to-talk
		shadowOf(Looper.getMainLooper()).idle();
		byte[] amr = "#!AMR\nvoice".getBytes(StandardCharsets.US_ASCII);
		// The file name is passed as a supplier, so holdToTalk reads it after the press instead of
		// now.
		Screens.holdToTalk(chat, chat.pressToTalkText, () -> chat.voiceFileName, amr);
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(Screens.await(() -> !received.isEmpty()));
		String voice = received.poll();
		// The voice goes out with a "3#@#" prefix and an audiourl on the upload prefix.
		assertTrue(voice, voice.startsWith("3#@#{'audiourl':'" + uploaded));
		// Cuts the URL from the upload prefix to the end of ".amr" (its index plus the four
		// characters of the extension) and fetches it. Its bytes must equal the recorded ones, so
		// the file was uploaded unchanged.
		try (InputStream in = new URL(voice.substring(voice.indexOf(uploaded), voice.indexOf(".amr") + 4)).openStream()) {
			assertArrayEquals(amr, in.readAllBytes());
		}
		shadowOf(Looper.getMainLooper()).idle();
		View list = chat.findViewById(R.id.listview);
		assertEquals(1, shown(list, "\"")); // the just-sent voice item is a voice row with its length
		assertEquals(0, shown(list, ".amr")); // not its file as text
		friend.disconnect();
	}

	@Test
	public void twoPhotosGoOutAsOneItemDrawnOnTheSendersAndTheFriendsScreen() throws Exception {
		String me = "t" + System.nanoTime();
		ChatActivityTest.register(me).disconnect();
		XMPPConnection friend = ChatActivityTest.register("f" + me);
		LinkedBlockingQueue<String> received = inbox(friend);
		Screens.signIn(server, me);
		// The service has to be running because the friend's copy of the item comes back to the
		// open screen through its listener.
		ServiceController<ChatListenerService> service = chatService(me);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "data/torvatix/imgCach").mkdirs();
		String friendJid = "f" + me + "@" + XmppConnection.SERVER_NAME;
		CCTVChatActivity chat = Robolectric.buildActivity(CCTVChatActivity.class, new Intent()
				.putExtra("USERID", me + "@" + XmppConnection.SERVER_NAME).putExtra("FRIENDID", friendJid)
				.putExtra("user", me)).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.listview);

		// Makes two camera picks from the given button before a single send.
		ForumScreens.takePhotos(chat, chat.findViewById(R.id.btnCamera), 2); // camera
		chat.inputEdit.setText("it's"); // a quote in the item's text
		chat.findViewById(R.id.btn_send).performClick();
		// Screens.photos with false counts the photos drawn on the sender's own side; both must
		// show for the one item.
		assertTrue(Screens.await(() -> Screens.photos(list, false) == 2));
		assertTrue(Screens.await(() -> !received.isEmpty()));
		String item = received.poll();
		// Both photos and the text leave as one message with an "8#@#" prefix.
		assertTrue(item, item.startsWith("8#@#"));
		// the same item as the friend's phone receives it
		friend.getChatManager().createChat(me + "@" + XmppConnection.SERVER_NAME, null).sendMessage(item);
		assertTrue(Screens.await(() -> Screens.photos(list, true) == 2));
		friend.disconnect();
		service.destroy();
	}

}

/*
 * Drives the index tab and a program's forum screen against the app server. It uses the helpers
 * inherited from ForumScreens to post as other users, store programs, take photos and read what
 * the server holds. Each test seeds the server, opens the screen through Robolectric, and then
 * waits with Screens.await, because the screens load and post on background threads. programForum
 * is the common entry point: it opens program 11 and returns only after the welcome post is shown,
 * so later steps act on a loaded list. Screens opened through a controller are taken through
 * pause, stop and destroy at the end.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.core.config.AppConfig;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** The index tab's wall and the live program forum against the server replacement. */
public class ForumTest extends ForumScreens {
	@Test
	public void indexTabLoadsTheWallFromTheServer() throws Exception {
		// Puts the post on the server before the screen opens, so the screen's first load has to
		// bring it.
		postAs(AppConfig.loginState, "321", "今晚的新闻大家怎么看");
		CCTVNewsActivity news = Robolectric.buildActivity(CCTVNewsActivity.class, new Intent()).setup().get();
		ListView list = (ListView) news.findViewById(R.id.chatMsg);
		assertTrue(Screens.await(() -> shows(list, "今晚的新闻大家怎么看")));

		// a post of one's own is a row too, if an empty one
		((EditText) news.findViewById(R.id.inputText)).setText("我也说两句");
		news.findViewById(R.id.btnSend).performClick();
		// Asking the adapter for the last position checks that the new message can be rendered,
		// without laying out the list.
		assertNotNull(news.chatAdapter.getView(news.messages.size() - 1, null, list));
	}

	@Test
	public void indexTabComesUpBeforeTheProgramsAreStoredAndShowsThemOnceTheyAre() throws Exception {
		storePrograms(false); // the shipped database: the program sync has not run yet
		CCTVNewsActivity news = Robolectric.buildActivity(CCTVNewsActivity.class, new Intent()).setup().get();
		news.fetchForumList(); // forum_list answers (as the screen's own refresh thread asks it)
		shadowOf(Looper.getMainLooper()).idle();
		// With no programs stored, the gallery has no adapter, yet the screen still came up.
		assertNull(news.contactGallery.getAdapter());

		storePrograms(true);
		news.fetchForumList();
		shadowOf(Looper.getMainLooper()).idle();
		// After the programs are stored, the same refresh gives the gallery a non-empty adapter
		// without reopening the screen.
		assertTrue(news.contactGallery.getAdapter().getCount() > 0);
	}

	/** Program 11's forum, once its list shows the program's welcome post. */
	static ActivityController<LeaveMessageActivity3> programForum() throws InterruptedException {
		// setup() takes the screen to resumed; the returned controller lets callers pause, resume
		// and destroy it later.
		ActivityController<LeaveMessageActivity3> screen = Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "11")).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.list);
		// Waiting for the welcome text ensures the first load has finished before the caller acts.
		assertTrue(Screens.await(() -> shows(list, "欢迎来到晚间新闻：每晚七点，和主持人一起聊新闻")));
		return screen;
	}

	@Test
	public void programForumLoadsAndPostsText() throws Exception {
		LeaveMessageActivity3 forum = programForum().get();
		ListView list = (ListView) forum.findViewById(R.id.list);

		((EditText) forum.findViewById(R.id.et_sendmessage)).setText("主持人今天很精神");
		forum.findViewById(R.id.sendbnt).performClick();
		// The post shows at once, before the server confirms it; the next await checks that it was
		// stored.
		assertTrue(shows(list, "主持人今天很精神"));
		assertTrue(Screens.await(() -> serverHas("11", "主持人今天很精神")));
	}

	@Test
	public void programForumFaceGridShowsTheFaces() throws Exception {
		LeaveMessageActivity3 forum = Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "11")).setup().get();
		forum.findViewById(R.id.keyboardbutton).performClick(); // the face button
		GridView faces = (GridView) forum.findViewById(R.id.emotion_grid);
		// Rendering the first cell through the adapter checks that the face grid holds drawables,
		// without waiting for layout.
		assertNotNull(((ImageView) faces.getAdapter().getView(0, null, faces).findViewById(R.id.emoji)).getDrawable());
	}

	@Test
	public void programForumPostsAPhoto() throws Exception {
		ActivityController<LeaveMessageActivity3> screen = programForum();
		LeaveMessageActivity3 forum = screen.get();
		ListView list = (ListView) forum.findViewById(R.id.list);

		forum.findViewById(R.id.et_sendmessage).requestFocus();
		forum.findViewById(R.id.cameraimagebutton).performClick();
		takePhoto(forum);
		forum.findViewById(R.id.sendbnt).performClick();
		// Polls the list for program 11 until a post whose content begins with "<img>" appears.
		assertTrue(Screens.await(() -> get("forumcontents.php?programid=11&turndirection=1&id=0").contains("\"content\":\"<img>")));
		screen.pause().stop().destroy();
	}

	@Test
	public void postOfTwoPhotosIsOneRowOnThePostersScreenAndOnAnotherUsers() throws Exception {
		ActivityController<LeaveMessageActivity3> screen = programForum();
		LeaveMessageActivity3 forum = screen.get();
		ListView list = (ListView) forum.findViewById(R.id.list);
		forum.findViewById(R.id.et_sendmessage).requestFocus();
		takePhotos(forum, forum.findViewById(R.id.cameraimagebutton), 2);
		forum.findViewById(R.id.sendbnt).performClick();
		// The two-photo post is drawn as a single own post with two photos, and the server copy
		// carries the upload path.
		assertTrue(Screens.await(() -> Screens.photos(list, false) == 2));
		assertTrue(Screens.await(() -> get("forumcontents.php?programid=11&turndirection=1&id=0").contains("/ia/up/"))); // uploaded with it
		screen.pause().stop().destroy();

		// A second account becomes both loginState and userId, so the reopened forum sees the post
		// as another user's.
		AppConfig.loginState = AppConfig.userId = Screens.account(server, "otherfan", "secret");
		ListView other = (ListView) Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "11")).setup().get().findViewById(R.id.list);
		assertTrue(Screens.await(() -> Screens.photos(other, true) == 2));
	}

	@Test
	public void programForumCountsNewPostsOfOthersAndShowsThemOnATap() throws Exception {
		ActivityController<LeaveMessageActivity3> screen = programForum();
		ListView list = (ListView) screen.get().findViewById(R.id.list);
		TextView badge = (TextView) screen.get().findViewById(R.id.newmessage);

		String other = Screens.account(server, "newsfan2", "secret");
		postAs(other, "11", "我也在看");
		postAs(other, "11", "今天的嘉宾是谁");
		screen.pause().resume(); // the count is asked for again on return to the screen
		// The badge becomes visible and reads 2, one for each post by the other user.
		assertTrue(Screens.await(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString())));
		// A tap on the back view brings the counted posts into the list.
		screen.get().findViewById(R.id.back).performClick();
		assertTrue(Screens.await(() -> shows(list, "今天的嘉宾是谁")));
		screen.pause().stop().destroy();
	}

	@Test
	public void ownPostIsDeletedFromTheProgramForum() throws Exception {
		AppConfig.password = "secret"; // as the login leaves it
		postAs(AppConfig.loginState, "12", "这条我要删掉");
		ActivityController<LeaveMessageActivity3> screen = Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "12")).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.list);

		assertTrue(Screens.await(() -> text(list, "这条我要删掉") != null));
		text(list, "这条我要删掉").performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first menu item is delete. Picking it opens a confirmation, and its positive button
		// sends the delete.
		assertEquals("删除", shadowOf(menu).getItems()[0].toString());
		shadowOf(menu).clickOnItem(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the server no longer holds the text for program 12.
		assertTrue(Screens.await(() -> !serverHas("12", "这条我要删掉")));
		screen.pause().stop().destroy();
	}

	@Test
	public void textPostOfAnotherUserIsForwardedFromItsMenu() throws Exception {
		postAs(Screens.account(server, "newsfan4", "secret"), "12", "值得转给朋友");
		ActivityController<LeaveMessageActivity3> screen = Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "12")).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.list);
		assertTrue(Screens.await(() -> text(list, "值得转给朋友") != null));
		text(list, "值得转给朋友").performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// For another user's text the second item is forward. It starts MyFriendListActivity with
		// the text as the content extra.
		assertEquals("转发", shadowOf(menu).getItems()[1].toString());
		shadowOf(menu).clickOnItem(1);
		Intent picker = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(MyFriendListActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("值得转给朋友", picker.getStringExtra("content"));
		screen.pause().stop().destroy();
	}

	@Test
	public void programForumPostsAVoiceMessage() throws Exception {
		ActivityController<LeaveMessageActivity3> screen = programForum();
		LeaveMessageActivity3 forum = screen.get();
		ListView list = (ListView) forum.findViewById(R.id.list);

		forum.findViewById(R.id.conversition_mode).performClick(); // hold-to-talk
		shadowOf(Looper.getMainLooper()).idle();
		byte[] amr = "#!AMR\n3 seconds of voice".getBytes(StandardCharsets.US_ASCII);
		Screens.holdToTalk(forum, forum.voiceButton, () -> forum.voiceFileName, amr);
		forum.findViewById(R.id.sendbnt).performClick();
		// the post just sent is drawn as a voice bubble with its length, not as its file's path
		View sent = forum.messageAdapter.getView(forum.messageAdapter.getCount() - 1, null, list);
		assertEquals("", ((TextView) sent.findViewById(R.id.tv_chatcontent)).getText().toString());
		// The length is shown as 1 followed by a double quote.
		assertEquals("1\"", ((TextView) sent.findViewById(R.id.tv_time)).getText().toString());
		assertTrue(Screens.await(() -> voiceOn("11") != null));
		// The voice file reached the server byte for byte.
		assertArrayEquals(amr, voiceOn("11"));
		screen.pause().stop().destroy();
	}

	@Test
	public void voicePostPlaysOnATapAndGoesToTheEarpieceNearTheEar() throws Exception {
		postVoiceAs(Screens.account(server, "newsfan3", "secret"), "11", "#!AMR\nclip".getBytes(StandardCharsets.US_ASCII));
		// Every media source reports a duration of 4000 ms and no preparation delay, so playback
		// starts in the test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		ActivityController<LeaveMessageActivity3> screen = Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "11")).setup();
		LeaveMessageActivity3 forum = screen.get();
		// A proximity sensor is added to the shadow sensor manager before the voice row is tapped.
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		SensorManager sensors = (SensorManager) forum.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(proximity);
		ListView list = (ListView) forum.findViewById(R.id.list);
		assertTrue(Screens.await(() -> voiceRow(list) != null));

		voiceRow(list).performClick();
		MessageAdapter adapter = forum.messageAdapter;
		assertTrue(Screens.await(() -> adapter.getMediaPlayer().isPlaying()));
		// A distance reading of 0 is near. The screen then switches audio to in-call mode, which
		// plays through the earpiece.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0f}).build());
		assertEquals(AudioManager.MODE_IN_CALL, ((AudioManager) forum.getSystemService(Context.AUDIO_SERVICE)).getMode());
		screen.pause().stop().destroy();
	}

	/** The body of the first voice post of the list, the list scrolled to it. */
	static View voiceRow(ListView list) {
		// Scans the adapter positions for the first item at level 3. If it is off screen, the list
		// scrolls there and the method returns null, so a caller inside Screens.await tries again
		// after the relayout. Otherwise the position is mapped to a child index by subtracting the
		// first visible position; for example, a voice at position 7 with rows 5 to 9 shown gives
		// child 2.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ItemInfo2 && ((ItemInfo2) item).getLevel() == 3) {
				if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
					list.setSelection(i);
					return null;
				}
				return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.tv_chatcontent);
			}
		}
		return null;
	}
}

/*
 * Exercises the older forum screens, LeaveMessageActivity and LeaveMessageActivity2, and the path
 * from the compose screen WriteMessageactivity into the older forum for text, photo and voice.
 * Each compose test first picks program 12 through composeFor12 and lets the compose screen start
 * the forum. The test then builds that forum from the recorded intent, since Robolectric records
 * started activities but does not launch them. Results are checked on the server through forum
 * queries, while Screens.await keeps the main looper running.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older forum screens and a message composed for a program against the server replacement. */
public class OlderForumTest extends ForumScreens {
	@Test
	public void olderForumLoadsAndPostsText() throws Exception {
		ActivityController<LeaveMessageActivity> screen = Robolectric.buildActivity(LeaveMessageActivity.class,
				new Intent().putExtra("programid", "12")).setup();
		LeaveMessageActivity forum = screen.get();
		ListView list = (ListView) forum.findViewById(R.id.listContent);
		// await lets the forum's background load reach the list before program 12's welcome post
		// is looked for.
		assertTrue(Screens.await(() -> shows(list, "欢迎来到周末剧场：追剧的朋友来这里聊剧情")));

		((EditText) forum.findViewById(R.id.wgidedt_commit)).setText("这集太好看了");
		forum.findViewById(R.id.wgidbtnSend).performClick();
		// This is checked right after the click, without waiting: the sent text shows in the list
		// before the server has it, which the next await confirms.
		assertTrue(shows(list, "这集太好看了"));
		assertTrue(Screens.await(() -> serverHas("12", "这集太好看了")));
		// The controller goes through pause, stop and destroy, so the screen ends its lifecycle
		// before the next test.
		screen.pause().stop().destroy();
	}

	@Test
	public void secondForumLoadsThePosts() throws Exception {
		// The post is placed on program 11 on the server first, so the second forum can only show
		// it by loading it from the server.
		postAs(AppConfig.loginState, "11", "第二个论坛也能看到");
		ActivityController<LeaveMessageActivity2> screen = Robolectric.buildActivity(LeaveMessageActivity2.class,
				new Intent().putExtra("programid", "11")).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.listview);
		assertTrue(Screens.await(() -> shows(list, "第二个论坛也能看到")));
		screen.pause().stop().destroy();
	}

	@Test
	public void textComposedForAProgramIsPostedByTheOlderForum() throws Exception {
		// the send key before a program is picked sends nothing
		WriteMessageactivity none = Robolectric.buildActivity(WriteMessageactivity.class).setup().get();
		none.messageInput.setText("周末剧场等不及了");
		// With no program picked, the send key starts nothing, so no forum intent is recorded.
		none.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertNull(shadowOf(none).getNextStartedActivity());

		WriteMessageactivity write = composeFor12();
		// Intents started while the program was being picked are cleared, so the next one read is
		// the forum started by the send.
		shadowOf(write).clearNextStartedActivities();
		write.messageInput.setText("周末剧场等不及了");
		write.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND); // the keyboard's send key

		// The forum is built from the intent the compose screen started, so whatever the compose
		// screen put in that intent reaches the forum that posts it.
		ActivityController<LeaveMessageActivity> forum = Robolectric.buildActivity(LeaveMessageActivity.class,
				shadowOf(write).getNextStartedActivity()).setup();
		assertTrue(Screens.await(() -> serverHas("12", "周末剧场等不及了")));
		forum.pause().stop().destroy();
	}

	@Test
	public void photoComposedForAProgramIsPostedByTheOlderForum() throws Exception {
		WriteMessageactivity write = composeFor12();
		// The left popup button is driven by a raw ACTION_UP event rather than by a click.
		write.popupLeftButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		takePhoto(write);
		shadowOf(write).clearNextStartedActivities();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The forum start follows the dialog's confirm asynchronously. peek waits for it and
		// leaves the intent in place for the build below.
		assertTrue(Screens.await(() -> shadowOf(write).peekNextStartedActivity() != null));

		ActivityController<LeaveMessageActivity> forum = Robolectric.buildActivity(LeaveMessageActivity.class,
				shadowOf(write).getNextStartedActivity()).setup();
		// A photo post is recognised on the server by a content that starts with an <img> tag
		// among program 12's forum entries.
		assertTrue(Screens.await(() -> get("forumcontents.php?programid=12&turndirection=1&id=0").contains("\"content\":\"<img>")));
		forum.pause().stop().destroy();
	}

	@Test
	public void voiceComposedForAProgramIsPostedByTheOlderForum() throws Exception {
		WriteMessageactivity write = composeFor12();
		write.findViewById(R.id.facePressed).performClick(); // hold-to-talk
		// Idling lets the switch to voice mode finish before the talk button is touched.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(write).clearNextStartedActivities();
		// The bytes begin with the AMR file header. The server must later return exactly these
		// bytes.
		byte[] amr = "#!AMR\ncomposed voice".getBytes(StandardCharsets.US_ASCII);
		Screens.holdToTalk(write, write.voiceButton, () -> write.voiceFileName, amr);

		ActivityController<LeaveMessageActivity> forum = Robolectric.buildActivity(LeaveMessageActivity.class,
				shadowOf(write).getNextStartedActivity()).setup();
		forum.pause().stop().destroy(); // left while the voice is on its way
		assertTrue(Screens.await(() -> voiceOn("12") != null && forum.get().dbHelper != null)); // kept in a store made anew
		// The server keeps the exact bytes that were written as the recording.
		assertArrayEquals(amr, voiceOn("12"));
		// A hold of about 1.1 seconds is counted as a length of 1.
		assertTrue(get("forumcontents.php?programid=12&turndirection=1&id=0").contains("\"audiotime\":\"1\""));
	}

	/** The compose screen with program 12 picked from the program list that a first visit to its forum keeps. */
	WriteMessageactivity composeFor12() throws Exception {
		ActivityController<LeaveMessageActivity> visit = Robolectric.buildActivity(LeaveMessageActivity.class,
				new Intent().putExtra("programid", "12")).setup();
		ListView list = (ListView) visit.get().findViewById(R.id.listContent);
		assertTrue(Screens.await(() -> shows(list, "欢迎来到周末剧场：追剧的朋友来这里聊剧情")));
		// The visit is closed only after the welcome post shows, once the forum has finished its
		// first load.
		visit.pause().stop().destroy();

		WriteMessageactivity write = Robolectric.buildActivity(WriteMessageactivity.class).setup().get();
		// This click records a request for a result; the pick screen itself is never run.
		write.findViewById(R.id.addTabButton).performClick();
		Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
		Object program = null;
		for (Object p : ((ContantApp) RuntimeEnvironment.getApplication()).getRoomList()) {
			// Keeps the last program whose rank is 12; if none matches, null is sent as the
			// result.
			program = ((UserProfile2) p).getRank() == 12 ? p : program;
		}
		// The result is fed back for the recorded request with code 21 and the chosen program as a
		// Serializable extra.
		shadowOf(write).receiveResult(pick, 21, new Intent().putExtra("program", (Serializable) program));
		return write;
	}
}

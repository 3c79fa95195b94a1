package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.DatabaseOpener;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppServer;

/** The index tab's wall and the program forums against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
	private AppServer server;
	private final HttpHelper http = new HttpHelper();

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		server.chatAccountCreator = (name, password) -> { };
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
		// the app's database sits at a fixed path (/data/data/...) that outlives a test: start each from the shipped copy
		new File(DatabaseOpener.databaseFilePath).delete();
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		store.executeChecked("delete from serviceTable", new String[] {});
		SimpleValue host = new SimpleValue();
		host.setValue(server.host());
		store.insertService(host);
		// the program list, as MessagePuService stores it on start
		for (Object program : JsonParser.parseProgramList(http.fetchText("http://" + server.host() + "/ia/medialist", RuntimeEnvironment.getApplication()))) {
			store.insertMediaContact((UserProfile2) program);
		}
		store.close2();
		String reply = http.fetchText("http://" + server.host()
				+ "/pf/register.php?username=forumfan&password=secret&phone=13800000002&imei=1", RuntimeEnvironment.getApplication());
		AppConfig.loginState = AppConfig.userId = reply.replaceAll(".*\"userid\":\"?(\\d+).*", "$1");
		assertTrue(server.receiveSms("10690000", "@forumfan " + reply.replaceAll(".*\"vrifycode\":\"?(\\d+).*", "$1")));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Posts a text as the test's user, as another phone would. */
	private void postAsOther(String programId, String text) throws Exception {
		Map<String, String> form = new HashMap<>();
		form.put("userid", AppConfig.loginState);
		form.put("programid", programId);
		form.put("contenttype", "1");
		form.put("content", text);
		http.post("http://" + server.host() + "/pf/message.php", form, RuntimeEnvironment.getApplication());
	}

	static boolean shows(ListView list, String text) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object item = a.getItem(i);
			if (item instanceof ItemInfo2 && text.equals(((ItemInfo2) item).getShareUrl())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void indexTabLoadsTheWallFromTheServer() throws Exception {
		postAsOther("321", "今晚的新闻大家怎么看");
		CCTVNewsActivity news = Robolectric.buildActivity(CCTVNewsActivity.class, new Intent()).setup().get();
		ListView list = (ListView) news.findViewById(R.id.chatMsg);
		assertTrue(Screens.await(() -> shows(list, "今晚的新闻大家怎么看")));
	}

	@Test
	public void programForumLoadsAndPostsText() throws Exception {
		LeaveMessageActivity3 forum = Robolectric.buildActivity(LeaveMessageActivity3.class,
				new Intent().putExtra("programid", "11")).setup().get();
		ListView list = (ListView) forum.findViewById(R.id.list);
		assertTrue(Screens.await(() -> shows(list, "欢迎来到晚间新闻：每晚七点，和主持人一起聊新闻")));

		((EditText) forum.findViewById(R.id.et_sendmessage)).setText("主持人今天很精神");
		forum.findViewById(R.id.sendbnt).performClick();
		assertTrue(shows(list, "主持人今天很精神"));
		assertTrue(Screens.await(() -> serverHas("11", "主持人今天很精神")));
	}

	/** Posts made through the forum API, newest first, as the app reads them. */
	private boolean serverHas(String programId, String text) {
		String url = "http://" + server.host() + "/pf/forumcontents.php?programid=" + programId + "&turndirection=1&id=0";
		try {
			for (Object o : JsonParser.parseMessagesPrepended(http.fetchText(url, RuntimeEnvironment.getApplication()))) {
				if (text.equals(((ItemInfo2) o).getShareUrl())) {
					return true;
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return false;
	}

	@Test
	public void olderForumLoadsAndPostsText() throws Exception {
		ActivityController<LeaveMessageActivity> screen = Robolectric.buildActivity(LeaveMessageActivity.class,
				new Intent().putExtra("programid", "12")).setup();
		LeaveMessageActivity forum = screen.get();
		ListView list = (ListView) forum.findViewById(R.id.listContent);
		assertTrue(Screens.await(() -> shows(list, "欢迎来到周末剧场：追剧的朋友来这里聊剧情")));

		((EditText) forum.findViewById(R.id.wgidedt_commit)).setText("这集太好看了");
		forum.findViewById(R.id.wgidbtnSend).performClick();
		assertTrue(shows(list, "这集太好看了"));
		assertTrue(Screens.await(() -> serverHas("12", "这集太好看了")));
		screen.pause().stop().destroy();
	}

	@Test
	public void secondForumLoadsThePosts() throws Exception {
		postAsOther("11", "第二个论坛也能看到");
		ActivityController<LeaveMessageActivity2> screen = Robolectric.buildActivity(LeaveMessageActivity2.class,
				new Intent().putExtra("programid", "11")).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.listview);
		assertTrue(Screens.await(() -> shows(list, "第二个论坛也能看到")));
		screen.pause().stop().destroy();
	}

	@Test
	public void photoComposedForAProgramIsPostedByTheOlderForum() throws Exception {
		// a first visit shows and keeps the forum and the program list
		ActivityController<LeaveMessageActivity> visit = Robolectric.buildActivity(LeaveMessageActivity.class,
				new Intent().putExtra("programid", "12")).setup();
		ListView list = (ListView) visit.get().findViewById(R.id.listContent);
		assertTrue(Screens.await(() -> shows(list, "欢迎来到周末剧场：追剧的朋友来这里聊剧情")));
		visit.pause().stop().destroy();

		WriteMessageactivity write = Robolectric.buildActivity(WriteMessageactivity.class).setup().get();
		write.findViewById(R.id.addTabButton).performClick();
		Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
		Object program = null;
		for (Object p : ((ContantApp) RuntimeEnvironment.getApplication()).getRoomList()) {
			program = ((UserProfile2) p).getRank() == 12 ? p : program;
		}
		shadowOf(write).receiveResult(pick, 21, new Intent().putExtra("program", (Serializable) program));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "data/torvatix/imgCach").mkdirs();
		write.popupLeftButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent capture = shadowOf(write).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach/temp.jpg")) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(write).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(write).clearNextStartedActivities();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> shadowOf(write).peekNextStartedActivity() != null));

		ActivityController<LeaveMessageActivity> forum = Robolectric.buildActivity(LeaveMessageActivity.class,
				shadowOf(write).getNextStartedActivity()).setup();
		assertTrue(Screens.await(() -> get("forumcontents.php?programid=12&turndirection=1&id=0").contains("\"content\":\"<img>")));
		forum.pause().stop().destroy();
	}

	private String get(String pathAndQuery) {
		try {
			return Screens.get(server, pathAndQuery);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

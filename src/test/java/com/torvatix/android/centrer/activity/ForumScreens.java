/*
 * Abstract base for the forum screen tests. Before each test it starts an AppServer on port 0,
 * points the app at it and clears the forum tables of the shared app database. It then stores the
 * server as the service host, loads the program list, mounts external storage with the image cache
 * and signs in a forum account. Subclasses post as other users through the same HTTP endpoints and
 * query what the server holds. They also drive the camera and list views with the static helpers,
 * and the server stops after each test.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppServer;

/** Set-up and helpers of the forum tests: the server replacement, a fresh app database with the program list, an active account. */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumScreens {
	AppServer server;
	final HttpHelper http = new HttpHelper();

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
		// the app's database (under ANDROID_DATA) outlives a test class: each starts without forum rows
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		for (String table : new String[] {"serviceTable", "chatMsgTable"}) {
			store.executeChecked("delete from " + table, new String[] {});
		}
		// The server's host becomes the only row of the just-cleared service table.
		SimpleValue host = new SimpleValue();
		host.setValue(server.host());
		store.insertService(host);
		store.close2();
		// Must come after setLoginName, because the program list is fetched from this server.
		storePrograms(true);
		// Mounted storage and the imgCach directory give the screens a place for images; takePhoto
		// writes the camera output there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "data/torvatix/imgCach").mkdirs();
		// Both fields take the value Screens.account returns for the new account.
		AppConfig.loginState = AppConfig.userId = Screens.account(server, "forumfan", "secret");
	}

	/** Empties the app's program table and, if asked, stores the program list, as MessagePuService does on start. */
	void storePrograms(boolean stored) throws Exception {
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		// Always emptied first, so false leaves the app with no programs and true replaces the
		// list rather than adding to it.
		store.executeChecked("delete from mediaContactTable", new String[] {});
		// The list is read from /ia/medialist on the test server, and each entry is inserted as a
		// UserProfile2.
		for (Object program : stored ? JsonParser.parseProgramList(http.fetchText("http://" + server.host() + "/ia/medialist", RuntimeEnvironment.getApplication())) : List.of()) {
			store.insertMediaContact((UserProfile2) program);
		}
		store.close2();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Posts a text as the given user, as another phone would. */
	void postAs(String userId, String programId, String text) throws Exception {
		Map<String, String> form = new HashMap<>();
		form.put("userid", userId);
		form.put("programid", programId);
		// Content type 1 carries the text itself in content.
		form.put("contenttype", "1");
		form.put("content", text);
		http.post("http://" + server.host() + "/pf/message.php", form, RuntimeEnvironment.getApplication());
	}

	/** Posts a voice clip as the given user, as another phone would (multipart, as the app uploads). */
	void postVoiceAs(String userId, String programId, byte[] amr) throws Exception {
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr");
		Files.write(clip.toPath(), amr);
		Map<String, String> form = new HashMap<>();
		form.put("userid", userId);
		form.put("programid", programId);
		// Type 3 marks a voice post, the same value voiceOn searches for; audiotime is sent as 4.
		form.put("contenttype", "3");
		form.put("audiotime", "4");
		CommonUtil.uploadMultipart("http://" + server.host() + "/pf/message.php", form,
				new FilePart[] {new FilePart(clip.getName(), clip, "amr", "application/octet-stream")}, new ItemInfo2());
	}

	/** The file of the newest voice post of the program as the server serves it back, or null. */
	byte[] voiceOn(String programId) {
		// Matches the first voice entry in the raw JSON of the listing; its content field is the
		// clip's URL, which is then downloaded.
		Matcher voice = Pattern.compile("\"contenttype\":3,\"content\":\"([^\"]+)\"")
				.matcher(get("forumcontents.php?programid=" + programId + "&turndirection=1&id=0"));
		// With no match the resource is null, which try-with-resources accepts, and the method
		// returns null; a read failure fails the test.
		try (InputStream in = voice.find() ? new URL(voice.group(1)).openStream() : null) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Post text sits in ItemInfo2's share URL field, here and in serverHas and text; the method
	 * returns false while the list has no adapter.
	 */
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

	/** Posts made through the forum API, newest first, as the app reads them. */
	boolean serverHas(String programId, String text) {
		String url = "http://" + server.host() + "/pf/forumcontents.php?programid=" + programId + "&turndirection=1&id=0";
		try {
			// Parses the same listing the app reads; any fetch or parse failure becomes an
			// AssertionError, so callers need no throws clause.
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

	/** The camera the screen has just asked for takes a picture into imgCach/temp.jpg. */
	static void takePhoto(Activity screen) throws Exception {
		// Takes the request the screen just started for a result; with none pending, reading
		// .intent throws NullPointerException.
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		// Writes a solid 640x480 JPEG at quality 90 to imgCach/temp.jpg before the result is
		// delivered.
		try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach/temp.jpg")) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivers RESULT_OK with null data for that same request intent, once the file is in
		// place.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
	}

	/** Takes photos one after another through the screen's camera button, each compressed before the next is taken. */
	static void takePhotos(Activity screen, View camera, int count) throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(), "data/torvatix/compresscache");
		cache.mkdirs();
		// After each photo, waits until the compress cache holds exactly i .cache files, so photo
		// n is taken only after photo n−1 is compressed; the count assumes the cache starts
		// without .cache files.
		for (int i = 1; i <= count; i++) {
			camera.performClick();
			takePhoto(screen);
			// Copies i into an effectively final local for the lambda.
			int taken = i;
			assertTrue(Screens.await(() -> cache.list((dir, name) -> name.endsWith(".cache")).length == taken));
		}
	}

	/** The text of a post as a row of the list shows it, the list scrolled to that post. */
	static TextView text(ListView list, String text) {
		// The first pass scrolls to a post with matching text so its row gets a child view; it
		// skips setSelection when that post is already the first visible row, and when several
		// posts match, the last one wins.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ItemInfo2 && text.equals(((ItemInfo2) item).getShareUrl()) && list.getFirstVisiblePosition() != i) {
				list.setSelection(i);
			}
		}
		// The second pass searches only the created child rows for a tv_chatcontent with exactly
		// that text, and returns null if none has it.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView body = (TextView) list.getChildAt(i).findViewById(R.id.tv_chatcontent);
			if (body != null && text.equals(body.getText().toString())) {
				return body;
			}
		}
		return null;
	}

	/**
	 * Wraps Screens.get so forum tests can call it without declaring exceptions.
	 */
	String get(String pathAndQuery) {
		try {
			return Screens.get(server, pathAndQuery);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

/*
 * Runs the task-and-scratch-card screen end to end against a local AppServer. Setup registers an
 * account and points the task and scratch hosts at that server. The test then waits for the task
 * tip, plays the camera's part by writing a JPEG where the screen reads it, and confirms the
 * upload prompt. Last, it waits for the card's result. The looper is paused and the requests run
 * on their own threads, so waitFor polls while idling the main looper to apply the UI updates
 * those threads post.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TVjiangquanActivityTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		// A fixed seed makes the server's random draws repeat from run to run, though the final
		// check still accepts either card result.
		server.random = new Random(1);
		// the scratch sound (raw/move) plays through the media player shadow
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		System.setProperty("task.host", server.host());
		System.setProperty("scratch.host", server.host());
		AppConfig.screenWidth = 480;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The imgCach folder must exist before the photo is written below, because
		// FileOutputStream cannot create a file whose parent folder is missing.
		new File(Environment.getExternalStorageDirectory(), "data/torvatix/imgCach").mkdirs();
		AppConfig.imei = "860000000000001";
		String reply = new HttpHelper().fetchText("http://" + server.host()
				+ "/pf/register.php?username=tvfan&password=secret&phone=13800000001&imei=1", RuntimeEnvironment.getApplication());
		// The pattern keeps only the digits after "userid":, with or without a quote. For example,
		// {"userid":"17","name":"tvfan"} gives "17". If nothing matches, replaceAll leaves the
		// whole reply unchanged.
		AppConfig.loginState = reply.replaceAll(".*\"userid\":\"?(\\d+).*", "$1");
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Tries up to 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so that
	 * messages posted by background threads actually run, and the final assert fails the test if
	 * the condition never came true.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void photoOfTheTaskIsUploadedAndTheScratchCardShowsTheResult() throws Exception {
		ActivityController<TVjiangquanActivity> controller = Robolectric.buildActivity(TVjiangquanActivity.class).setup();
		TVjiangquanActivity activity = controller.get();
		// gettask: a new task shows its tip and the upload button; the task is accepted at once.
		waitFor(() -> activity.uploadButton.getVisibility() == View.VISIBLE);
		assertEquals("今晚节目中出现星星时，拍下电视画面上传，就能刮奖", activity.tipText.getText().toString());

		activity.uploadButton.performClick();
		// Robolectric only records the capture intent and no camera runs, so the test supplies the
		// photo and the result itself.
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// The screen is expected to read the captured picture from this fixed path, so the file
		// has to exist before the result is delivered.
		File photo = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach", "temp2.jpg");
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Thread.sleep(300); // the accept request runs on its own thread
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

		// Delivering the result brings up a confirmation dialog, and only its positive button
		// starts the upload.
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// taskimage (field "file") then asktask: the card shows the scratch result.
		waitFor(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
		String tip = activity.tipText.getText().toString();
		// Either text is accepted because the server draws the scratch result.
		assertTrue(tip, tip.equals("恭喜获得电影票两张") || tip.equals("谢谢参与"));
		assertEquals("上传成功", activity.progressText.getText().toString());
	}
}

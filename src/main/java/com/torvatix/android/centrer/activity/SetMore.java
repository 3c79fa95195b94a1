/*
 * Drives the settings screen. onResume inflates the layout on every resume, wires three slide
 * switches to their listeners, and loads three public static flags from separate SharedPreferences
 * files. The public View-taking methods each open another screen. Most of them first send a user
 * whose AppConfig.userId is empty to LoginActivity, and some also log a "6001_" operation through
 * ThreadPools.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.SlipButtonSetMore;
import com.torvatix.android.centrer.views.SlipButtonSetMoreDownloadBigImage;
import com.torvatix.android.centrer.views.SlipButtonSetMoreReadContacts;
import com.torvatix.android.core.config.AppConfig;

public class SetMore extends Activity {

	private SlipButtonSetMore setMoreSwitch;
	/**
	 * Set in onResume from "wordColseSound"; when true the sounds are not loaded.
	 */
	public static boolean soundOff;

	private SlipButtonSetMoreReadContacts readContactsSwitch;

	public static boolean readContactsEnabled;

	private SlipButtonSetMoreDownloadBigImage downloadBigImageSwitch;

	public static boolean downloadBigImageEnabled;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = newConfig.orientation;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Layout, listeners and flags are all rebuilt here rather than in onCreate, so each return to
	 * the screen re-reads the stored preferences. super.onResume runs last, after this setup.
	 */
	@Override
	protected void onResume() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.view_sliphome_more);

		downloadBigImageSwitch = (SlipButtonSetMoreDownloadBigImage) findViewById(R.id.sb_set_more_downloadbigimage);
		downloadBigImageSwitch
				.setToggleListener(new DownloadBigImageSwitchListener(this));
		SharedPreferences downLoadBigImagePreference = getSharedPreferences(
				"torvatix.downloadbigimage", Activity.MODE_PRIVATE);
		// The stored value is inverted: the default true gives downloadBigImageEnabled false, and
		// only a stored false makes it true.
		if (downLoadBigImagePreference.getBoolean("downloadbigimage", true)) {
			downloadBigImageEnabled = false;
		} else {
			downloadBigImageEnabled = true;
		}

		readContactsSwitch = (SlipButtonSetMoreReadContacts) findViewById(R.id.sb_set_more_readcontacts);
		readContactsSwitch
				.setToggleListener(new ReadContactsSwitchListener(this));
		SharedPreferences con = getSharedPreferences("torvatix.readcontacts",
				Activity.MODE_PRIVATE);
		// Inverted in the same way: "readContacts" stored as true, which is also the default,
		// gives readContactsEnabled false.
		if (con.getBoolean("readContacts", true)) {
			readContactsEnabled = false;
		} else {
			readContactsEnabled = true;
		}

		setMoreSwitch = (SlipButtonSetMore) findViewById(R.id.sb_set_more);
		setMoreSwitch.setToggleListener(new WordCloseSoundSwitchListener(this));
		SharedPreferences mPrefs = getSharedPreferences("torvatix.sp",
				Activity.MODE_PRIVATE);
		// SoundPlayer gets this activity as context and loads its sounds only when
		// "wordColseSound" is false, which is the default.
		if (mPrefs.getBoolean("wordColseSound", false)) {
			soundOff = true;
		} else {
			SoundPlayer.setContext(this);
			SoundPlayer.loadSounds();
			soundOff = false;
		}

		super.onResume();
	}

	public void set_bangzhufankui(View v) {
		Intent intent = new Intent(getApplicationContext(),
				LeaveMessageActivity3.class);
		intent.putExtra("programid", "1");
		startActivity(intent);

	}

	public void set_chongzhizhongxin(View v) {

		if (AppConfig.userId.equals("")) {
			// statsTag is set before the task is built, so the logged name becomes
			// "6001_SetMore_chongzhizhongxin". It also stays in AppConfig.statsTag, which
			// RegisterActivity sends as its fa parameter.
			AppConfig.statsTag = "SetMore_chongzhizhongxin";
			ThreadPools.execute(new UserOperationTask(this, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LoginActivity.class);
			this.startActivity(intent);

		} else {
			Intent intent = new Intent(getApplicationContext(),
					GouMaiJiFen.class);
			intent.putExtra("flag", 0);
			startActivity(intent);
		}

	}

	public void set_fenxiang(View v)
	{
		try {

            // An ACTION_VIEW intent with the mms-sms type opens a message composer pre-filled with
            // the share text. If starting it throws, the exception is printed and the screen stays
            // open.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", "我安装了示例互动客户端，全新的交流方式，免费参与互动和抽奖，请你一起参加吧。下载 http://dl.app.example");
            intent.setType("vnd.android-dir/mms-sms");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

	}
	public void set_guanyu(View v) {

	}

	public void set_huojiangjilu(View v) {

		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "SetMore_huojiangjilu";
			ThreadPools.execute(new UserOperationTask(this, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			// Unlike set_chongzhizhongxin, this login intent carries LOGIN_TYPE 1; set_wodeziliao
			// sends 0.
			intent.putExtra("LOGIN_TYPE", 1);
			intent.setClass(getApplicationContext(), LoginActivity.class);
			this.startActivity(intent);

		} else {

            startActivity(new Intent(getApplicationContext(),TVjiangquanActivity.class));


		}

	}

	public void set_jifenshangcheng(View v) {

		Intent intent = new Intent(getApplicationContext(),
				WebViewDiaoyongJS.class);
		// The mall host comes from the "mall.host" system property, with the built-in host as the
		// default.
		intent.putExtra("url", "http://" + System.getProperty("mall.host", "hd.app.example") + "/mall/ecs/mobile/");
		intent.putExtra("flag", 0);
		startActivity(intent);

	}

	public void set_ruanjianshengji(View v) {
		Intent intent = new Intent(getApplicationContext(),
				MyVersionInfoActivity.class);
		startActivity(intent);

	}

	public void set_testfriend(View v) {

		if (AppConfig.userId.equals("")) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LoginActivity.class);
			this.startActivity(intent);

		} else {

			// Only these three fixed user ids open FriendActivity; any other logged-in user's tap
			// does nothing.
			if (AppConfig.userId.equals("000000")
					|| AppConfig.userId.equals("www")
					|| AppConfig.userId.equals("123456")) {
				Intent intent = new Intent(getApplicationContext(),
						FriendActivity.class);
				startActivity(intent);
			}

		}
	}

	public void set_testmore(View v) {

		if (AppConfig.userId.equals("")) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LoginActivity.class);
			this.startActivity(intent);

		} else {

			// For the three fixed ids nothing happens; every other logged-in user gets a
			// permission toast.
			if (AppConfig.userId.equals("000000")
					|| AppConfig.userId.equals("www")
					|| AppConfig.userId.equals("123456")) {

			} else {
				Toast.makeText(getApplicationContext(), "您权限不足，请联系开发人员", 1000)
						.show();
			}

		}
	}

	public void set_wodejifen(View v) {

		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "SetMore_wodejifen";
			ThreadPools.execute(new UserOperationTask(this, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LoginActivity.class);
			this.startActivity(intent);

		} else {
			Intent intent = new Intent(getApplicationContext(),
					JiFenMingXi.class);
			intent.putExtra("flag", 0);
			startActivity(intent);
		}

	}

	public void set_wodeziliao(View v) {

		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "SetMore_wodeziliao";
			ThreadPools.execute(new UserOperationTask(this, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.putExtra("LOGIN_TYPE", 0);
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);

		} else {

			startActivity(new Intent(this,MyPersionActivity.class));

		}

	}

	public void set_game(View v) {

		// A logged-out user goes to LoginActivity without a stats event, unlike the handlers that
		// set statsTag.
		if (AppConfig.userId.equals("")) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LoginActivity.class);
			this.startActivity(intent);

		} else {

			Intent intent = new Intent(getApplicationContext(),
					GameHomeActivity.class);
			intent.putExtra("flag", 0);
			startActivity(intent);

		}

	}

}

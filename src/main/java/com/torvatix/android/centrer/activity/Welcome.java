/*
 * Launch activity that either forwards a notification launch straight to its target screen or
 * shows a splash screen with cached data and an optional ad. When the intent's notify extra is 1,
 * it picks a destination and finishes without ever setting a layout: Home, LoginActivity,
 * LeaveMessageActivity3 or CCTVChatActivity, depending on the application's getHeight() value and
 * the login_type extra. Otherwise it loads cached lists from LocalDataStore into ContantApp,
 * resolves a server address, and posts delayed tasks. A touch on the splash image then routes to
 * Home or LoginActivity. Request URLs read the static AppConfig fields, so those are filled in
 * onCreate before any network thread starts.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.DatabaseOpener;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.IndexAd;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.io.File;
import java.util.ArrayList;

public class Welcome extends Activity implements View.OnTouchListener {
	Handler hideHandler;
	Runnable hideTask;
	/**
	 * Set to true by markTouched and onTouch; nothing in this class resets it.
	 */
	boolean touched = false;
	private ImageView logoView;
	IndexAd serverInfo;
	private HttpHelper httpClient;
	SharedPreferences prefs;
	private Handler delayHandler;
	ImageButton skipButton;
	private Button loginButton;
	ChatStore dbHelper;
	LocalDataStore chatDb = null;
	String extraText1 = "";
	String extraText2 = "";
	String extraText3 = "";
	String extraText4 = "";
	String extraText5 = "";
	String extraText6 = "";
	String extraText7 = "";
	/**
	 * Filled from queryRandomServiceIp in onCreate or by saveServerInfo; the literal string "null"
	 * counts as no address.
	 */
	String serverAddress;
	ContantApp app;
	int notifyType;
	public static String receiveMsgDone = "receivemsgdone";
	public static String successValue = "success";
	int loginType;
	/**
	 * Bound to this activity.
	 */
	Handler handler = new WelcomeHandler(this);
	ImageView splashView;

	/**
	 * Calls get_user_info.php on the host from app.getLoginName(), so the login name must be set
	 * before calling. It creates httpClient if needed and returns null on any fetch or parse
	 * failure, so callers must check for null.
	 */
	final PersonalObj getUserInfo() {
		PersonalObj info = new PersonalObj();
		String requestUrl = "http://" + this.app.getLoginName()
				+ "/pf/get_user_info.php?" + "imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&" + "area="
				+ AppConfig.area + "&" + "userid=" + AppConfig.loginState + "&"
				+ "password=" + AppConfig.password;

		if (this.httpClient == null) {
			this.httpClient = new HttpHelper();
		}

		try {
			info = JsonParser.parseUser(this.httpClient.fetchText(requestUrl,
					this));
		} catch (Exception exception) {
			exception.printStackTrace();
			info = null;
		}

		return info;
	}

	/**
	 * Slides the view by the given offsets once over 1 s. setFillAfter keeps it at the end
	 * position instead of snapping back.
	 */
	void animateView(View view, float fromX, float toX,
			float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX,
				fromY, toY);
		animation.setRepeatCount(0);
		animation.setDuration(1000L);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new WelcomeNoOpAnimationListener(this));
		view.startAnimation(animationSet);
	}

	/**
	 * The thread starts only when both strings are non-empty; both must be non-null, since
	 * length() is called on them.
	 */
	void loginWithCredentials(String first, String second) {
		if (first.length() != 0 && second.length() != 0) {
			new Thread(new WelcomeXmppLoginTask(this, first, second)).start();
		}
	}

	// replaces the stored service entry with the first one received
	void saveServerInfo(ArrayList list, LocalDataStore store) {
		if (list != null && list.size() > 0 && list.get(0) != null
				&& !((SimpleValue) list.get(0)).equals("null")) {
			// The delete runs before the insert, so the table holds at most the new entry; if the
			// insert throws, the table stays empty and serverAddress keeps its previous value.
			store.executeSql("delete from serviceTable", new String[0]);
			try {
				store.insertService((SimpleValue) list.get(0));
				this.serverAddress = ((SimpleValue) list.get(0)).getValue();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	void startLoginCheck() {
		new WelcomeUserInfoThread(this).start();
	}

	/**
	 * Asks the primary host, which can be overridden with the serverlist.host system property, for
	 * the server IP list. On any exception it retries once against serverlist.backup. It returns
	 * null when both attempts fail. httpClient is not created here, so if it is still null both
	 * calls throw, are caught, and the result is null.
	 */
	final ArrayList getServerList() {
		ArrayList serverList = null;
		String firstUrl = "http://" + System.getProperty("serverlist.host", "primary.videohub.example") + "/pf/get_server_ip.php?imei="
				+ AppConfig.imei + "&versioncode=" + AppConfig.versionCode
				+ "&area=" + AppConfig.area + "&userid="
				+ AppConfig.loginState;
		try {
			serverList = JsonParser.parseServerIps(this.httpClient.fetchText(
					firstUrl, this));
		} catch (Exception exception) {
			// the first host failed, ask the backup host
			String secondUrl = "http://" + System.getProperty("serverlist.backup", "backup.videohub.example") + "/pf/get_server_ip.php?imei="
					+ AppConfig.imei
					+ "&versioncode="
					+ AppConfig.versionCode
					+ "&area="
					+ AppConfig.area
					+ "&userid=" + AppConfig.loginState;
			try {
				serverList = JsonParser.parseServerIps(this.httpClient
						.fetchText(secondUrl, this));
			} catch (Exception secondException) {
				secondException.printStackTrace();
			}

			exception.printStackTrace();
		}
		return serverList;
	}

	/**
	 * Fades splashView from invisible to opaque over 2 s; WelcomeSlideAnimationListener receives
	 * the animation callbacks.
	 */
	void startFadeInAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setRepeatCount(0);
		animation.setDuration(2000L);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new WelcomeSlideAnimationListener(this));
		this.splashView.startAnimation(animationSet);
	}

	void markTouched() {
		this.touched = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginType = -1;
		// Defaults to 0, so only launches that pass notify=1 take the two direct-routing branches
		// below.
		notifyType = getIntent().getIntExtra("notify", 0);
		loginType = getIntent().getIntExtra("login_type", 1);
		String str = "login_type==" + loginType;

		prefs = CommonUtil.getPreferences(this);
		if(dbHelper == null){
			dbHelper = new ChatStore(this);
		}

		// If the lookup fails, AppConfig.versionCode keeps its previous value, which is then sent
		// in every request URL.
		try {
			PackageInfo packageInfo = this.getApplicationContext()
					.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			AppConfig.versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException exception) {
		}

		this.app = (ContantApp) this.getApplication();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Stored statically because the request URLs in this class append it as the imei
		// parameter.
		AppConfig.imei = telephonyManager.getDeviceId();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		AppConfig.screenWidth = displayMetrics.widthPixels;
		AppConfig.screenHeight = displayMetrics.heightPixels;

		// Notification launch while getHeight() is 0: use saved credentials if auto-login is on,
		// otherwise open the login screen.
		if (app.getHeight() == 0 && notifyType == 1) {
			if (prefs.getBoolean("loginauto", false)) {
				AppConfig.userId = prefs.getString("username", "");
				AppConfig.loginState = prefs.getString("userid", "");
				AppConfig.nickName = AppConfig.nickname = prefs.getString("usernickname", "");
				AppConfig.avatarUrl = AppConfig.avatar = prefs.getString("userphoto", "");
				AppConfig.password = prefs.getString("password", "");
				new Thread(new WelcomeAutoLoginTask(this)).start();
			} else {
				Intent loginIntent = new Intent(Welcome.this,
						LoginActivity.class);
				startActivity(loginIntent);
			}
			// Gives startLoginCheck a host by picking a random stored service IP when none is set
			// yet.
			if (app.getLoginName() == null) {
				chatDb = new LocalDataStore(this);
				app.setLoginName(chatDb.queryRandomServiceIp());
			}
			startLoginCheck();
			Welcome.this.finish();
		} else if (app.getHeight() != 0 && notifyType == 1 ) {
			// Routing by login_type. Values 1 and 2 open Home with programid -11, and 4 opens Home
			// with -12. Value 3 opens LeaveMessageActivity3 with the incoming programid and
			// source. Value 5 opens CCTVChatActivity with the chat extras and
			// msgfromstatusbar=true. Any other value opens Home without a programid.
			if(loginType == 1){
				Intent mainIntent = new Intent();
				mainIntent.setClass(this, Home.class);
				mainIntent.putExtra("USERID", prefs.getString("username", "")
						+ "@" + XmppConnection.SERVER_NAME);
				mainIntent.putExtra("programid", "-11");
				startActivity(mainIntent);
			} else if(loginType == 2){
				Intent messageIntent = new Intent();
				messageIntent.setClass(Welcome.this, Home.class);
				messageIntent.putExtra("USERID", prefs.getString("username", "")
						+ "@" + XmppConnection.SERVER_NAME);
				messageIntent.putExtra("programid", "-11");
				startActivity(messageIntent);
			} else if(loginType == 3){
				Intent leaveMessageIntent = new Intent();
				leaveMessageIntent.setClass(Welcome.this,
						LeaveMessageActivity3.class);
				leaveMessageIntent.putExtra("programid",
						getIntent().getStringExtra("programid"));
				leaveMessageIntent.putExtra("source",
						getIntent().getStringExtra("source"));
				startActivity(leaveMessageIntent);
			} else if(loginType == 4){
				Intent localIntent = new Intent();
				localIntent.setClass(Welcome.this, Home.class);
				localIntent.putExtra("USERID", prefs.getString("username", "")
						+ "@" + XmppConnection.SERVER_NAME);
				localIntent.putExtra("programid", "-12");
				startActivity(localIntent);
			} else if(loginType == 5){
				Intent localIntent = new Intent();
				Log.d("ch", "welcome:" + getTaskId());
				localIntent.setClass(Welcome.this, CCTVChatActivity.class);
				localIntent.putExtra("USERID", getIntent().getStringExtra("USERID"));
				localIntent.putExtra("user", getIntent().getStringExtra("user"));
				Log.d("fid", "welcome  id" + getIntent().getStringExtra("FRIENDID"));
				localIntent.putExtra("FRIENDID", getIntent().getStringExtra("FRIENDID"));
				localIntent.putExtra("back", getIntent().getIntExtra("back", 0));
				localIntent.putExtra("msgfromstatusbar", true);
				startActivity(localIntent);
			} else{
				Intent localIntent = new Intent();
				localIntent.putExtra("USERID", prefs.getString("username", "")
						+ "@" + XmppConnection.SERVER_NAME);
				localIntent.setClass(this, Home.class);
				startActivity(localIntent);
			}
			startLoginCheck();
			finish();
		} else {
			// Splash path, taken for normal launches.
			setContentView(R.layout.splashc);

			File databaseFile = new File(DatabaseOpener.databaseFilePath);
			SQLiteDatabase localSQLiteDatabase = null;
			// Opens and closes the database only when its file is missing, so the file exists
			// before LocalDataStore queries it.
			if(!databaseFile.exists()){
				DatabaseOpener localDatabaseOpener = new DatabaseOpener(this);
				localSQLiteDatabase = localDatabaseOpener.openDatabase();
				if (localSQLiteDatabase != null) {
					localSQLiteDatabase.close();
				}
			}

			this.loginButton = ((Button) findViewById(R.id.btn_splash_start));
			// Fixed 170x50 button placed relative to the screen. For example, on 720x1280 it sits
			// at x = 720 - 200 = 520 and y = 1280 * 75 / 100 = 960.
			loginButton
					.setLayoutParams(new AbsoluteLayout.LayoutParams(170, 50,
							AppConfig.screenWidth - 200,
							AppConfig.screenHeight * 75/100));
			this.splashView = ((ImageView) findViewById(R.id.img_splash_center));
			this.logoView = ((ImageView) findViewById(R.id.img_splash_center));
			this.skipButton = ((ImageButton) findViewById(R.id.btn_splash_skip));
			// A touch on the splash image triggers onTouch, which routes away from this screen.
			this.splashView.setOnTouchListener(this);
			this.splashView.setVisibility(View.GONE);
			if(chatDb == null){
				this.chatDb = new LocalDataStore(this);
			}
			// Cached data is pushed into the application before any network call, so later screens
			// start with the last stored content.
			this.serverInfo = this.chatDb.queryWelcomeData();
			ArrayList contactList = this.chatDb.queryIndexGroups();

			// The contact list is replaced only when the cache has entries; the other three lists
			// are set even when empty.
			if (contactList.size() > 0) {
				this.app.setContactList(contactList);
			}

			ArrayList localArrayList2 = this.chatDb.queryIndexGroupsWithAds();
			this.app.setGroupList(localArrayList2);

			ArrayList localArrayList3 = this.chatDb.querySlotPrograms();
			this.app.setMessageList(localArrayList3);

			ArrayList localArrayList4 = this.chatDb.queryPrograms(
					"select * from mediaContactTable order by filed1", null);
			this.app.setRoomList(localArrayList4);

			if (this.httpClient == null) {
				this.httpClient = new HttpHelper();
			}

			try {
				this.serverAddress = this.chatDb.queryRandomServiceIp();
			} catch (Exception localException) {
				localException.printStackTrace();
			}

			// With no usable stored address, WelcomeLoadTask runs on its own thread; otherwise the
			// stored address becomes the login host right away.
			if (this.serverAddress == null || this.serverAddress.equals("null")) {
				WelcomeLoadTask localWelcomeLoadTask = new WelcomeLoadTask(this);
				Thread localThread = new Thread(localWelcomeLoadTask);
				localThread.start();
			} else {
				this.app.setLoginName(this.serverAddress);
			}

			// The enter button appears only when the cached welcome data has a non-empty title.
			if ((this.serverInfo != null)
					&& (this.serverInfo.getTitle() != null)
					&& (!this.serverInfo.getTitle().equals(""))) {
				this.loginButton.setText(this.serverInfo.getTitle());
				this.loginButton
						.setOnClickListener(new WelcomeEnterListener(this));
			} else {
				this.loginButton.setVisibility(View.GONE);
			}

			if (this.serverInfo != null && this.serverInfo.getAdUrl() != null) {
				this.splashView.setTag(this.serverInfo.getAdUrl());

				// Takes the ad file name without its extension as a key. For example,
				// ".../ads/spring.jpg" gives substring "/spring", and removing "/" leaves
				// "spring". When no dot follows the last slash, the rest of the URL is used.
				int slashIndex = this.serverInfo.getAdUrl().lastIndexOf('/');
				int dotIndex = this.serverInfo.getAdUrl().lastIndexOf('.');
				String regionKey = this.serverInfo.getAdUrl().substring(
						slashIndex,
						dotIndex > slashIndex ? dotIndex : this.serverInfo.getAdUrl().length());
				regionKey = regionKey.replace("/", "");

				// Runs on the shared thread pool so the UI thread is not blocked.
				ThreadPools.execute(new UserOperationTask(this, "2003_"
						+ regionKey));

				this.serverInfo.getAdUrl();
				LegacyImageLoader.display(this.splashView, 1, this, 0);
				LegacyImageLoader.refreshPending();
			} else {
				// With no ad URL, a built-in background is shown instead.
				this.splashView.setBackgroundResource(R.drawable.common_bg_zw);
			}

			delayHandler = new Handler();
			// Two timers on the main looper: WelcomeDelayedStartTask after 500 ms, and
			// WelcomeLaunchTask after 6500 ms. The second task is kept in fields so other code can
			// refer to it.
			delayHandler.postDelayed(new WelcomeDelayedStartTask(this), 500L);

			hideHandler = new Handler();
			hideTask = new WelcomeLaunchTask(this);
			hideHandler.postDelayed(hideTask, 6500L);

			// Copies saved credentials so the request started by startLoginCheck carries them.
			if (prefs.getBoolean("loginauto", false)) {
				AppConfig.loginState = prefs.getString("userid", "");
				AppConfig.password = prefs.getString("password", "");
			}
			startLoginCheck();
		}
	}

	/**
	 * Releases both stores and drops the HTTP helper before the activity goes away.
	 */
	protected void onDestroy() {
		if (this.chatDb != null) {
			this.chatDb.close2();
		}

		if (this.dbHelper != null) {
			this.dbHelper.close();
		}

		if (this.httpClient != null) {
			this.httpClient = null;
		}

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		// Returning false lets the key event continue to default handling after the finish
		// request.
		return false;
	}

	/**
	 * Any touch event routes away. With auto-login it restores the saved profile into AppConfig,
	 * starts WelcomeRetryLoginTask in the background and opens Home; otherwise it opens
	 * LoginActivity. Returning false leaves the event unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		this.touched = true;

		if (prefs.getBoolean("loginauto", false)) {
			AppConfig.userId = prefs.getString("username", "");
			AppConfig.loginState = prefs.getString("userid", "");
			AppConfig.nickName = AppConfig.nickname = prefs.getString("usernickname", "");
			AppConfig.avatarUrl = AppConfig.avatar = prefs.getString("userphoto", "");
			AppConfig.password = prefs.getString("password", "");
			new Thread(new WelcomeRetryLoginTask(this)).start();
			Intent welcomeIntent = new Intent();
			welcomeIntent.putExtra("USERID", prefs.getString("username", "")
					+ "@" + XmppConnection.SERVER_NAME);
			welcomeIntent.setClass(this, Home.class);
			startActivity(welcomeIntent);
			finish();
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			finish();
		}
		// Applies the splash cross-fade to the switch that finish() and startActivity just
		// requested.
		overridePendingTransition(R.anim.splash_alpha_in,
				R.anim.splash_alpha_out);
		return false;
	}
}

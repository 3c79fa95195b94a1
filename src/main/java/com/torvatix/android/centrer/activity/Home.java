/*
 * Home is the app's main tabbed screen, an ActivityGroup that hosts four child activities.
 * onCreate copies device details (SIM operator, IMEI, screen size) into AppConfig, builds the tab
 * bar, loads cached lists from LocalDataStore into the ContantApp application object, and sets the
 * count badges. It then starts location updates and two background services, offers a desktop
 * shortcut on first launch, and registers a HomeReceiver that reports to the shared handler. The
 * static currentTabMode records which tab style was last applied; switchTab, onResume and the
 * show*Tab methods read and write it. checkVersion fetches a JSON version list over HTTP and, when
 * that request fails, refreshes the stored server address instead.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.ServerIpFetcher;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.VersionInfo;
import com.torvatix.android.centrer.receiver.HomeReceiver;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.service.MessagePuService;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends ActivityGroup {
	TabHost tabHost;
	private TabWidget tabWidget;
	/**
	 * Both version codes are static, so they outlive any single Home instance. appVersionCode
	 * stays 0 and remoteVersionCode stays 2 until checkVersion replaces them.
	 */
	static int appVersionCode = 0;
	static int remoteVersionCode = 2;
	/**
	 * Set in onCreate before the shortcut lookup, which reads its content resolver through this
	 * field rather than through this.
	 */
	public static Home instance = null;
	/**
	 * 0 means no tab style has been applied yet; 1 to 4 name the show*Tab method that ran last. It
	 * is static, so a new Home in the same process starts from the previous value.
	 */
	public static int currentTabMode = 0;
	private Button leftButton, rightButton;
	private TelephonyManager telephonyManager;
	ChatStore contactDbHelper;
	LocalDataStore dbHelper;
	ContantApp app;
	int initFlag;
	Handler handler;
	double screenRatio;
	/**
	 * Zero-based tab index computed by switchTab from the one-based tab ids "1" to "4".
	 */
	int selectedTab = 0;
	PopupWindow popupWindow = new PopupWindow();
	boolean running = false;
	private HomeReceiver receiver;
	private static Boolean debugFlag = false;
	private Dialog shortcutsDialog;
	private String programId;
	AlertDialog.Builder exitDialogBuilder;
	AlertDialog.Builder updateDialogBuilder;
	Intent chatServiceIntent;
	
	private View tabIndicator1,tabIndicator2,tabIndicator3,tabIndicator4;
	private ImageView tabIcon1,tabIcon2,tabIcon3,tabIcon4;
	private TextView tabLabel1,tabLabel2,tabLabel3,tabLabel4;
	private TextView badgeView1,badgeView2,badgeView3,badgeView4;
	private List versionList;
	VersionInfo currentVersion;
	/**
	 * tabTitles and tabIconIds are paired by index in drawMoreMenu, so the two arrays must keep
	 * the same length.
	 */
	private String[] tabTitles = {"获奖记录","我的资料","分享","软件升级","帮助反馈"};
	private int[] tabIconIds = {R.drawable.index_tabicon, R.drawable.index_tabicon2, R.drawable.index_tabicon3, R.drawable.index_tabicon4, R.drawable.selfcollectionicon};

	private com.baidu.location.e activeLocationClient = null;
	com.baidu.location.e locationClient;
	/**
	 * Created at field initialisation, so it already exists when onCreate attaches it to the
	 * location client.
	 */
	private BaiduLocationListener locationListener = new BaiduLocationListener();
	private int tabNum = 0;
	
	
	
	private class BaiduLocationListener implements com.baidu.location.d {

		private BaiduLocationListener() {
			
		}

		/**
		 * A null argument is ignored, so AppConfig keeps the last stored coordinates. Otherwise
		 * p() and q() are stored as strings in mLatitude and mLongitude.
		 */
		public void a(com.baidu.location.g location) {
			if(location != null){
				AppConfig.mLatitude = String.valueOf(location.p());
				AppConfig.mLongitude = String.valueOf(location.q());
			}

		}

		public void a(String value) {
			
		}

		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// The exit dialog is offered only while AppConfig.loginFlag holds the string "false".
		// equals is called on that field, so it must not be null here.
		if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(AppConfig.loginFlag.equals("false")){
				// Acting only on ACTION_DOWN keeps one back press from opening a second dialog on
				// key up.
				if (ev.getAction() == KeyEvent.ACTION_DOWN) {
						Dialog exitDialog = new Dialog(this,
								R.style.FrontDialog);
						exitDialog
								.setContentView(R.layout.exit_dialog_layout);
						exitDialog.show();
						Button confirm = (Button) exitDialog
								.findViewById(R.id.exitdialog_button_confirm);
						Button cancel = (Button) exitDialog
								.findViewById(R.id.exitdialog_button_cancel);
						confirm.setOnClickListener(new ExitClickListener(Home.this));
						cancel.setOnClickListener(new DialogCancelListener(Home.this, exitDialog));
				}

			}
		}
		// The event is always passed on, so default back handling still runs after the dialog is
		// shown.
		return super.dispatchKeyEvent(ev);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// "phone" is the value of Context.TELEPHONY_SERVICE.
		this.telephonyManager = ((TelephonyManager) getSystemService("phone"));  
		String simOperator = this.telephonyManager.getSimOperator();
		AppConfig.imei = this.telephonyManager.getDeviceId();
		// Only the listed operator codes change operator. A non-null code not in the list keeps
		// the previous value, and a null code resets it to 0.
		if (simOperator != null) {
			if ((simOperator.equals("46000")) || (simOperator.equals("46002"))
					|| (simOperator.equals("46007")))
				AppConfig.operator = 1;
			else if (simOperator.equals("46001"))
			 	AppConfig.operator = 2;
			else if (simOperator.equals("46003"))
			 	AppConfig.operator = 3;
		}else{
			AppConfig.operator = 0;
		}
		// Assigned before any later step that reads Home.instance, including the shortcut query
		// below.
		instance = this;
		setContentView(R.layout.home);
		
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		AppConfig.screenWidth = localDisplayMetrics.widthPixels;
		AppConfig.screenHeight = localDisplayMetrics.heightPixels;
		AppConfig.density = localDisplayMetrics.density;
		// With 5000d the arithmetic is done in doubles, giving 0.625 × height / width. For an 800
		// × 480 screen: 5000 × 800 / 8000 = 500, then 500 / 480 ≈ 1.042.
		AppConfig.dpRatio = 5000d * AppConfig.screenHeight / 8000d
				/ AppConfig.screenWidth;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.tabHost = ((TabHost) findViewById(R.id.tabhost));
		// TabHost needs the LocalActivityManager because every tab's content is an Intent. Without
		// it, adding such a tab fails.
		this.tabHost.setup(getLocalActivityManager());
		this.tabHost.setPadding(0, 0, 0, 0);
		this.tabWidget = tabHost.getTabWidget();
		
		View tabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_view, null);
		LinearLayout container = (LinearLayout)tabBarView.findViewById(R.id.tab_bar);
		this.tabHost.setBackgroundColor(Color.BLACK);
		this.leftButton = ((Button) findViewById(R.id.left_home));
		this.rightButton = ((Button) findViewById(R.id.right_home));
		// Both buttons are hidden, but their listeners and widths are still set below.
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		this.leftButton.setOnClickListener(new HomePopupClickListener(
				this));
		this.rightButton
				.setOnClickListener(new HomeWeixinLaunchListener(this));
		
		this.tabIndicator1 = tabBarView.findViewById(R.id.tab_item1);
		this.tabIndicator2 = tabBarView.findViewById(R.id.tab_item2);
		this.tabIndicator3 = tabBarView.findViewById(R.id.tab_item3);
		this.tabIndicator4 = tabBarView.findViewById(R.id.tab_item4);
		
		this.tabIcon1 = (ImageView)tabBarView.findViewById(R.id.tab_icon1);
		this.tabIcon2 = (ImageView)tabBarView.findViewById(R.id.tab_icon2);
		this.tabIcon3 = (ImageView)tabBarView.findViewById(R.id.tab_icon3);
		this.tabIcon4 = (ImageView)tabBarView.findViewById(R.id.tab_icon4);
		
		this.tabLabel1 = (TextView)tabBarView.findViewById(R.id.tab_title1);
		this.tabLabel2 = (TextView)tabBarView.findViewById(R.id.tab_title2);
		this.tabLabel3 = (TextView)tabBarView.findViewById(R.id.tab_title3);
		this.tabLabel4 = (TextView)tabBarView.findViewById(R.id.tab_title4);
		
		this.badgeView1 = (TextView)tabBarView.findViewById(R.id.tab_msg_icon1);
		this.badgeView2 = (TextView)tabBarView.findViewById(R.id.tab_msg_icon2);
		this.badgeView3 = (TextView)tabBarView.findViewById(R.id.tab_msg_icon3);
		this.badgeView4 = (TextView)tabBarView.findViewById(R.id.tab_msg_icon4);
		
		// The indicator views were inflated inside tab_bar. A view that already has a parent
		// cannot be attached again, so they are detached here before addTab hands them to the
		// TabWidget.
		container.removeAllViews();
		
		this.tabHost.addTab(this.tabHost.newTabSpec("1").setIndicator(this.tabIndicator1)
						.setContent(new Intent(this, CCTVNewsActivity.class)));
		this.tabHost.addTab(this.tabHost.newTabSpec("2").setIndicator(this.tabIndicator2)
						.setContent(new Intent(this, FriendMessageActivity.class)));
		this.tabHost.addTab(this.tabHost.newTabSpec("3").setIndicator(this.tabIndicator3)
						.setContent(new Intent(this, MyFriendActivity.class)));
		this.tabHost.addTab(this.tabHost.newTabSpec("4").setIndicator(this.tabIndicator4)
						.setContent(new Intent(this, SetMore.class)));
		// Applies tab 1's styling and sets currentTabMode to 1 before the first tab is selected.
		this.showFirstTab();
		this.tabHost.setCurrentTab(0);

		(this.leftButton).getLayoutParams().width = (AppConfig.screenWidth / 4);
		(this.rightButton).getLayoutParams().width = (AppConfig.screenWidth / 4);

		((RelativeLayout.LayoutParams) this.rightButton.getLayoutParams())
				.setMargins(AppConfig.screenWidth / 4, 0, AppConfig.screenWidth / 2, 0);
		// Runs after the four addTab calls, so each indicator gets a quarter of the screen width.
		// For a 480-pixel screen that is 120 pixels; the right button gets margins of 120 on the
		// left and 240 on the right.
		for (int i = 0; i < this.tabWidget.getChildCount(); i++) {
			this.tabWidget.getChildAt(i).getLayoutParams().width = (AppConfig.screenWidth / 4);
		}

		this.tabHost.setOnClickListener(new HomeNoopClickListener(this));
		this.tabHost.setOnTabChangedListener(new HomeTabChangeListener(
				this));
		
		SharedPreferences localSharedPreferences = getSharedPreferences(
				"torvatix.sp", 0);
		// SetMore.soundOff mirrors the stored flag and defaults to false when the key is absent.
		// Mode 0 is MODE_PRIVATE.
		boolean soundOff = localSharedPreferences.getBoolean("wordColseSound",
				false);
		if (soundOff) {
			SetMore.soundOff = true;
		}else {
			SetMore.soundOff = false;
		}
		
		if (this.dbHelper == null)
			this.dbHelper = new LocalDataStore(this);
		if (this.contactDbHelper == null)
			this.contactDbHelper = new ChatStore(this);
		this.app = ((ContantApp) getApplication());
		this.app.setHeight(1);
		// When cached rows exist, they go into the application object first, and then an index
		// broadcast with datatype "1" is sent. An empty result sends nothing and leaves the
		// contact list unset.
		ArrayList channels = this.dbHelper.queryIndexGroups();
		if (channels.size() > 0) {
			this.app.setContactList(channels);
			Intent intent = new Intent(
					"com.torvatix.android.index.receiver");
			intent.putExtra("datatype", "1");
			this.sendBroadcast(intent);
		}
		ArrayList enterPrograms = this.dbHelper.queryIndexGroupsWithAds();
		this.app.setGroupList(enterPrograms);
		ArrayList userChannels = this.dbHelper.querySlotPrograms();
		this.app.setMessageList(userChannels);
		// Rooms are read with raw SQL ordered by the filed1 column.
		this.app.setRoomList(this.dbHelper
				.queryPrograms(
						"select * from mediaContactTable order by filed1",
						null));
		
		// The login name holds the host that checkVersion puts into its URL, so it must be set
		// before any version check.
		this.app.setLoginName(this.dbHelper.queryRandomServiceIp());
		
		this.dbHelper.queryWelcomeData();
		// Badge text by count: 1 to 9 shows the digit, 10 or more shows "N", and 0 or less shows
		// an empty badge on the red background. For example, 12 new pushes give "N".
		int pushCount = this.dbHelper.countNewPushes(new String[] {AppConfig.loginState});
		if (pushCount < 10 && pushCount > 0) {
			setBadgeOne(new StringBuilder(String.valueOf(pushCount)).toString(), R.drawable.chat_remind_icon);
		}
		else if (pushCount >= 10) {
			setBadgeOne("N", R.drawable.chat_remind_icon);
		} else {
			setBadgeOne("", R.drawable.chat_remind_icon_red_background);
		}
		
		// Unread chats are counted for the bare ID userId@SERVER_NAME. The "1" filter is passed as
		// is, and the same 1–9 / "N" / empty rule applies.
		int friend_chat_unread_count = this.contactDbHelper.countUnreadMsgs(AppConfig.userId+"@"+XmppConnection.SERVER_NAME, "1");
		
		if (friend_chat_unread_count <= 9 && friend_chat_unread_count > 0) {
			setBadgeTwo(new StringBuilder(String.valueOf(friend_chat_unread_count)).toString(), R.drawable.chat_remind_icon);
		}
		else if (friend_chat_unread_count > 9) {
			setBadgeTwo("N", R.drawable.chat_remind_icon);
		} else {
			setBadgeTwo("", R.drawable.chat_remind_icon_red_background);
		}
		// Badge three shows the number of entries returned for the "from" relation of this user's
		// ID, using the same thresholds.
		int friend_list_count = this.contactDbHelper.queryFriendsByContast("from", AppConfig.userId+"@"+XmppConnection.SERVER_NAME).size();
		if (friend_list_count <= 9 && friend_list_count > 0) {
			setBadgeThree(new StringBuilder(String.valueOf(friend_list_count))
					.toString(), R.drawable.chat_remind_icon);
		} else if (friend_list_count > 9) {
			setBadgeThree("N", R.drawable.chat_remind_icon);
		} else {
			setBadgeThree("", R.drawable.chat_remind_icon_red_background);
		}
		
		// The listener is registered and the option object filled in before it is passed to the
		// client with a(). c() is the last call made in this setup.
		locationClient = new com.baidu.location.e(this);  
		locationClient.b(this.locationListener);
		com.baidu.location.k localLocationClientOption = new com.baidu.location.k();    
		localLocationClientOption.a();    
		localLocationClientOption.a("bd09ll");   
		localLocationClientOption.c("com.baidu.location.service_v2.9");     
		localLocationClientOption.b("all");      
		localLocationClientOption.b();     
		localLocationClientOption.c();      
		localLocationClientOption.d();      
		locationClient.a(localLocationClientOption);  
		locationClient.c();  
		
		
		// Kept so onDestroy can find and shut down the client. onDestroy clears this reference
		// only when b() returns true.
		activeLocationClient = locationClient;
		// Only chatServiceIntent is kept, so onDestroy stops ChatListenerService but not
		// MessagePuService.
		Intent intent = new Intent(this, MessagePuService.class);
		startService(intent);
		
		chatServiceIntent = new Intent(Home.this, ChatListenerService.class);
		startService(chatServiceIntent);
		
		// The handler must exist before the HomeReceiver below is built with it.
		handler = new HomeUpdateHandler(this);
		new Thread(new com.torvatix.android.centrer.activity.SendMessageRunnable(this, (byte) 0)).start();
		
		SharedPreferences shortcutPreferences = getSharedPreferences("isFristLogin1", Context.MODE_PRIVATE); 
		
		 // The flag is written as false and committed before the dialog appears. Every later
		 // launch therefore takes the else branch and logs "1002" instead of "1001".
		 if (shortcutPreferences.getBoolean("isFirst1", true)) { 	
			 SharedPreferences.Editor editor = shortcutPreferences.edit();
			 editor.putBoolean("isFirst1", false); 
			 editor.commit();
			 String AUTHORITY = ""; 
			 // SDK_INT 8 or higher queries the launcher2 settings provider; older versions query
			 // the original launcher provider.
			 if(Build.VERSION.SDK_INT >= 8){
			         AUTHORITY = "com.android.launcher2.settings";      
			 }else{
			         AUTHORITY = "com.android.launcher.settings";   
			 }
			 // Offer a desktop shortcut when the launcher has none for this app yet
			 ContentResolver cResolver = Home.instance.getContentResolver();  
			 Uri uri = Uri.parse("content://"+AUTHORITY+"/favorites?notify=true");  
			 Cursor cursor = cResolver.query(uri, new String[]{
			       "title", "iconResource" }, "title=?",   
			       new String[]{OUR.activeInstance.getString(R.string.app_name)}, null); 
			 
			 // A null cursor, such as when no provider answers for the authority, is treated the
			 // same as no matching row: the shortcut dialog is shown.
			 if (cursor == null || cursor.getCount() < 1){
				 shortcutsDialog = new AlertDialog.Builder(this).setTitle("快捷方式") 
			     .setMessage("是否为《掌上视界》创建桌面快捷方式").setPositiveButton("是",    
			         new HomeShortcutYesListener(this)).setNegativeButton("否", new HomeEmptyClickListener(this)).create();  
				 
				 shortcutsDialog.show();  
			 }
			 UserOperationTask uo = new UserOperationTask(this, "1001");
			 ThreadPools.execute(uo);
		}else{
			UserOperationTask uo = new UserOperationTask(this, "1002");
			ThreadPools.execute(uo);
		}
		
		// Registered last in onCreate and unregistered in onDestroy. Only the home receiver action
		// reaches it.
		receiver = new HomeReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torvatix.android.home.receiver");
		this.registerReceiver(receiver, filter);
	}
	
	/**
	 * Performs the HTTP request on the calling thread, so the caller waits up to the 5-second
	 * connect and read timeouts. If the package lookup fails, appVersionCode stays at its previous
	 * value.
	 */
	void checkVersion() {
		try {
			appVersionCode = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			String versionUrl = "http://" + this.app.getLoginName() + "/ia/vera";
			// remoteVersionCode is updated only when the request finished without an exception and
			// a version was parsed. A version string that is not an integer is caught below and
			// leaves the old code in place.
			if (fetchVersionInfo(versionUrl + "?type=1&imei=" + AppConfig.imei, this.app.getLoginName())
					&& this.currentVersion != null) {
				remoteVersionCode = Integer.parseInt(this.currentVersion.getVersion());
				this.currentVersion.getUrl();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * tabId must parse as an integer or Integer.valueOf throws. Id "3" gives index 2, resets the
	 * page and list states, sets tabFlag "3", logs "4031" and styles tab three.
	 */
	void switchTab(String tabId) {
		if (Integer.valueOf(tabId).intValue() - 1 == 0) {
			ThreadPools.execute(new UserOperationTask(this, "2013"));
			showFirstTab();
		} else if (Integer.valueOf(tabId).intValue() - 1 == 1) {
			ThreadPools.execute(new UserOperationTask(this, "3021"));
			showSecondTab();
		} else if (Integer.valueOf(tabId).intValue() - 1 == 2) {
			AppConfig.pageState = "0";
			AppConfig.listState = "0";
			AppConfig.tabFlag = "3";
			ThreadPools.execute(new UserOperationTask(this, "4031"));
			showThirdTab();
		} else if (Integer.valueOf(tabId).intValue() - 1 == 3) {
			AppConfig.tabFlag = "4";
			ThreadPools.execute(new UserOperationTask(this, "5051"));
			showFourthTab();
		}
		// Stored even for ids outside 1 to 4. For example, "5" gives 4 and no style change.
		this.selectedTab = Integer.valueOf(tabId).intValue() - 1;
	}
	
	/**
	 * Writes to the isFristLogin11 preferences file, which is separate from the isFristLogin1 file
	 * read in onCreate.
	 */
	void saveFirstLoginFlag() {
		SharedPreferences.Editor editor = getSharedPreferences("isFristLogin11", 0).edit();
		editor.putBoolean("isFirst11", true);
		editor.commit();
	}
	
	// 弹出菜单: tabTitles 与 tabIconIds 各一项
	void drawMoreMenu() {
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		// Builds one vertical row per title, with its icon drawn at the left. The menu is only set
		// as content here; the popup is not shown.
		for (int i = 0; i < this.tabTitles.length; i++) {
			TextView item = new TextView(this);
			item.setText(this.tabTitles[i]);
			item.setCompoundDrawablesWithIntrinsicBounds(this.tabIconIds[i], 0, 0, 0);
			menu.addView(item);
		}
		this.popupWindow.setContentView(menu);
	}
	
	void setInitFlag() {
		this.initFlag = 1;
	}
	
	// Falls back to refreshing the service address when the version request fails
	private boolean fetchVersionInfo(String versionUrl, String serviceBaseUrl){
		// Set to true only after the try block runs to its end. That includes a non-200 response
		// that fell back to fetching server addresses; any exception leaves it false.
		boolean hasDoneNetWork = false;
		try {
			URL url = new URL(versionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			// Only a 200 response body is parsed. Each char is appended to a String, with the
			// bytes decoded as UTF-8.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();  
	            InputStreamReader streamReader = new InputStreamReader(is, "utf-8");  
	            int ch = 0;  
	            String respount = "";  
	  
	            while ((ch = streamReader.read()) != -1) {  
	                respount += (char) ch;  
	            } 
	           
	            streamReader.close();
	            this.parseVersionList(respount); 

			}else{
				// Of the fetched addresses, only the first is saved and used as the new login
				// host. A null or empty list changes nothing.
				ArrayList list = null;
				ServerIpFetcher f = new ServerIpFetcher();
				list = f.fetchServerIps(this, serviceBaseUrl);
				if(list != null && list.size() > 0){
					saveServiceInfo(list, this.dbHelper);
					this.app.setLoginName(((SimpleValue) list.get(0)).getValue());
				}
			}
			conn.disconnect();
			hasDoneNetWork = true;
		} catch (Exception e) {
			// An exception, such as a timeout or a malformed URL, leads to the same address
			// refresh. Errors from the refresh are printed and swallowed.
			ArrayList list = null;
			ServerIpFetcher f;
			try {
				f = new ServerIpFetcher();
				list = f.fetchServerIps(this, serviceBaseUrl);
				if(list != null && list.size() > 0){
					saveServiceInfo(list, this.dbHelper);
					this.app.setLoginName(((SimpleValue) list.get(0)).getValue());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return hasDoneNetWork;
	}
	
	
	
	private void parseVersionList(String content){
		try {
			// The body must be a JSON array whose objects all have type, id, version and url keys.
			// A missing key throws JSONException and aborts the loop.
			JSONArray array = new JSONArray(content);
			// versionList is replaced before parsing, so a failure partway keeps only the entries
			// read so far.
			versionList = new ArrayList();
			for(int i = 0; i < array.length(); i++){
				JSONObject info = array.getJSONObject(i);
				VersionInfo v = new VersionInfo();
				v.setType(info.getString("type"));
				v.setId(info.getString("id"));
				v.setVersion(info.getString("version"));
				v.setUrl(info.getString("url"));
				
				versionList.add(v);
			}
			
			// The first entry becomes currentVersion. An empty array, or an exception before this
			// point, leaves the previous currentVersion.
			if (!versionList.isEmpty()) {
				this.currentVersion = (VersionInfo) versionList.get(0);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each badge setter sets the text and the background together. The caller picks the
	 * red-background drawable for the empty case.
	 */
	final void setBadgeOne(String paramString, int paramInt) {
		this.badgeView1.setText(paramString);
		this.badgeView1.setBackgroundResource(paramInt);
	}

	final void setBadgeTwo(String paramString, int paramInt) {
		this.badgeView2.setText(paramString);
		this.badgeView2.setBackgroundResource(paramInt);
	}

	final void setBadgeThree(String paramString, int paramInt) {
		this.badgeView3.setText(paramString);
		this.badgeView3.setBackgroundResource(paramInt);
	}
	
	/**
	 * Each show*Tab method sets all four labels and icons, so the style does not depend on which
	 * tab was active before. The highlighted tab gets a white label, the active background and the
	 * dark icon.
	 */
	final void showFirstTab() {
		currentTabMode = 1;
		this.tabLabel1.setBackgroundResource(R.drawable.index_bottom_active);
		this.tabLabel2.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel3.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel4.setBackgroundResource(R.drawable.index_bottom);
		
		this.tabLabel1.setTextColor(Color.WHITE);
		this.tabLabel2.setTextColor(Color.GRAY);
		this.tabLabel3.setTextColor(Color.GRAY);
		this.tabLabel4.setTextColor(Color.GRAY);
		
		this.tabIcon1.setBackgroundResource(R.drawable.index_tabicon_dark);
		this.tabIcon2.setBackgroundResource(R.drawable.index_tabicon2_light);
		this.tabIcon3.setBackgroundResource(R.drawable.index_tabicon3_light);
		this.tabIcon4.setBackgroundResource(R.drawable.index_tabicon4_light);
		
	}

	final void showSecondTab() {
		currentTabMode = 2;
		
		this.tabLabel1.setTextColor(Color.GRAY);
		this.tabLabel2.setTextColor(Color.WHITE);
		this.tabLabel3.setTextColor(Color.GRAY);
		this.tabLabel4.setTextColor(Color.GRAY);
		
		this.tabLabel1.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel2.setBackgroundResource(R.drawable.index_bottom_active);
		this.tabLabel3.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel4.setBackgroundResource(R.drawable.index_bottom);

		this.tabIcon1.setBackgroundResource(R.drawable.index_tabicon_light);
		this.tabIcon2.setBackgroundResource(R.drawable.index_tabicon2_dark);
		this.tabIcon3.setBackgroundResource(R.drawable.index_tabicon3_light);
		this.tabIcon4.setBackgroundResource(R.drawable.index_tabicon4_light);
	}

	final void showThirdTab() {
		currentTabMode = 3;
		
		this.tabLabel1.setTextColor(Color.GRAY);
		this.tabLabel2.setTextColor(Color.GRAY);
		this.tabLabel3.setTextColor(Color.WHITE);
		this.tabLabel4.setTextColor(Color.GRAY);
		
		this.tabLabel1.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel2.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel3.setBackgroundResource(R.drawable.index_bottom_active);
		this.tabLabel4.setBackgroundResource(R.drawable.index_bottom);

		this.tabIcon1.setBackgroundResource(R.drawable.index_tabicon_light);
		this.tabIcon2.setBackgroundResource(R.drawable.index_tabicon2_light);
		this.tabIcon3.setBackgroundResource(R.drawable.index_tabicon3_dark);
		this.tabIcon4.setBackgroundResource(R.drawable.index_tabicon4_light);
	}

	final void showFourthTab() {
		currentTabMode = 4;
		
		this.tabLabel1.setTextColor(Color.GRAY);
		this.tabLabel2.setTextColor(Color.GRAY);
		this.tabLabel3.setTextColor(Color.GRAY);
		this.tabLabel4.setTextColor(Color.WHITE);
		
		this.tabLabel1.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel2.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel3.setBackgroundResource(R.drawable.index_bottom);
		this.tabLabel4.setBackgroundResource(R.drawable.index_bottom_active);

		this.tabIcon1.setBackgroundResource(R.drawable.index_tabicon_light);
		this.tabIcon2.setBackgroundResource(R.drawable.index_tabicon2_light);
		this.tabIcon3.setBackgroundResource(R.drawable.index_tabicon3_light);
		this.tabIcon4.setBackgroundResource(R.drawable.index_tabicon4_dark);
	}
	
	/**
	 * Returns early on a null list, an empty list or a null first element. Otherwise the service
	 * table is cleared and only the first entry is inserted.
	 */
	private static void saveServiceInfo(ArrayList serviceList, LocalDataStore dbHelper){
		if(serviceList == null || serviceList.size() <= 0 || serviceList.get(0) == null || ((SimpleValue)serviceList.get(0)).equals("null"))
			return;
		dbHelper.executeChecked("delete from serviceTable", new String[] {});
		try {
			dbHelper.insertService((SimpleValue)serviceList.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered here because onCreate registered it; a later unregister of
		// the same receiver would throw.
		this.unregisterReceiver(this.receiver);
		
		// Stops the ChatListenerService that was started with the same intent in onCreate.
		stopService(chatServiceIntent);
		if (this.dbHelper != null)
			this.dbHelper.close2();
		if (this.contactDbHelper != null)
			this.dbHelper.close2();
		// The client is shut down only when b() reports true; otherwise the reference is kept.
		if (activeLocationClient != null){
			if (activeLocationClient.b()) {
				activeLocationClient.d();
				activeLocationClient = null;
			}
		}
		if (this.shortcutsDialog != null) {
			this.shortcutsDialog.dismiss();
		}
		running = false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in onResume would keep returning the launch intent and
		// ignore the programid and tabnum extras of the new one.
		this.setIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	protected void onResume() {

		// Hides the soft keyboard every time the screen resumes, unlike onCreate, which leaves the
		// keyboard state unchanged.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent = getIntent();
		this.programId = (intent.getStringExtra("programid"));
		this.tabNum = getIntent().getIntExtra("tabnum", 0);
		// A tabnum extra of 2 selects index 1, the second tab; any other value, including the
		// default 0, leaves the current tab alone.
		if (this.tabNum == 2) {
			tabHost.setCurrentTab(1);
		} 

		// Reapplies the last recorded tab style. This matters because currentTabMode is static and
		// may have been changed while this screen was in the background.
		if (currentTabMode != 0) {
			if (currentTabMode == 1) {
				showFirstTab();
			} else if (currentTabMode == 3) {
				showThirdTab();
			} else if (currentTabMode == 2) {
				showSecondTab();
			} else if (currentTabMode == 4) {
				showFourthTab();
			} 
		}
		// Program ids "-13", "-12" and "-11" each dismiss open dialogs and then switch to tab
		// index 2, 1 and 0 respectively, logging their matching operation code.
		if ((programId != null) && (programId.equals("-13"))) {
			if (this.shortcutsDialog != null) {
				this.shortcutsDialog.dismiss();
			}
			if (this.exitDialogBuilder != null) {
				this.exitDialogBuilder.show().dismiss();
			}
			showThirdTab();
			tabHost.setCurrentTab(2);
			UserOperationTask uo = new UserOperationTask(this, "1005_0");
			ThreadPools.execute(uo);
		}
		if ((programId != null) && (programId.equals("-12"))) {
			if (this.shortcutsDialog != null) {
				this.shortcutsDialog.dismiss();
			}
			if (this.exitDialogBuilder != null) {
				this.exitDialogBuilder.show().dismiss();
			}
			showSecondTab();
			tabHost.setCurrentTab(1);
			UserOperationTask uo = new UserOperationTask(this, "1004_0");
			ThreadPools.execute(uo);
		}
		if ((programId != null) && (programId.equals("-11"))) {
			if (this.shortcutsDialog != null) {
				this.shortcutsDialog.dismiss();
			}
			if (this.exitDialogBuilder != null) {
				this.exitDialogBuilder.show().dismiss();
			}
			showFirstTab();
			tabHost.setCurrentTab(0);
			UserOperationTask uo = new UserOperationTask(this, "1003_0");
			ThreadPools.execute(uo);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs on its own thread. It does nothing unless running is true.
	 */
	private class SendMessageRunnable implements Runnable {
		private SendMessageRunnable() {
		}

		@Override
		public void run() {
			if (!Home.this.running)
				return;
			Message localMessage1 = new Message();
			// Drops any what-0 message still queued, so this send replaces it rather than adding
			// another.
			Home.this.handler.removeMessages(0);
			localMessage1.what = 0;
			// Only SDK levels above 11 wait one second before sending; lower levels send at once.
			if (Build.VERSION.SDK_INT> 11)
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException localInterruptedException) {
				}
			Home.this.handler.sendMessage(localMessage1);
		}
	}
	
}

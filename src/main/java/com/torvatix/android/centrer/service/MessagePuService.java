/*
 * Runs as a background Android service that, on creation, records the device identifier and app
 * version into AppConfig, prepares a notification template, starts a location client and launches
 * three worker threads that each receive this service. The workers call back into the fetch, save
 * and notify methods here. syncData is the central path: it resolves serverHost, downloads a
 * version list and, for each name/version pair not yet in versionData, fetches the matching
 * dataset, replaces the matching local table, broadcasts a datatype code on the index receiver
 * action and then records the version. Most network failures are caught and turned into null
 * results, so callers must check for null.
 */
package com.torvatix.android.centrer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.location.e;
import com.baidu.location.k;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.Welcome;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.http.ServerIpFetcher;
import com.torvatix.android.centrer.image.PreloadQueue;
import com.torvatix.android.centrer.model.PagedResult;
import com.torvatix.android.centrer.model.IndexAd;
import com.torvatix.android.centrer.model.PhotoItem;
import com.torvatix.android.centrer.model.ProgramObject;
import com.torvatix.android.centrer.model.Proad;
import com.torvatix.android.centrer.model.PurchaseRecord;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.model.OptionItem;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.HttpUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePuService extends Service {

	/**
	 * Returns null, so the service can only be started, never bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private String logTag = "sc";
	/**
	 * The thread handles are kept so onDestroy can clear their running flags.
	 */
	private MessagePushThread pushThread = null;
	private PeriodicNotifyThread proadThread = null;
	private HourlyTaskThread dataThread = null;
	public List pendingList = new ArrayList();

	@Override
	public void onCreate() {
		// The helpers are created only when absent; onStart repeats the same check, so whichever
		// lifecycle callback runs first leaves both usable.
		if (dbHelper == null) {
			dbHelper = new LocalDataStore(this);
		}
		if (httpRequester == null) {
			httpRequester = new HttpHelper();
		}

		// 得到登录手机IMEI
		AppConfig.imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// 得到客户端版本号
		try {
			// A NameNotFoundException is swallowed, which leaves AppConfig.versionCode at whatever
			// value it already held.
			PackageManager manager = getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			AppConfig.versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
		}

		// The application object is needed by the fetchers that take their host from
		// app.getLoginName() and by the failover paths that call setLoginName.
		app = (ContantApp) getApplication();
		// 读取本地媒体联系人
		contactList = dbHelper.queryPrograms("select * from " + "mediaContactTable" + " order by " + "filed1", null);

		// 配置通知栏属性
		notification = new Notification();
		// The template uses the legacy public Notification fields directly rather than a builder.
		notification.icon = R.drawable.msg_notice;
		// 是否静音
		SharedPreferences sp = getSharedPreferences("torvatix.sp", 0);
		// The preference is true when the user has silenced notifications: sound and vibration are
		// then skipped, but lights are always added below.
		boolean flag = sp.getBoolean("wordColseSound", false);
		// 声音调用系统默认
		if (!flag) {
	        notification.defaults |=Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			// Android reads the pattern as alternating off/on durations: wait 0 ms, vibrate 100
			// ms, pause 200 ms, vibrate 300 ms.
			notification.vibrate = new long[] { 0, 100, 200, 300 };
		}

		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.GREEN;
		// The LED blinks on for 300 ms and off for 1000 ms, and only while FLAG_SHOW_LIGHTS is
		// set.
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		// 闪烁指示灯
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 点击自动删除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 百度定位客户端，注册监听器并设置参数
		locationClient = new e(this);
		locationClient.b(locationListener);
		k option = new k();
		option.a();
		option.a("bd09ll");
		option.c("com.baidu.location.service_v2.9");
		option.b("all");
		option.b();
		option.c();
		option.d();
		locationClient.a(option);

		locationClient.c();

		// Each thread's running flag is set before start(), so it is already true when the thread
		// begins. onDestroy only clears these flags; it never interrupts or joins the threads.
		pushThread = new MessagePushThread(this);
		pushThread.running = true;
		pushThread.start();

		proadThread = new PeriodicNotifyThread(this);
		proadThread.running = true;
		proadThread.start();

		dataThread = new HourlyTaskThread(this);
		dataThread.running = true;
		dataThread.start();
		Log.i(logTag, "startCommand");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// This is the deprecated start callback. It re-creates the helpers only when either one is
		// null at the time a start command arrives.
		super.onStart(intent, startId);
		if (dbHelper == null) {
			dbHelper = new LocalDataStore(this);
		}
		if (httpRequester == null) {
			httpRequester = new HttpHelper();
		}
	}

	@Override
	public void onDestroy() {
		// The database is closed and httpRequester is dropped. fetchLuckDrawPics,
		// fetchPushMessages and fetchExchangeList recreate httpRequester when it is null; the
		// other fetchers expect it to exist.
		super.onDestroy();
		if (pushThread != null) {
			pushThread.running = false;
		}
		if (proadThread != null) {
			proadThread.running = false;
		}
		if (dataThread != null) {
			dataThread.running = false;
		}
		if (dbHelper != null) {
			dbHelper.close2();
		}
		if (httpRequester != null) {
			httpRequester = null;
		}
		Log.i(logTag, "destroy");
	}

	// Fields
	private final String baseUrl = "http://";
	/**
	 * This stays null until refreshServerHost finds a node. Most fetch URLs are built as baseUrl +
	 * serverHost, so it must be resolved before those calls.
	 */
	private String serverHost;
	LocalDataStore dbHelper;

	private HttpHelper httpRequester;
	ContantApp app = null;
	ArrayList contactList = new ArrayList();
	/**
	 * Overwritten on every syncData run with the latest server version list, or with null when
	 * that fetch fails.
	 */
	ArrayList versionList;
	SharedPreferences preferences;

	/**
	 * Created during field initialisation with a reference to this service, then registered on the
	 * location client in onCreate.
	 */
	private BaiduLocationListener locationListener = new BaiduLocationListener(this);
	// 百度位置客户端
	e locationClient;

	private Notification notification = null;
	private NotificationManager notificationManager = null;

	// 设置服务节点域名，优先使用本地保存的节点，没有时从服务器拉取
	final void refreshServerHost() {
		// A stored node is preferred, and the string "null" counts as missing. The network is
		// consulted only while serverHost is still null. For example, on the first run the table
		// is empty, so the node comes from fetchServerIps. saveServiceList then stores it, and
		// every later call reads it back from the database.
		ArrayList list;
		if (dbHelper != null) {
			try {
				String ip = dbHelper.queryRandomServiceIp();
				if (ip != null && !ip.equals("null")) {
					serverHost = ip;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 获取服务节点域名
		if (serverHost == null) {
			try {
				list = fetchServerIps();
				// Only the first returned node is persisted, replacing the whole serviceTable, so
				// later calls find it locally.
				saveServiceList(list);
				if (list != null && list.size() > 0) {
					serverHost = ((SimpleValue) list.get(0)).getValue();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拉取服务节点域名，主地址失败时改用备用地址
	 */
	private ArrayList fetchServerIps() {
		// The primary host comes from the system property medialist.host, with a default. Any
		// exception, whether from the fetch or the parse, triggers the same request against
		// medialist.backup. The method returns null when both attempts fail, and both stack traces
		// are printed.
		ArrayList list = null;
		String serverUrl = "http://" + System.getProperty("medialist.host", "primary.media.example") + "/pf/get_server_ip.php?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area"
				+ "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;

		try {

			list = JsonParser.parseServerIps(httpRequester.fetchText(serverUrl, this));

		} catch (Exception e1) {
			String null_serverUrl = "http://" + System.getProperty("medialist.backup", "backup.media.example") + "/pf/get_server_ip.php?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&"
					+ "area" + "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;
			try {
				list = JsonParser.parseServerIps(httpRequester.fetchText(null_serverUrl, this));

			} catch (Exception e2) {
				e2.printStackTrace();
			}

			e1.printStackTrace();
		}

		return list;
	}

	// 拉取版本列表
	final ArrayList fetchVersionList() {
		// Returns null on the offline message and on any fetch or parse failure. In the failure
		// case the method first asks ServerIpFetcher for fresh nodes based on the current
		// serverHost. It stores the first node and sets it as the application's login name, but it
		// does not change serverHost itself; the next refreshServerHost picks up the stored node.
		ArrayList versionList = null;
		String versionUrl = baseUrl + serverHost + "/ia/ver?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area"
				+ "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;

		try {
			try {

				String jsonText = httpRequester.fetchText(versionUrl, this);
				// 无网络连接时通知首页
				if (jsonText == "No data connection. Turn off Airplane mode or enable Wifi.") {
					Intent intent = new Intent("com.torvatix.android.index.receiver");
					// The index screen receives netcheck=false, and the null return makes syncData
					// skip the whole version loop.
					intent.putExtra("netcheck", false);
					sendBroadcast(intent);
					return versionList;
				}
				versionList = JsonParser.parsePluginList(jsonText);

			} catch (Exception e) {
				// 当前域名连接失败，检查服务节点服务是否可用
				ArrayList list = new ServerIpFetcher().fetchServerIps(this, serverHost);
				if (list != null && list.size() > 0) {
					saveServiceList(list);
					// 更新全局服务节点
					app.setLoginName(((SimpleValue) list.get(0)).getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionList;
	}

	// 覆盖以往的服务节点域名
	private void saveServiceList(ArrayList list) {
		// A non-empty list whose first element is non-null is required. The table is cleared
		// before the insert, so a failed insert leaves serviceTable empty, and any elements after
		// the first are never stored.
		if (list != null && list.size() > 0 && list.get(0) != null && !((SimpleValue) list.get(0)).equals("null")) {

			dbHelper.executeChecked("delete from " + "serviceTable", new String[0]);
			try {
				dbHelper.insertService((SimpleValue) list.get(0));
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	// 拉取媒体列表
	final ArrayList fetchMediaList() {
		// Returns whatever parseProgramList yields for the medialist endpoint, or null when the
		// request or the parse throws.
		ArrayList result = null;
		String programUrl = baseUrl + serverHost + "/ia/medialist?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area"
				+ "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;

		try {
			result = JsonParser.parseProgramList(httpRequester.fetchText(programUrl, this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	// 保存抽奖图片分组
	final void saveAdvertiseObjects(ArrayList advertises) {
		// The argument must be non-null; syncData checks this before calling. Each inner list is
		// inserted with its index as the group position. With fetchLuckDrawPics output, positions
		// 0, 1 and 2 hold groupids 1, 2 and 3.
		dbHelper.executeChecked("delete from " + "advertiseobj", new String[0]);

		for (int i = 0; i < advertises.size(); i++) {
			try {
				dbHelper.insertAdvertises((ArrayList) advertises.get(i), i);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 拉取推荐节目列表
	ArrayList<ProgramObject> programList = null;

	final ArrayList fetchPrograms() {
		// The field is reset first, so a failed request returns null rather than the previous
		// list. The result is stored in the field as well as returned.
		programList = null;
		String programUrl = baseUrl + serverHost + "/ia/program?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area"
				+ "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;
		try {
			programList = JsonParser.parsePrograms(httpRequester.fetchText(programUrl, this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return programList;
	}

	// 保存兑换列表
	final void saveExchanges(ArrayList exchanges) {
		// The old rows are removed before inserting, and a row that fails to insert is skipped. A
		// single bad record can therefore leave the exchange table partly filled.
		dbHelper.executeChecked("delete from " + "exchange", new String[0]);

		for (int i = 0; i < exchanges.size(); i++) {
			try {
				dbHelper.insertExchange((PurchaseRecord) exchanges.get(i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 拉取游戏分组
	final ArrayList fetchGames() {
		// This local variable shadows the programList field, so fetchGames never changes the
		// field. syncData casts the elements to PagedResult.
		ArrayList<ProgramObject> programList = null;
		String plusUrl = baseUrl + serverHost + "/ia/game?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area"
				+ "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;

		try {
			programList = JsonParser.parseGroups(httpRequester.fetchText(plusUrl, this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return programList;
	}

	private void saveSlotPrograms(ArrayList speProList) {
		// The whole table is replaced. A row that fails is skipped, so the table may hold fewer
		// programs than were fetched.
		dbHelper.executeChecked("delete from " + "slotProgramTable", new String[0]);

		for (int i = 0; i < speProList.size(); i++) {
			try {
				dbHelper.insertSlotProgram((ProgramObject) speProList.get(i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 拉取抽奖图片，按分组 1、2、3 分别放入三个列表
	final ArrayList fetchLuckDrawPics() {
		// The host comes from app.getLoginName() rather than serverHost, and no versioncode is
		// sent. On success the result always holds three lists in groupid order 1, 2, 3, even when
		// they are empty, so syncData's size check passes whenever parsing succeeds. For example,
		// [{"groupid":"2","pics":[a,b]}] gives [[], [a, b], []]. Any exception yields null.
		ArrayList systemlist = new ArrayList();
		ArrayList systemlist1 = new ArrayList();
		ArrayList systemlist2 = new ArrayList();
		ArrayList systemlist3 = new ArrayList();

		try {
			if (httpRequester == null) {
				httpRequester = new HttpHelper();
			}
			String urlString = baseUrl + app.getLoginName() + "/ia/luckdrawpics" + "?" + "imei" + "=" + AppConfig.imei + "&" + "area" + "=" + AppConfig.area
					+ "&" + "userid" + "=" + AppConfig.loginState;
			String result = httpRequester.fetchText(urlString, this);

			JSONArray jsonObjs = new JSONArray(result);
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject array = (JSONObject) jsonObjs.get(i);
				String groupid = array.getString("groupid");
				JSONArray pics = array.getJSONArray("pics");
				for (int j = 0; j < pics.length(); j++) {
					JSONObject picarray = (JSONObject) pics.get(j);
					if (groupid.equals("1")) {
						PhotoItem item = new PhotoItem();
						// The type is the picture's position within its group. picid goes into
						// description and picurl goes into thumbUrl; groupids other than 1 to 3
						// are silently ignored.
						item.setType(j);
						item.setDescription(picarray.getString("picid"));
						item.setThumbUrl(picarray.getString("picurl"));
						systemlist1.add(item);
					} else if (groupid.equals("2")) {
						PhotoItem item = new PhotoItem();
						item.setType(j);
						item.setDescription(picarray.getString("picid"));
						item.setThumbUrl(picarray.getString("picurl"));
						systemlist2.add(item);

					} else if (groupid.equals("3")) {
						PhotoItem item = new PhotoItem();
						item.setType(j);
						item.setDescription(picarray.getString("picid"));
						item.setThumbUrl(picarray.getString("picurl"));
						systemlist3.add(item);
					}
				}

			}
			systemlist.add(systemlist1);
			systemlist.add(systemlist2);
			systemlist.add(systemlist3);

		} catch (Exception ex) {
			ex.printStackTrace();
			systemlist = null;
		}
		return systemlist;
	}

	// 保存媒体联系人
	final void saveMediaContacts(ArrayList userList) {
		// This replaces the table that onCreate reads into contactList. contactList itself is not
		// refreshed here.
		dbHelper.executeChecked("delete from " + "mediaContactTable", new String[0]);

		for (int i = 0; i < userList.size(); i++) {
			try {
				dbHelper.insertMediaContact((UserProfile2) userList.get(i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 首页轮播广告
	ArrayList<IndexAd> indexAdList = null;

	final ArrayList fetchIndexAds() {
		// The field is not reset before the request, so on failure the method returns the
		// previously fetched list, or null if nothing was fetched yet.
		String adUrl = baseUrl + serverHost + "/ia/indexad?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area" + "="
				+ AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;
		try {
			indexAdList = JsonParser.parseAds(httpRequester.fetchText(adUrl, this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return indexAdList;
	}

	// 保存节目广告
	final void saveProads(ArrayList proadsArray) {
		// Every row in proads is deleted, not just the rows for the channel being synced. Syncing
		// one proad channel therefore removes the other channels' ads.
		dbHelper.executeChecked("delete from " + "proads", new String[0]);

		for (int i = 0; i < proadsArray.size(); i++) {
			try {
				dbHelper.insertProAd((Proad) proadsArray.get(i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final ArrayList fetchPushMessages() {
		// There are three outcomes. Null means offline or the request failed. An empty list means
		// the body was null or "[]". Otherwise the list holds the parsed program ids. A failure
		// also runs the same node failover as fetchVersionList.
		ArrayList btnTypes = new ArrayList();

		// 检查网络是否连接正常
		boolean connecting = com.torvatix.android.centrer.util.CommonUtil.isNetworkAvailable(this);

		if (!connecting) {
			btnTypes = null;
		} else {
			try {
				String pushUrl = baseUrl + serverHost + "/ia/push?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode + "&" + "area"
						+ "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;

				if (httpRequester == null) {
					httpRequester = new HttpHelper();
				}

				String result = httpRequester.fetchText(pushUrl, this);
				if (result != null && !result.equals("[]")) {
					btnTypes = JsonParser.parseProgramIds(result);
				}

			} catch (Exception e) {
				// 当前域名连接失败，检查服务节点服务是否可用
				try {
					ArrayList list = new ServerIpFetcher().fetchServerIps(this, serverHost);
					if (list != null && list.size() > 0) {

						saveServiceList(list);
						app.setLoginName(((SimpleValue) list.get(0)).getValue());
					}
				} catch (Exception e1) {
					e1.printStackTrace();

				}

				btnTypes = null;
			}
		}
		return btnTypes;
	}

	// 拉推送
	final ArrayList fetchPushList(String flag) {

		// The flag is appended to the path, so flag "x" requests /ia/push_x. Returns null when
		// offline or on any exception, and an empty list when the body is null.
		ArrayList jobList = new ArrayList();
		boolean connecting = CommonUtil.isNetworkAvailable(this);
		if (!connecting) {
			jobList = null;
		} else {
			try {

				String versionUrl = baseUrl + serverHost + "/ia/push_" + flag + "?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode
						+ "&" + "area" + "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;

				String jsonText = httpRequester.fetchText(versionUrl, this);
				if (jsonText != null) {
					jobList = JsonParser.parseChatMessages(jsonText);
				}

			} catch (Exception e) {
				jobList = null;
			}
		}

		return jobList;
	}

	// 弹出推送通知，点击后按节目编号打开欢迎页
	final void showNotification(String ticker, String title, String content, String programId) {
		// A fresh Notification is built on each call, using the same sound, vibration and light
		// rules as the onCreate template. The fixed id 1989 means each new push replaces the
		// previous one in the status bar.
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification pushNotification = new Notification(R.drawable.msg_notice, ticker, when);
		if (!getSharedPreferences("torvatix.sp", 0).getBoolean("wordColseSound", false)) {
			pushNotification.defaults |= Notification.DEFAULT_SOUND;
			pushNotification.defaults |= Notification.DEFAULT_VIBRATE;
			pushNotification.vibrate = new long[] { 0, 100, 200, 300 };
		}
		pushNotification.defaults |= Notification.DEFAULT_LIGHTS;
		pushNotification.ledARGB = Color.GREEN;
		pushNotification.ledOnMS = 300;
		pushNotification.ledOffMS = 1000;
		pushNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		Context context = getApplicationContext();
		Intent intent;
		// Null or "321" opens Welcome with login_type 1. "0" uses login_type 2. Any other id uses
		// login_type 3 and also carries programid and source=push.
		if (programId != null && !programId.equals("321")) {
			if (programId.equals("0")) {
				intent = new Intent(this, Welcome.class);
				intent.putExtra("notify", 1);
				intent.putExtra("login_type", 2);
			} else {
				intent = new Intent(this, Welcome.class);
				intent.putExtra("notify", 1);
				intent.putExtra("login_type", 3);
				intent.putExtra("programid", programId + "");
				intent.putExtra("source", "push");
			}
		} else {
			intent = new Intent(this, Welcome.class);
			intent.putExtra("notify", 1);
			intent.putExtra("login_type", 1);
		}
		// NEW_TASK is required to start an activity from a service context. Request code 0 with
		// FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras with the latest
		// push.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		pushNotification.setLatestEventInfo(context, title, content,
				PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(1989, pushNotification);
	}

	// 按版本列表同步有更新的数据，并通知首页刷新
	final void syncData() {
		// 服务节点
		refreshServerHost();
		// When the version list is null, nothing is synced. One try block wraps the whole loop, so
		// an exception on one entry abandons all remaining entries.
		versionList = fetchVersionList();
		try {
			if (versionList != null) {
				for (int i = 0; i < versionList.size(); i++) {
					String[] args = { ((OptionItem) versionList.get(i)).getLabel(), ((OptionItem) versionList.get(i)).getValue() };
					// Only names whose exact name and version pair is missing from versionData are
					// processed. For example, ("index","5") is skipped once that row exists, and
					// it is processed again when the server reports version 6.
					if (!dbHelper.hasSingleRow("select * from versionData where name=? and version=?", args)) {
						String name = ((OptionItem) versionList.get(i)).getLabel();
						// 首页轮播图
						if (name.contains("indexad")) {
							ArrayList inarray = fetchIndexAds();
							if (inarray != null && inarray.size() > 0) {
								dbHelper.executeChecked("delete from " + "welcomeDataTable", new String[0]);
								if (inarray != null && inarray.size() > 0) {
									try {
										dbHelper.insertWelcomeData((IndexAd) inarray.get(0));
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								// The first ad's image URL is queued and the pending preloads are
								// flushed right away.
								PreloadQueue.enqueue(((IndexAd) inarray.get(0)).getAdUrl());
								PreloadQueue.flushPending();
							}
						}
						// 首页分组
						if (name.equals("index")) {
							ArrayList groups = fetchGames();
							if (groups != null && groups.size() > 0) {
								dbHelper.executeChecked("delete from " + "indexGroupTable", new String[0]);
								// contextTable is cleared together with the group table and is not
								// refilled here.
								dbHelper.executeChecked("delete from " + "contextTable", new String[0]);
								for (int j = 0; j < groups.size(); j++) {
									try {
										dbHelper.insertIndexGroup((PagedResult) groups.get(j));
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								Intent intent = new Intent("com.torvatix.android.index.receiver");
								intent.putExtra("datatype", "1");
								sendBroadcast(intent);
							}
						}
						// 推荐节目
						if (name.contains("program")) {
							ArrayList proArray = fetchPrograms();
							if (proArray != null && proArray.size() > 0) {
								saveSlotPrograms(proArray);
								Intent intent = new Intent("com.torvatix.android.index.receiver");
								intent.putExtra("datatype", "2");
								sendBroadcast(intent);
							}
						}
						// 媒体联系人
						if (name.contains("medialist")) {
							ArrayList userList = fetchMediaList();
							if (userList != null && userList.size() > 0) {
								saveMediaContacts(userList);
								Intent intent = new Intent("com.torvatix.android.index.receiver");
								intent.putExtra("datatype", "3");
								sendBroadcast(intent);
							}
						}
						// 节目广告
						if (name.contains("proad")) {
							ArrayList proadsArray = loadProads(name);
							if (proadsArray != null && proadsArray.size() > 0) {
								saveProads(proadsArray);
								Intent intent = new Intent("com.torvatix.android.index.receiver");
								intent.putExtra("datatype", "5");
								// "proad" is five characters, so the name "proad12" sends proadid
								// "12", the same suffix loadProads uses in its URL.
								intent.putExtra("proadid", name.substring(5));
								sendBroadcast(intent);
							}
						}
						// 抽奖图片
						if (name.contains("luckdrawpics")) {
							ArrayList lckdpc = fetchLuckDrawPics();
							if (lckdpc != null && lckdpc.size() > 0) {
								saveAdvertiseObjects(lckdpc);
								Intent intent = new Intent("com.torvatix.android.index.receiver");
								intent.putExtra("datatype", "6");
								sendBroadcast(intent);
							}
						}
						// 兑换列表
						if (name.contains("exchangelist")) {
							ArrayList exchangeArray = fetchExchangeList();
							if (exchangeArray != null && exchangeArray.size() > 0) {
								saveExchanges(exchangeArray);
								Intent intent = new Intent("com.torvatix.android.index.receiver");
								intent.putExtra("datatype", "7");
								sendBroadcast(intent);
							}
						}
						// 记录已同步的版本
						String[] nameArgs = { ((OptionItem) versionList.get(i)).getLabel() };
						if (dbHelper.hasVersion(nameArgs)) {
							String version = ((OptionItem) versionList.get(i)).getValue();
							String versionName = ((OptionItem) versionList.get(i)).getLabel();
							dbHelper.updateVersion(version, versionName);
						} else {
							OptionItem info = (OptionItem) versionList.get(i);
							dbHelper.insertVersion(info);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final ArrayList loadProads(String channel) {
		// The name must have at least five characters. For "proad12" the request goes to
		// /ia/proad_12 on the app.getLoginName() host, through HttpUtil.doGet with GBK decoding
		// rather than httpRequester.
		String contectUrl = "";
		if(channel!=null){
			contectUrl = baseUrl + app.getLoginName() + "/ia/proad_" + channel.substring(5) + "?" + "imei" + "=" +  AppConfig.imei + "&" + "area" + "=" + AppConfig.area + "&" + "userid" + "=" + AppConfig.loginState;
		}
		ArrayList newList = null;
		try {
			String jsonText = HttpUtil.doGet(contectUrl,"GBK");
			// 存在广告就解析
			if (jsonText != null) {
				newList = parseProads(jsonText, channel.substring(5));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newList;
	}

	private static ArrayList parseProads(String rawData, String channel) {
		// If the outer array fails to parse, the result is null. If a later element is missing a
		// field, the ads parsed so far are returned. clickUrl holds the channel suffix passed in,
		// not a value from the JSON.
		ArrayList newList = null;
		try {
			JSONArray array = new JSONArray(rawData);

			Proad proads;
			JSONObject jsonObj;
			newList = new ArrayList();

			for (int i = 0; i < array.length(); i++) {
				jsonObj = array.getJSONObject(i);
				proads = new Proad();
				proads.setImageId(jsonObj.getInt("imageid"));
				proads.setAdvertisersId(jsonObj.getInt("advertisersid"));
				proads.setImageUrl(jsonObj.getString("imageurl"));
				proads.setClickUrl(channel);
				newList.add(proads);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return newList;

	}

	final ArrayList fetchExchangeList() {
		// Unlike the other fetchers, this one also sends the network type, the device model with
		// spaces replaced by underscores (for example "Pixel 7" becomes "Pixel_7"), username,
		// password and list_type=0. Any failure returns null.
		ArrayList programList = new ArrayList();
		String exchangeUrl = baseUrl + app.getLoginName() + "/pf/exchange_list.php?" + "imei" + "=" + AppConfig.imei + "&" + "versioncode" + "=" + AppConfig.versionCode
				+ "&" + "area" + "=" + AppConfig.area + "&" + "netstat" + "=" + NetworkUtil.getNetworkType(getApplicationContext()) + "&" + "phonetype" + "="
				+ Build.MODEL.replaceAll(" ", "_") + "&" + "username" + "=" + AppConfig.userId + "&" + "userid" + "=" + AppConfig.loginState + "&"
				+ "password" + "=" + AppConfig.password + "&" + "list_type" + "=" + "0";

		if (httpRequester == null) {
			httpRequester = new HttpHelper();
		}
		try {
			programList = JsonParser.parseTransfers(httpRequester.fetchText(exchangeUrl, this));
			programList.size();

		} catch (Exception e) {
			e.printStackTrace();
			programList = null;
		}

		return programList;
	}

}

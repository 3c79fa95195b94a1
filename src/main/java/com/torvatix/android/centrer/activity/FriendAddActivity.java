/*
 * Lets the signed-in user search for other users by keyword and add them as contacts. onCreate
 * wires the views, creates the two handlers and the local stores, and starts a background thread.
 * onResume reloads three lists for the current user's JID from the local chat store: confirmed
 * friends, sent requests and received requests. search hands the typed keyword to a
 * FriendSearchTask on its own thread. The static helpers fetch a user's profile over HTTP and post
 * it to resultHandler, test a candidate against the three lists, and record a new contact in the
 * roster and the local database.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.UserListAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;
import com.torvatix.android.core.config.AppConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.Presence;

public class FriendAddActivity extends Activity {

	private static int poolSize = 5; // 线程池中工作线程的数量

	org.jivesoftware.smack.Roster connection;

	HttpHelper httpClient;

	UserListAdapter listAdapter;

	private String userId; // 用户ID

	private Button menuButton; // 右侧按钮（隐藏）

	private Button searchButton; // 搜索按钮

	private Button backButton; // 退出按钮

	ListView friendListView; // 好友列表控件

	private EditText searchEdit; // 输入搜索的编辑框

	// 线程池ExecutorService
	ExecutorService executor;

	// 处理用户信息查询结果的Handler
	Handler resultHandler;

	// 好友列表数据集
	ArrayList friendList;

	// 已发送的好友请求数据集
	ArrayList sentRequests;

	// 需要处理的好友请求数据集
	ArrayList receivedRequests;

	// 数据库操作类对象
	ChatStore friendDao;

	/**
	 * Used only to pick a service host when the application has no login name yet, and closed in
	 * onDestroy.
	 */
	private LocalDataStore dbHelper;

	// 搜索的关键字
	private String keyword = "";

	// 应用程序对象
	ContantApp app = null;

	// 记录搜索出来的用户
	ArrayList<PersonalObj> results = null;

	// 无数据显示
	private TextView emptyView = null;

	Handler addHandler;
	
	// 标题
	private TextView titleView;

	/**
	 * 查询用户信息，结果通过resultHandler发送
	 */
	static void requestUserInfo(FriendAddActivity activity, String userName) {
		// The HTTP helper is created on first use and then reused by later lookups through the
		// same activity.
		if (activity.httpClient == null) {

			activity.httpClient = new HttpHelper();
		}

		try {
			// The host is the application's login name, which onCreate fills from the local store
			// when it is null; only the username is URL-encoded, and the other parameters go in as
			// they are.
			String url = "http://" + activity.app.getLoginName()
					+ "/pf/get_user_info.php?imei=" + AppConfig.imei
					+ "&versioncode=" + AppConfig.versionCode + "&area="
					+ AppConfig.area + "&username="
					+ URLEncoder.encode(userName, "UTF-8") + "&password="
					+ Md5Util.md5("000000");

			PersonalObj info = JsonParser.parseUser(activity.httpClient
					.fetchText(url, activity));
			info.setName(userName);

			if (info != null) {
				// The profile reaches resultHandler as a message with what 1 and the object under
				// the "PersonalObj" key; any exception is only printed, so no message is sent when
				// the lookup fails.
				Message message = activity.resultHandler.obtainMessage();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putSerializable("PersonalObj", info);
				message.setData(bundle);
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加好友：清除旧记录，加入名单并保存本地好友信息
	 */
	static void addFriend(FriendAddActivity activity, String friendId,
			String name, String groupName, String headUrl) {
		SharedPreferences preferences = CommonUtil.getPreferences(activity);
		// The two arguments are the current user's full JID, built from the stored username and
		// the server name, and the friend id; they bind the two placeholders in both delete
		// statements.
		String[] args = {
				preferences.getString("username", "") + "@"
						+ XmppConnection.SERVER_NAME, friendId };

		// Existing contact and chat rows for this pair are removed first, matching the friend id
		// case-insensitively, so the insert below leaves a single record for the pair.
		activity.friendDao.execSql(
				"delete from xmppuserinfo  where userid = ? and  LOWER(friendid) = LOWER(?)",
				args);
		activity.friendDao.execSql(
				"delete from xmppchatmsg  where userid = ? and  LOWER(friendid) = LOWER(?)",
				args);

		// Both broadcasts go out right after the deletes, before the roster and database are
		// updated.
		activity.sendBroadcast(new Intent("android.intent.action.xmpp.friendmsg"));
		activity.sendBroadcast(new Intent("com.torvatix.android.home.receiver"));

		// The contact is added to the live connection's roster under the given group before the
		// local record is written.
		XmppService.addUsers(XmppConnection.getConnection().getRoster(), friendId,
				name, groupName);

		XmppUserInfo friend = new XmppUserInfo();
		friend.setUserId(AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
		friend.setFriendId(SplitUtils.normalize(friendId));
		friend.setFriendName(name);
		friend.setFriendNickName(name);

		// 转换失败时保留原名称
		try {
			// If pinyin conversion throws, name keeps the display name; the alias is set only when
			// the resulting name is non-empty, so an empty display name leaves the alias unset.
			name = CommonUtil.toPinyin(name);
		} catch (Exception e) {
		}

		if (!name.equals("")) {
			friend.setFriendAlias(name);
		}

		friend.setFriendImageUrl(headUrl);
		// The record is stored with contact value "to" and a creation time from TimeUtils.
		friend.setFriendContact("to");
		friend.setFriendCreateTime(TimeUtils.currentTimestamp());
		friend.setFriendMood("baby，一起聊聊吧，嘿嘿！");

		// An insert failure is only printed; the deletes, broadcasts and roster change above have
		// already happened.
		try {
			activity.friendDao.insertFriend(friend);
		} catch (Exception e) {
			e.printStackTrace();
		}

		new Presence(Presence.Type.subscribe).setTo(SplitUtils.normalize(friendId));
	}

	/**
	 * 检查与该用户的好友关系：1 已是好友，2 已发送请求，3 对方已请求，-1 无关系
	 */
	static int checkFriendState(FriendAddActivity activity, String friendId) {
		// The lists are checked in order, friends then sent then received, and a later match
		// overwrites an earlier one; for example an id found in both friendList and sentRequests
		// first opens the chat screen and then returns 2. A match in receivedRequests opens
		// FriendFindActivity and returns 3 at once.
		int state = -1;

		if (activity.friendList != null && activity.friendList.size() > 0) {
			for (int i = 0; i < activity.friendList.size(); i++) {
				XmppUserInfo friend = (XmppUserInfo) activity.friendList.get(i);
				// Ids are compared by their part before '@' and ignoring case, so "Bob@host"
				// matches "bob".
				if (bareName(friend.getFriendId()).equalsIgnoreCase(
						bareName(friendId))) {
					Toast.makeText(activity.getApplicationContext(),
							"你们已经好友了，直接飞去聊天页面",
							Toast.LENGTH_LONG).show();

					// The chat screen gets the stored friend JID under both "FRIENDID" and "user",
					// plus the nickname and the current user's JID.
					Intent intent = new Intent(activity, CCTVChatActivity.class);
					String friendJid = friend.getFriendId();
					String nickName = friend.getFriendNickName();
					intent.putExtra("FRIENDID", friendJid);
					intent.putExtra("user", friendJid);
					intent.putExtra("nickName", nickName);
					intent.putExtra("USERID", AppConfig.userId + "@"
							+ XmppConnection.SERVER_NAME);
					activity.startActivity(intent);

					state = 1;
					break;
				}
			}
		}

		if (activity.sentRequests != null && activity.sentRequests.size() > 0) {
			for (int i = 0; i < activity.sentRequests.size(); i++) {
				if (bareName(((XmppUserInfo) activity.sentRequests.get(i))
						.getFriendId()).equalsIgnoreCase(bareName(friendId))) {
					state = 2;
					Toast.makeText(activity.getApplicationContext(),
							"您已经向他发出好友申请了。", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}

		if (activity.receivedRequests != null
				&& activity.receivedRequests.size() > 0) {
			for (int i = 0; i < activity.receivedRequests.size(); i++) {
				if (bareName(((XmppUserInfo) activity.receivedRequests.get(i))
						.getFriendId()).equalsIgnoreCase(bareName(friendId))) {
					state = 3;
					Toast.makeText(activity.getApplicationContext(),
							"他已经请求添加你为好友了。", Toast.LENGTH_LONG).show();

					Intent intent = new Intent();
					intent.setClass(activity, FriendFindActivity.class);
					activity.startActivity(intent);
					return state;
				}
			}
			// When receivedRequests is non-empty but has no match, the state from the earlier
			// loops is returned unchanged.
			return state;
		}

		return state;
	}

	/**
	 * 取JID中@之前的部分
	 */
	private static String bareName(String jid) {
		// With no '@' the whole string is returned; "alice@host" gives "alice". A null jid throws.
		int at = jid.indexOf('@');
		return at < 0 ? jid : jid.substring(0, at);
	}

	/**
	 * 好友搜索
	 */
	public final void search() {

		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before validation, so it closes even when the keyword is empty.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

		// 隐藏无数据显示
		emptyView.setVisibility(View.GONE);

		// 获取搜索关键字
		String keyword = searchEdit.getText().toString();

		// The local keyword shadows the field of the same name, which this method leaves
		// unchanged; empty input shows a toast and starts no search, while whitespace-only input
		// is not empty and is searched.
		if (keyword.equals("")) {

			Toast.makeText(FriendAddActivity.this, "输入信息不能为空！",
					Toast.LENGTH_SHORT).show();

			return;
		}

		// 搜索通过关键字查询的用户
		FriendSearchTask task = new FriendSearchTask(FriendAddActivity.this,
				keyword);

		// The task runs on a new plain thread rather than on executor.
		new Thread(task).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 好友数据库操作类
		if (friendDao == null) {

			friendDao = new ChatStore(FriendAddActivity.this);
		}

		addHandler = new FriendAddHandler(FriendAddActivity.this);

		if (dbHelper == null) {

			dbHelper = new LocalDataStore(this);
		}

		app = (ContantApp) getApplication();
		// When the application has no login name yet, a service host read from the local store is
		// used, so requestUserInfo has a host to call.
		if (app.getLoginName() == null) {

			app.setLoginName(dbHelper.queryRandomServiceIp());
		}

		// 处理用户信息查询结果的Handler
		resultHandler = new FriendAddHandler2(FriendAddActivity.this);

		// 用线程池初始化一个固定的线程池
		executor = Executors.newFixedThreadPool(poolSize);

		// 去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must run before this call, since Android rejects window features
		// once content has been set.
		setContentView(R.layout.friend_find);

		// 获取登录用户id
		userId = getIntent().getStringExtra("USERID");

		// 获取联系人列表控件
		friendListView = (ListView) findViewById(R.id.friend_list);

		// 好友搜索编辑框
		searchEdit = (EditText) findViewById(R.id.edit_search);

		// 无数据显示控件
		emptyView = (TextView) findViewById(R.id.txt_nofriend);

		// 空数据显示
		emptyView.setVisibility(View.VISIBLE);

		// 设置空数据显示
		friendListView.setEmptyView(emptyView);
		

		// 好友搜索按钮
		searchButton = (Button) findViewById(R.id.button_search);
		// 好友搜索按钮点击监听
		searchButton.setOnClickListener(new FriendAddClickListener(
				FriendAddActivity.this));

		// 隐藏右侧按钮
		menuButton = (Button) findViewById(R.id.button_right);
		menuButton.setVisibility(View.GONE);

		// 标题
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("添加好友");
		
		// 关闭按钮
		backButton = (Button) findViewById(R.id.button_left);
		backButton.setOnClickListener(new FriendAddCloseListener(
				FriendAddActivity.this));
		
		// 启动后台线程
		new FriendAddConnectThread(FriendAddActivity.this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 关闭好友数据库操作类的数据库
		if (friendDao != null) {

			// Both stores are closed here, friendDao with close and dbHelper with close2.
			friendDao.close();
		}

		if (dbHelper != null) {

			dbHelper.close2();
		}
	}

	/**
	 * Each resume reloads the three lists from the store, so a contact added or a request handled
	 * elsewhere is seen by the next checkFriendState call; the clearing just before is replaced by
	 * the fresh query results.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// 清空好友列表
		if (friendList == null)
			friendList = new ArrayList();
		else
			friendList.clear();

		// 清空已发送请求信息
		if (sentRequests == null)
			sentRequests = new ArrayList();
		else
			sentRequests.clear();

		// 清空收到的请求信息
		if (receivedRequests == null)
			receivedRequests = new ArrayList();
		else
			receivedRequests.clear();

		// 从数据库中获取好友列表
		friendList = friendDao.queryFriendsByContast("both", AppConfig.userId
				+ "@" + XmppConnection.SERVER_NAME);

		// 从数据库中获取已发送请求信息
		sentRequests = friendDao.queryFriendsByContast("from", AppConfig.userId
				+ "@" + XmppConnection.SERVER_NAME);

		// 从数据库中获取需要处理的请求
		receivedRequests = friendDao.queryFriendsByContast("to",
				AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
	}
}

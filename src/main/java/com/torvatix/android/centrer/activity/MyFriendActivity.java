/*
 * Shows the signed-in user's friend list with a header row of entries for finding friends, adding
 * friends, reading phone contacts and multi-room chat, plus a badge counting pending requests.
 * onCreate opens a ChatStore and builds the list from friends whose subscription is "both" for the
 * user's JID. Helper listener, handler and thread classes are each given this activity and work on
 * its package-visible fields. The letter popup is attached to the parent activity's window, so
 * this screen must run inside a parent activity. onDestroy undoes what onCreate sets up: it
 * unregisters the receiver, removes the popup and closes the store.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.receiver.LaodFriendReceiver;
import com.torvatix.android.centrer.views.KeyboardListenRelativeLayout;
import com.torvatix.android.centrer.views.MyLetterListView;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 我的好友列表界面
 */
public class MyFriendActivity extends ListActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * Set to this in onCreate; the adapter and every Intent built in onClick use it.
	 */
	Context context;
	private TextView unreadBadge;
	private LaodFriendReceiver friendReceiver;
	
	/**
	 * Wrapped by the LaodFriendReceiver registered at the end of onCreate, so friend-load
	 * broadcasts reach the activity through this handler.
	 */
	private Handler friendLoadHandler;
	
	//头部顶部条
	private RelativeLayout topBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	/**
	 * Raw list shared with the adapter; loadFriends clears and refills the same list once it
	 * exists.
	 */
	ArrayList friends;
	MyFriendActivityAdapter adapter;
	
	private TextView hintView = null;
	/**
	 * Static, so the USERID extra from the most recent onCreate is the value every instance and
	 * every other class sees.
	 */
	public static String userId;
	private String groupName;
	MyFriendActivityHideHintTask hideHintTask;
	private LinearLayout findFriendButton;
	private LinearLayout addFriendButton;
	private LinearLayout multiRoomButton;
	private LinearLayout readContactsButton;
	private SharedPreferences contactPrefs;
	com.torvatix.android.centrer.db.ChatStore friendDatabase;
	private String pendingA = null;
	private String pendingB = null;
	private String pendingC = null;
	private String pendingD = null;

	ListView listView;
	TextView popupView;

	private String pendingE = null;
	public final int mode = 1;
	HashMap<String, Integer> friendMap;
	EditText searchEdit;
	/**
	 * Snapshot copy of friends, replaced only when a load finds at least one friend, so a reload
	 * that returns nothing keeps the previous snapshot.
	 */
	ArrayList<XmppUserInfo> allFriends = null;
	String[] sections;
	MyLetterListView letterListView;
	Handler handler;
	private LinearLayout letterLayout;
	private KeyboardListenRelativeLayout keyboardLayout;
	private ProgressBar progressBar;
	private String pendingF = "";
	private NotificationManager notificationManager;
	private ContantApp app;

	/**
	 * Built during field initialisation, before onCreate, and added to searchEdit there.
	 */
	private TextWatcher textWatcher = new FriendSearchWatcher(this);
	private TextView emptyHint;

	// 统计订阅状态为 from 的好友数
	private int countFriends() {
		// The JID is AppConfig.userId + "@" + SERVER_NAME, e.g. user "u1" on server "s" gives
		// "u1@s"; a null query result counts as 0.
		ArrayList uninfos = new ArrayList();
		uninfos = friendDatabase
				.queryFriendsByContast(
						"from",
						(new StringBuilder())
								.append(AppConfig.userId)
								.append("@" + XmppConnection.SERVER_NAME)
								.toString());
		if (uninfos != null)
			return uninfos.size();
		else
			return 0;
	}

	// 更新角标数字
	final void updateBadge() {
		// The badge disappears entirely when the count is zero and shows the number otherwise. The
		// text comes from a second call, so the shown number is a separate database read.
		if (countFriends() == 0) {
			unreadBadge.setVisibility(View.GONE);
		} else {
			unreadBadge.setVisibility(View.VISIBLE);
			unreadBadge.setText((new StringBuilder()).append(countFriends())
					.toString());
		}
	}

	final void hideHint() {
		hintView.setVisibility(android.view.View.GONE);
	}

	/**
	 * Rebuilds the list in two steps: it queries the rows with subscription "both", then fetches
	 * each full record by friend id through queryFriend, keeping the query's order. It then binds
	 * a new adapter on every call.
	 */
	public final void loadFriends() {
		if (friends == null) {
			friends = new ArrayList();
		} else {
			friends.clear();
		}
		ArrayList uctinfos = new ArrayList();
		uctinfos = friendDatabase
				.queryFriendsByContast(
						"both",
						(new StringBuilder())
								.append(AppConfig.userId)
								.append("@" + XmppConnection.SERVER_NAME)
								.toString());
		if (uctinfos != null && uctinfos.size() > 0) {

			for (int i = 0; i < uctinfos.size(); i++) {
				XmppUserInfo friend = friendDatabase.queryFriend(
						(new StringBuilder())
								.append(AppConfig.userId)
								.append("@" + XmppConnection.SERVER_NAME)
								.toString(),
						((XmppUserInfo) uctinfos.get(i)).getFriendId());
				friends.add(friend);
			}

		}
		// friends is non-null by this point, so only the size test decides whether the snapshot is
		// replaced.
		if (friends != null && friends.size() > 0) {
			allFriends = new ArrayList<XmppUserInfo>();
			allFriends.addAll(friends);
		}
		adapter = new MyFriendActivityAdapter(this, context, friends);
		listView.setAdapter(adapter);
		try {
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取首字母（大写），不是英文字母时返回 #
	static String getFirstLetter(String name) {
		// Only an ASCII letter counts: "  bob" gives "B", while a name starting with a Chinese
		// character or a digit gives "#", and null or blank names also give "#".
		if (name != null && name.trim().length() != 0) {
			char first = name.trim().substring(0, 1).charAt(0);
			Pattern letterPattern = Pattern.compile("^[A-Za-z]+$");
			if (letterPattern.matcher(first + "").matches()) {
				return (first + "").toUpperCase();
			}
		}
		return "#";
	}

	public static void noop() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_find:

			Intent friendFindIntent = new Intent();
			friendFindIntent.setClass(context, FriendFindActivity.class);
			startActivity(friendFindIntent);
			break;
		case R.id.friends_add:
			Intent friendAddIntent = new Intent();
			friendAddIntent.setClass(context, FriendAddActivity.class);
			startActivity(friendAddIntent);
			break;
		case R.id.friends_read_contacts:
			// readContacts defaults to true, so the dialog keeps appearing until something stores
			// false in the "torvatix.readcontacts" file, the same file read into contactPrefs in
			// onCreate.
			boolean showDialog = contactPrefs.getBoolean("readContacts", true);
			if (showDialog) {
				// The same editor goes to both dialog listeners so that either choice can write
				// readContacts; the dialog is built on the parent activity.
				SharedPreferences.Editor editor = getSharedPreferences(
						"torvatix.readcontacts", 0).edit();
				new AlertDialog.Builder(getParent())
						.setTitle("读取手机通讯录")
						.setMessage("去通讯录里寻找志同道合的朋友")
						.setPositiveButton("不去",
								new ContactsPermissionAllowListener(this, editor))
						.setNegativeButton("马上去",
								new ContactsPermissionDenyListener(this, editor))
						.create().show();

			} else {
				Intent friendContanctIntent = new Intent();
				friendContanctIntent.setClass(context,
						ContactPhoneListActivity.class);
				startActivity(friendContanctIntent);
			}
			break;
		case R.id.friends_multi_room:
			Intent multiRoomIntent = new Intent();
			multiRoomIntent.setClass(context, ActivityMultiRoomList.class);
			startActivity(multiRoomIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh instance starts with a null field, so the store is always opened here, before
		// loadFriends and updateBadge use it.
		if (friendDatabase == null) {
			friendDatabase = new ChatStore(this);
		}
		setContentView(R.layout.activity_my_friends);
		contactPrefs = getSharedPreferences("torvatix.readcontacts", 0);

		context = this;
		app = (ContantApp) getApplication();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = getIntent();
		userId = intent.getStringExtra("USERID");// 一定要接收传递过来的值。
		groupName = intent.getStringExtra("GROUPNAME");
		pendingC = intent.getStringExtra("fromUserJid");
		topBar = ((RelativeLayout) findViewById(R.id.top_bar));
		leftButton = ((Button) topBar.findViewById(R.id.top_bar_left_button));
		rightButton = ((Button) topBar.findViewById(R.id.top_bar_right_button));
		titleView = ((TextView) topBar.findViewById(R.id.top_bar_title));

		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		titleView.setText("我的好友");

		leftButton.setOnClickListener(new FinishClickListener4(this));

		rightButton.setOnClickListener( new EmptyClickListener4(this));
		keyboardLayout = (KeyboardListenRelativeLayout) this
				.findViewById(R.id.my_friend_keyboardlayout);
		// 初始化对象
		// 取得listView 首先
		listView = ((ListView) findViewById(R.id.list_view));
		// The list view comes from ListActivity's getListView(), and the findViewById result on
		// the line above is overwritten.
		listView = getListView();

		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.my_friends_header, null);
		// The header is added before loadFriends sets an adapter, and it shifts item positions by
		// one for the item listeners.
		listView.addHeaderView(headerView, null, true);

		listView.requestFocus();

		letterLayout = (LinearLayout) this
				.findViewById(R.id.sideBarMyFriendLayout);
		progressBar = (ProgressBar) this.findViewById(android.R.attr.label);

		// 取得letterListView
		letterListView = (MyLetterListView) findViewById(R.id.sideBarMyFriend);
		findFriendButton = ((LinearLayout) findViewById(R.id.friends_find));
		addFriendButton = ((LinearLayout) findViewById(R.id.friends_add));
		multiRoomButton = ((LinearLayout) findViewById(R.id.friends_multi_room));
		readContactsButton = ((LinearLayout) findViewById(R.id.friends_read_contacts));

		// 取得searchedit 设置onclick事件
		searchEdit = ((EditText) findViewById(R.id.search_friend_edittext));
		emptyHint = ((TextView) findViewById(R.id.empty_hint));
		unreadBadge = ((TextView) findViewById(R.id.friends_unread));
		hintView = ((TextView) findViewById(R.id.my_friend_recive_hintview));

		// 填充好友数据到list 先加载好友信息
		loadFriends();
		findFriendButton.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		multiRoomButton.setOnClickListener(this);
		readContactsButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);

		// 键盘隐藏监听
		keyboardLayout.setOnKeyboardStateListener(new FriendBarVisibilityListener(this));
		pendingE = searchEdit.getText().toString();
		searchEdit.setOnClickListener(new SearchFocusClickListener(this));
		letterListView.setOnLetterTouchListener(new LetterIndexListener(this,
				(byte) 0));

		// 处理第一个字母出列
		friendMap = new HashMap<String, Integer>();
		handler = new FriendAdapterRefreshHandler(this);

		hideHintTask = new MyFriendActivityHideHintTask(this);
		popupView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.chat_contact_overlay, null);
		popupView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		// The popup goes into the parent's window manager, and onDestroy removes it from the same
		// one.
		WindowManager windowManager = (WindowManager) getParent()
				.getSystemService(WINDOW_SERVICE);
		windowManager.addView(popupView, lp);

		// loadFriends always leaves friends non-null, so this always binds a second adapter over
		// the one loadFriends just set.
		if (friends != null) {
			adapter = new MyFriendActivityAdapter(this, context, friends);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		listView.setOnItemSelectedListener(new SearchItemSelectedListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		// 隐藏进度条
		progressBar.setVisibility(View.GONE);
		friendLoadHandler = new FriendRefreshHandler(this);
		// 刷新角标，隐藏提示
		updateBadge();
		hideHint();
		// Started after the handlers and listeners are in place, because it runs with this
		// activity as its state.
		new StateMessageThread(this)
				.start();
		friendDatabase.updateFriendMood(pendingB, userId, userId);
		
		// The receiver is registered last, once friendLoadHandler exists; onDestroy unregisters it
		// first.
		friendReceiver = new LaodFriendReceiver(friendLoadHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.xmpp.friendload");
        registerReceiver(friendReceiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bReturn = super.onCreateOptionsMenu(menu);
		return bReturn;
	}
	/**
	 * Item id 1 opens the multi-room list; the method returns false for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, ActivityMultiRoomList.class));
			break;
		}
		return flag;
	}

	@Override
	protected void onDestroy(){
		// Undoes onCreate's setup in reverse order; the store is closed only if it was opened.
		unregisterReceiver(friendReceiver);
		((WindowManager) getParent().getSystemService(WINDOW_SERVICE))
				.removeView(popupView);
		if (friendDatabase != null) {
			friendDatabase.close();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int arg2,
			long arg3) {
	}

	protected void onResume() {
		super.onResume();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(1899);
		try {
			// Emptying the box fires textWatcher with empty text; any exception is printed and
			// skipped so that the badge still refreshes.
			searchEdit.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Re-reads the "from" count so the badge reflects changes made on other screens.
		updateBadge();
	}
	
	@Override
	  protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}

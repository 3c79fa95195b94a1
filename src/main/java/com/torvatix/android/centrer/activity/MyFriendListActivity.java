/*
 * Shows the signed-in user's "both"-subscription friends from a ChatStore, with search, a letter
 * index and a letter popup, but without header entries or a badge. It also reads "contenttype" and
 * "content" extras, which are stored in fields for the helper listener classes this activity is
 * passed to. Unlike the header-based friend screen, loadFriends keeps the first adapter and only
 * notifies it afterwards. The popup is attached to this activity's own window, so no parent
 * activity is needed. onDestroy unregisters the receiver, removes the popup and closes the store
 * that onCreate set up.
 */
package com.torvatix.android.centrer.activity;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
 * 
 */
public class MyFriendListActivity extends ListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Context context;
	private LaodFriendReceiver receiver;
	// 传递的参数
	int contentType;
	String content;
	/**
	 * Given to the friend-load receiver; handler2 is a separate handler used for adapter
	 * refreshes.
	 */
	private Handler handler;

	// 头部顶部条
	private RelativeLayout topBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	ArrayList<XmppUserInfo> friends;
	MyFriendListAdapter adapter;
	/**
	 * Static, so the latest onCreate's USERID extra is shared by all instances.
	 */
	public static String userId;
	private String groupName;
	MyFriendListHideHintTask hideHintTask;
	private com.torvatix.android.centrer.db.ChatStore friendDatabase;

	ListView listView;
	TextView popupView;

	public final int mode = 1;
	HashMap<String, Integer> friendMap;
	EditText searchEdit;
	/**
	 * Copy of friends that is replaced only when a load finds at least one friend.
	 */
	ArrayList<XmppUserInfo> allFriends = null;
	String[] sections;
	MyLetterListView letterListView;
	Handler handler2;
	private LinearLayout letterLayout;
	private KeyboardListenRelativeLayout keyboardLayout;
	private ProgressBar progressBar;
	private NotificationManager notificationManager;
	private ContantApp app;

	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private TextView emptyHint = null;

	private String pendingJid = null;
	private String selfJid = null;
	private String fromUserJid = null;
	private String pendingA = null;
	private String pendingB = null;
	private String pendingC = "";

	// 取首字母（大写），不是英文字母时返回 #
	static String getFirstLetter(String name) {
		// The same rule as the other friend screen: "  amy" gives "A", and null, blank or
		// non-ASCII-letter names give "#".
		if (name != null && name.trim().length() != 0) {
			char first = name.trim().substring(0, 1).charAt(0);
			Pattern letterPattern = Pattern.compile("^[A-Za-z]+$");
			if (letterPattern.matcher(first + "").matches()) {
				return (first + "").toUpperCase();
			}
		}
		return "#";
	}

	// 更新adapter
	public final void loadFriends() {
		// Refills the existing list, then loads each friend's full record by the friend id from
		// the "both" query, keeping the query's order.
		if (friends == null)
			friends = new ArrayList();
		else
			friends.clear();
		ArrayList uninfos = new ArrayList();
		uninfos = friendDatabase
				.queryFriendsByContast(
						"both",
						(new StringBuilder())
								.append(AppConfig.userId)
								.append("@" + XmppConnection.SERVER_NAME)
								.toString());
		if (uninfos != null && uninfos.size() > 0) {

			for (int i = 0; i < uninfos.size(); i++) {
				XmppUserInfo friend = friendDatabase.queryFriend(
						(new StringBuilder())
								.append(AppConfig.userId)
								.append("@" + XmppConnection.SERVER_NAME)
								.toString(),
						((XmppUserInfo) uninfos.get(i)).getFriendId());
				friends.add(friend);
			}

		}
		if (friends != null && friends.size() > 0) {
			allFriends = new ArrayList<XmppUserInfo>();
			allFriends.addAll(friends);
		}
		// The list is hidden while the adapter is notified and shown again afterwards; if a step
		// throws, the exception is printed and the list stays GONE.
		try {
			listView.setVisibility(View.GONE);
			if (adapter == null) {
				adapter = new MyFriendListAdapter(this, context, friends);
				listView.setAdapter(adapter);

			}
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void noop() {
	}

	@Override
	public void onClick(View v) {
		// Reads the clicked id but acts on no id.
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened before loadFriends, which reads from the store.
		if (friendDatabase == null) {
			friendDatabase = new ChatStore(this);
		}
		setContentView(R.layout.activity_my_friend_list);

		context = this;
		contentType = this.getIntent().getIntExtra("contenttype", 0);
		content = this.getIntent().getStringExtra("content");
		app = (ContantApp) getApplication();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = getIntent();
		userId = intent.getStringExtra("USERID");// 一定要接收传递过来的值。
		groupName = intent.getStringExtra("GROUPNAME");
		fromUserJid = intent.getStringExtra("fromUserJid");
		topBar = ((RelativeLayout) findViewById(R.id.top_bar));
		leftButton = ((Button) topBar.findViewById(R.id.top_bar_left_button));
		rightButton = ((Button) topBar.findViewById(R.id.top_bar_right_button));
		titleView = ((TextView) topBar.findViewById(R.id.top_bar_title));

		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		titleView.setText("我的好友");

		leftButton.setOnClickListener(new MyFriendListBackClickListener(this));

		rightButton.setOnClickListener(new MyFriendListEmptyClickListener(this));
		keyboardLayout = (KeyboardListenRelativeLayout) this
				.findViewById(R.id.my_friend_keyboardlayout);
		// 初始化对象
		// 取得listView 首先
		listView = getListView();

		listView.requestFocus();
		letterLayout = (LinearLayout) this
				.findViewById(R.id.sideBarMyFriendLayout);
		progressBar = (ProgressBar) this.findViewById(android.R.attr.label);

		// 取得letterListView
		letterListView = (MyLetterListView) findViewById(R.id.sideBarMyFriend);
		// 取得searchedit 设置onclick事件
		searchEdit = ((EditText) findViewById(R.id.search_friend_edittext));
		emptyHint = ((TextView) findViewById(R.id.empty_hint));

		// 填充好友数据到list 先加载好友信息
		loadFriends();

		searchEdit.addTextChangedListener(textWatcher);
		// The search box takes focus at start so typing goes straight to the filter.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		searchEdit.requestFocusFromTouch();
		// 键盘隐藏监听
		keyboardLayout.setOnKeyboardStateListener(new LoadingVisibilityListener(this));
		pendingB = searchEdit.getText().toString();

		searchEdit.setOnClickListener(new SearchBoxClickListener(this));
		letterListView.setOnLetterTouchListener(new LetterIndexListener2(this));

		// 处理第一个字母出列
		friendMap = new HashMap<String, Integer>();
		handler2 = new MyFriendListAdapterRefreshHandler(this);

		hideHintTask = new MyFriendListHideHintTask(this);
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

		// The popup uses this activity's own window manager, matching the removal in onDestroy.
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(popupView, lp);

		// friends is never null after loadFriends, so this replaces the adapter created there;
		// later loadFriends calls reuse this one.
		if (friends != null) {
			adapter = new MyFriendListAdapter(this, context, friends);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		listView.setOnItemSelectedListener(new SelectionFocusListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener2(this));
		// 隐藏进度条
		progressBar.setVisibility(View.GONE);
		// Created before the receiver below, which needs it.
		handler = new MyFriendListRefreshHandler(this);
		new StatusMessageThread(this)
				.start();
		friendDatabase.updateFriendMood(selfJid, userId, userId);
		receiver = new LaodFriendReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.xmpp.friendload");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// The receiver must be unregistered here, since it was registered in onCreate.
		unregisterReceiver(receiver);
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(popupView);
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
			// Resets the filter so the full list shows again on return; failures are printed and
			// ignored.
			searchEdit.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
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

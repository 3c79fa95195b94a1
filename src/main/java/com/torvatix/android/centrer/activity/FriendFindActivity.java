/*
 * Shows the current user's rows stored with contact value "from" in the local chat store, handing
 * them to FriendRequestAdapter together with a FriendFindHandler. onCreate opens the stores, loads
 * the list and creates the handler before initViews, which needs both.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.FriendRequestAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

public class FriendFindActivity extends Activity {

	// 数据库操作对象
	private ChatStore friendDao;

	private LocalDataStore dbHelper = null;

	// 应用程序对象
	private ContantApp app = null;

	// 上下文
	private Context context;

	// 列表
	private ListView listView;

	// 进度条
	private ProgressBar progressBar;

	// 返回按钮
	private Button backButton;

	// 隐藏按钮
	private Button menuButton;

	// 标题
	private TextView titleView;

	// 无数据显示
	private TextView emptyView = null;

	// 适配器
	FriendRequestAdapter adapter;

	// 好友数据
	ArrayList friends;

	// 处理好友请求用到的Handler
	private Handler handler;

	private void initViews() {

		// 隐藏右侧按钮
		menuButton = (Button) findViewById(R.id.button_right);
		menuButton.setVisibility(View.GONE);

		// 标题
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("朋友找");

		// 关闭按钮
		backButton = (Button) findViewById(R.id.button_left);
		backButton.setOnClickListener(new BackClickListener2(
				FriendFindActivity.this));

		// 无数据显示控件
		emptyView = (TextView) findViewById(R.id.txt_nofriend);

		listView = (ListView) findViewById(R.id.listview_find);

		progressBar = (ProgressBar) findViewById(android.R.attr.label);
		progressBar.setVisibility(View.GONE);

		for (int i = 0; i < friends.size(); i++) {
		}
		
		// The empty view is shown and attached only when the list is empty at creation; the
		// adapter is bound either way.
		if (friends.size() == 0) {
			// 空数据显示
			emptyView.setVisibility(View.VISIBLE);
			// 设置空数据显示
			listView.setEmptyView(emptyView);
		}
		
		// The adapter shares this activity's friendDao, which onDestroy closes, and the handler
		// created in onCreate.
		adapter = new FriendRequestAdapter(context,friends,friendDao,handler);
		// 绑定适配器
		listView.setAdapter(adapter);
		
	}

	@Override
	public void onBackPressed() {


		super.onBackPressed();
		
		finish();
	
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.friend_add);

		context = FriendFindActivity.this;

		// 打开本地数据库
		if (dbHelper == null) {

			dbHelper = new LocalDataStore(FriendFindActivity.this);
		}

		app = (ContantApp) getApplication();
		// A null login name is replaced by a service host read from the local store, as in
		// FriendAddActivity.
		if (app.getLoginName() == null) {

			app.setLoginName(dbHelper.queryRandomServiceIp());
		}

		// 好友数据库操作类
		if (friendDao == null) {

			friendDao = new ChatStore(FriendFindActivity.this);
		}
		
		// 设置适配器数据源
		friends = friendDao.queryFriendsByContast(
				"from", AppConfig.userId + "@"
						+ XmppConnection.SERVER_NAME);
		
		
		// 数据处理结果处理类
		handler = new FriendFindHandler(FriendFindActivity.this);

		// friends and handler are set above because initViews reads friends.size() and passes
		// handler to the adapter; calling it earlier would throw on the null list.
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (friendDao != null) {
			// 关闭数据库
			friendDao.close();
		}

	}
}

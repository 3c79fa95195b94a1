/*
 * Lists the game messages stored in the local database. onCreate reads them through LocalDataStore
 * and posts handler message 1 when there are any, or 2 when the list is empty; GameNewsHandler
 * acts on those. Item click and long-click listeners receive the activity. startItemAnimation
 * plays the left-slide delete animation on a row and gives the list and position to
 * RemoveItemAnimationListener, which handles the work after the animation. onDestroy closes the
 * store.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.TextListAdapter;
import com.torvatix.android.centrer.application.ContantApp;

import java.util.ArrayList;

public class GameNewsActivity extends Activity {

	private RelativeLayout titleBar;
	private Button backButton, secondButton;
	private TextView titleText;

	ListView listView;
	TextView emptyView;
	TextListAdapter adapter;
	Handler handler;
	com.torvatix.android.centrer.db.LocalDataStore dbHelper;
	Parcelable listState;
	/**
	 * Holds the rows from queryGameMsgs; it is the list the handler and item listeners work on.
	 */
	protected ArrayList messages = null;
	private ContantApp app = null;
	@SuppressWarnings("unused")
	private int page = 1;
	@SuppressWarnings("unused")
	private int unreadCount = 0;

	// 为列表项播放动画，动画监听器负责后续处理
	static void startItemAnimation(GameNewsActivity activity, ArrayList list, View view, int position) {
		// The animation is loaded fresh for each call, so each row gets its own listener bound to
		// its position.
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
		animation.setAnimationListener(new RemoveItemAnimationListener(activity, list, position));
		view.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (dbHelper == null) {
			dbHelper = new com.torvatix.android.centrer.db.LocalDataStore(this);
		}
		// Stores the latest game message id from the database in this counter.
		unreadCount = dbHelper.queryLatestGameMsgId();
		app = (ContantApp) getApplication();
		// Seeds the application's login name from a stored service address when it is unset, as
		// the detail activity does.
		if (app.getLoginName() == null) {
			String mobileNum = dbHelper.queryRandomServiceIp();
			app.setLoginName(mobileNum);
		}

		setContentView(R.layout.game_news);
		
		listView = (ListView) findViewById(R.id.newslistview);
		emptyView = (TextView) findViewById(R.id.msgEmptyView);
		listView.setOnItemClickListener(new GameNewsItemClickListener(this));
		listView.setOnItemLongClickListener(new GameNewsItemLongClickListener(this));

		titleBar = (RelativeLayout) findViewById(R.id.titlebar_newslistview);
		backButton = (Button) titleBar.findViewById(R.id.back_button);
		secondButton = (Button) titleBar.findViewById(R.id.second_title_text);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);

		secondButton.setVisibility(View.GONE);
		titleText.setText("消息");

		backButton.setOnClickListener(new GameNewsBackClickListener(this));
		secondButton.setOnClickListener(new GameNewsNoOpClickListener(this));

		// Created before the query below, because the result is posted to it straight away.
		handler = new GameNewsHandler(this);

		if (dbHelper == null) {
			dbHelper = new com.torvatix.android.centrer.db.LocalDataStore(this);
		}
		messages = new ArrayList();
		// The ArrayList created just above is replaced by the query result.
		messages = dbHelper.queryGameMsgs();

		// Message 1 means there are rows to show; message 2 means the list is empty.
		if (messages.size() > 0) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			// Only a store opened in onCreate is closed here.
			dbHelper.close2();
		}
	}

}

/*
 * Runs a one-to-one XMPP chat screen. onCreate reads the user's own id, a short name and the
 * friend's id from the intent, and opens a chat with the friend through the shared XmppConnection.
 * It binds the message ListView to a LogAdapter over an in-memory list and hands the chat object
 * to the send button's listener. Incoming updates come through a receiver registered for the
 * chatroom broadcast action and unregistered in onDestroy. XmppConnection.Chatting is true from
 * onResume until onStop.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.LogAdapter;
import com.torvatix.android.centrer.model.Message2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 * FRIENDID为对方的userid
 * USERID为自己的userid
 */
public class ChatActivity extends Activity {
	private ListView messageList;
	EditText messageInput;
	private TextView friendNameView; // 好友名字
	private String friendId;
	/**
	 * Static, so other classes can see it while this screen exists; onDestroy resets it to "".
	 */
	public static String userName="";
	static String currentUserId;
	/**
	 * The same list instance is given to the adapter, so adding to it and notifying the adapter
	 * shows new rows.
	 */
	List messages = null;
	LogAdapter chatAdapter;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat);
		this.currentUserId = getIntent().getStringExtra("USERID"); // 自己的id
		this.userName = getIntent().getStringExtra("user");// Id的简名
		this.friendId = getIntent().getStringExtra("FRIENDID");// 对方的Id
		friendNameView = (TextView) this.findViewById(R.id.friendName);
		friendNameView.setText(friendId);

		messageList = (ListView) this.findViewById(R.id.messages_list);
		// The list always scrolls to the newest row when data changes.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		messages = new ArrayList<Message2>();
		chatAdapter = new LogAdapter(ChatActivity.this, messages);
		messageList.setAdapter(chatAdapter);
		messageInput = (EditText) this.findViewById(R.id.message_input);
		// 与用户chat 的实例
		final org.jivesoftware.smack.Chat chat = XmppConnection.getConnection().getChatManager().createChat(friendId, null);
		messageReceiver = new ChatMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.xmpp.chatroom");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// can't reach it; older releases have no flag parameter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(messageReceiver, filter);
		}

		Button backBtn = (Button) findViewById(R.id.signup_submit);

		backBtn.setOnClickListener(new BackClickListener(this));
		Button sendBtn = (Button) this.findViewById(R.id.send);
		sendBtn.setOnClickListener(new SendClickListener(this, chat));

	}

	private ChatMessageReceiver messageReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.userName="";
		// Matches the registration in onCreate; every created instance must unregister before it
		// is destroyed.
		unregisterReceiver(messageReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set while this screen is in the foreground and cleared in onStop.
		XmppConnection.Chatting=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		XmppConnection.Chatting=false;
	}

}

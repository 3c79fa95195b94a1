/*
 * Shows the signed-in user's recent chat conversations, read from the local ChatStore, in a list
 * with an empty-state view. onCreate creates both handlers first, binds the views, loads the list
 * once and registers a MsgFriendReceiver for the "android.intent.action.xmpp.friendmsg" action,
 * passing it receiverHandler. loadFriendMessages runs again on every onResume, so a first launch
 * loads twice (onCreate, then onResume). It tells loadHandler whether the query returned a list.
 * The receiver registered in onCreate must be unregistered in onDestroy, which the code does.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.receiver.MsgFriendReceiver;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

public class FriendMessageActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout titleLayout;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	/**
	 * Set to the activity in onCreate and used as the inflater's context.
	 */
	Context context;
	/**
	 * Replaced by the ChatStore query result on each load, so it can be null after a load.
	 */
	ArrayList<FriendMessage> messages;
	private ProgressBar progressBar;
	com.torvatix.android.centrer.adapter.MessageListAdapter messageAdapter;
	ChatStore messageDatabase;
	ListView messageList;
	private Handler receiverHandler;
	private MsgFriendReceiver friendReceiver;
	private Handler loadHandler;
	public void onClick(View v) {
		
	}

	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.friend_message);
        context = this;
        // Both handlers must exist before loadFriendMessages and the receiver are set up below,
        // since each of those uses one of them.
        receiverHandler = new FriendMessageHandler(this);
        loadHandler = new FriendMessageStatusHandler(this);
        
        titleLayout = (RelativeLayout) findViewById(R.id.rl_top_title);
        leftButton = (Button) titleLayout.findViewById(R.id.btn_top_left);
        rightButton = (Button) titleLayout.findViewById(R.id.btn_top_right);
        titleText = (TextView) titleLayout.findViewById(R.id.tv_top_title);
        
        // Both title buttons start hidden, but listeners are still attached so they work if made
        // visible.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        titleText.setText("好友消息");
        
        leftButton.setOnClickListener(new FriendMessageBackListener(this));
        rightButton.setOnClickListener(new FriendMessageNoOpListener(this));
        
        // Inflated with no parent, so this layout is not attached to the screen; only its ll_none
        // child is looked up and hidden.
        inflatedLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item, null);
		emptyLayout = (LinearLayout) inflatedLayout.findViewById(R.id.ll_none);

		messageList = (ListView) findViewById(R.id.lv_message);
		emptyView = (TextView) findViewById(R.id.tv_none);
		emptyLayout.setVisibility(View.GONE);
		messageList.setOnItemClickListener(this);
		progressBar = (ProgressBar) findViewById(android.R.attr.label);
		progressBar.setVisibility(View.GONE);
		
       
		// A ListView holds a single item-click listener, so this replaces the activity itself,
		// which was set as listener a few lines above.
		messageList.setOnItemClickListener(new FriendMessageItemListener(this));
		messageList.setOnItemLongClickListener(new FriendMessageLongClickListener(this));


		// Must follow the lookups of messageList and emptyView, because the first load installs
		// emptyView as the list's empty view.
		loadFriendMessages();
		
		friendReceiver = new MsgFriendReceiver(receiverHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.xmpp.friendmsg");
		registerReceiver(friendReceiver, filter);
    }

	/**
	 * Opens the ChatStore lazily and queries recent chats for the current user. It signals
	 * loadHandler with 1 when the result is non-null and 0 when it is null.
	 */
	private void loadFriendMessages() {
		if (messageDatabase == null) {
			messageDatabase = new ChatStore(this);
		}
		
		// On the first call emptyView is shown and attached to the list; later calls only clear
		// the old list.
		if (messages == null) {
			messages = new ArrayList();
			emptyView.setVisibility(View.VISIBLE);
			messageList.setEmptyView(emptyView);
		} else {
			messages.clear();
		}
		
		// The query arguments are the user's address built from AppConfig.userId and
		// XmppConnection.SERVER_NAME, repeated three times, followed by "0" and "10000" passed
		// through as strings.
		String tables[] =new String[5];
	
	
		tables[0] = AppConfig.userId +"@"+ XmppConnection.SERVER_NAME;
		tables[1] = AppConfig.userId +"@"+ XmppConnection.SERVER_NAME;
		tables[2] = AppConfig.userId +"@"+ XmppConnection.SERVER_NAME;
		tables[3] = "0";
		tables[4] = "10000";
		
		// The returned list replaces the one prepared above, so messages is null whenever the
		// store returns null.
		messages = messageDatabase.queryRecentChats(tables);
		
		
		if (messages != null) { //当不为null时，无论是否有数据都执行第一个分支
			loadHandler.sendEmptyMessage(1);
		} else {
			loadHandler.sendEmptyMessage(0);
		}

	}

	
	private final int defaultPage = 1;
	int page;
	private TextView emptyView = null;
	private LinearLayout inflatedLayout;
	private LinearLayout emptyLayout;
	
	int pageIndex;
	
	View rootView;
	LayoutInflater inflater;  
   	TextView subtitleText;
	TextView timeText;
	CheckBox selectBox;
	int unreadCount;
	
	Bitmap avatarBitmap;
	  @Override  
	    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {  
	       
	    }  

	  
	  /**
	   * Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
	   * registered throws IllegalArgumentException.
	   */
	  @Override  
	    protected void onDestroy() {
		  super.onDestroy();
		  this.unregisterReceiver(friendReceiver);
	    }  
	 
	

	  
	  private int count=0;
	  
	
	  
	  /**
	   * Reloads so that chats stored while paused appear. It also broadcasts the
	   * "com.torvatix.android.home.receiver" action and cancels this app's notification with id
	   * 1898.
	   */
	  @Override
	  protected void onResume(){
		  super.onResume();
		  loadFriendMessages();
			Intent intent =new Intent("com.torvatix.android.home.receiver");
			sendBroadcast(intent);
			NotificationManager notifyManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notifyManager.cancel(1898);
		
	  }
	  @Override
	  protected void onStart(){
		  super.onStart();
	  }
	  @Override
	  protected void onStop(){
		  super.onStop();
	  }



	String keyword="";

	Bitmap avatar = null;
	BitmapDrawable avatarDrawable = null;



}

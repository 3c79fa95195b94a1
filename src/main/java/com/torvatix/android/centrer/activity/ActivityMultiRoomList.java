/*
 * Lists the group-chat rooms hosted on the chat server and joins one when it is tapped. onCreate
 * shows a progress dialog and starts a RoomListLoadRunnable thread that calls the blocking
 * loadRooms. RoomListHandler, built with this activity, is the UI-thread side for the loaded
 * rooms, and RoomItemClickListener acts on a tapped row.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.TextListAdapter2;
import com.torvatix.android.centrer.model.GroupItem;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 群聊房间列表：从聊天服务器读取房间，点击后加入该房间
 */
public class ActivityMultiRoomList extends Activity {
	Intent intent;
	List loadedRooms;
	List rooms = new ArrayList();
	TextListAdapter2 adapter;
	ListView listView;
	View emptyView;
	ProgressDialog progressDialog;
	Handler handler = new RoomListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiroom);
		listView = (ListView) findViewById(R.id.multiroom_list);
		emptyView = findViewById(R.id.multiroom_empty);
		listView.setOnItemClickListener(new RoomItemClickListener(this));
		// The dialog is shown before the loader thread starts, so it covers the screen while rooms
		// load; nothing in this class dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在加载群聊...");
		new Thread(new RoomListLoadRunnable(this)).start();
	}

	/**
	 * 聊天服务器上的房间：name为房间jid的用户名部分，entityId为房间名
	 */
	List loadRooms(String userJid) {
		List result = new ArrayList();
		try {
			for (HostedRoom room : MultiUserChat.getHostedRooms(XmppConnection.getConnection(),
					"conference.chatserver.example")) {
				GroupItem item = new GroupItem();
				item.setName(SplitUtils.beforeAt(room.getJid()));
				item.setEntityId(room.getName());
				result.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

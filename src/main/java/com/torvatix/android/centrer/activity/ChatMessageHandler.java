/*
 * Dispatches chat events posted to a multi-room screen by their what code, and ignores any other
 * code. Code 1 unpacks sender, body, content type and room id from the Bundle, stores the room id
 * and passes the line to ActivityMultiRoom.receiveMessage with the current window-focus state.
 * Code 2 refreshes the member list.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class ChatMessageHandler extends Handler {
	final ActivityMultiRoom room;

	ChatMessageHandler(ActivityMultiRoom room) {
		this.room = room;
	}

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		case 1:
			Bundle data = message.getData();
			String msgContent = data.getString("from");
			String recvMsg = data.getString("body");
			int contentType = data.getInt("contenttype");
			room.roomId = data.getString("roomid");
			room.lastMessage += msgContent + ":" + message + "\n";
			if (room.hasWindowFocus()) {
				ActivityMultiRoom.receiveMessage(room, msgContent, recvMsg, contentType, true);
			} else {
				ActivityMultiRoom.receiveMessage(room, msgContent, recvMsg, contentType, false);
			}
			break;
		case 2:
			Log.i(room.logTag, "成员列表 " + room.memberNames.size() + " 个！");
			// The adapter wraps a copy of memberNames, so the list shows a snapshot until the next
			// code 2.
			room.memberList.setAdapter(new ArrayAdapter(room, android.R.layout.simple_list_item_1,
					new ArrayList(room.memberNames)));
			break;
		}
	}
}

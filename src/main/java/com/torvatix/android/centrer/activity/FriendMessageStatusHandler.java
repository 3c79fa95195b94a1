package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.MessageListAdapter;

/**
 * Main-thread handler for the result of loading messages. Code 0 shows the no-message toast. Code
 * 1 shows the list and binds activity.messages to a new adapter. Any other code does nothing.
 */
final class FriendMessageStatusHandler extends Handler {

	final FriendMessageActivity activity;

	FriendMessageStatusHandler(FriendMessageActivity friendMessageActivity) {
		activity = friendMessageActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 使用适配器加载数据到控件中
		switch (msg.what) {

		case 0:
			Toast.makeText(activity, R.string.nomsg, 1000).show();
			break;

		case 1:
			activity.messageList.setVisibility(View.VISIBLE);
			activity.messageAdapter = new MessageListAdapter(activity.context,
					activity.messages);
			activity.messageList.setAdapter(activity.messageAdapter);
			// The adapter here is brand new, so this refresh repeats what setAdapter has already
			// drawn.
			activity.messageAdapter.notifyDataSetChanged();
			break;
		}
	}
}

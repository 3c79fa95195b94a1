/*
 * Acts on a choice from the menu that MessageMenuHandler shows for a selected, non-editable image
 * message, using the order of R.array.array_menu_image_resend. Choice 0 confirms and then deletes
 * with an animated row removal. Choice 1 clears the selection, sets the owner value to "0%",
 * refreshes the list and posts message 79 with the position to replyHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ResendMenuClickListener implements
		android.content.DialogInterface.OnClickListener {

    final MessageMenuHandler handler;
    private final ItemInfo2 item;
    private final int position;
    private final Handler replyHandler;
    private final ListView listView;
    private final List list;
    private final View view;

	ResendMenuClickListener(MessageMenuHandler handler, ItemInfo2 item, int position, Handler replyHandler, ListView listView, List list, View view) {
		this.handler = handler;
		this.item = item;
		this.position = position;
		this.replyHandler = replyHandler;
		this.listView = listView;
		this.list = list;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		// Indexes other than 0 and 1 do nothing.
		switch (i) {
		
		case 0:
			
			AlertDialog.Builder builder = new AlertDialog.Builder(handler.adapter.context)
					.setMessage(R.string.notice_confirm_delete)
					.setPositiveButton("确定",new ResendConfirmListener(this, item, this.listView, this.list, this.view, this.position))
					.setNegativeButton("取消",new ResendCancelListener(this));				
			builder.show();
			break;
		case 1:
			// The item is updated and redrawn before replyHandler is told the index in re_index.
			item.setSelected(false);
			item.setOwner("0%");
			handler.adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 79;
			Bundle bundle = new Bundle();
			bundle.putInt("re_index", position);
			msg.setData(bundle);
			replyHandler.sendMessage(msg);
		}
	}
}

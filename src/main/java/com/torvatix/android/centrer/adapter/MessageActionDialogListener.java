/*
 * Handles a choice in a message's option dialog, using the item, row index, Handler, list view,
 * list and row view captured at construction. Choice 0 opens a confirmation dialog whose positive
 * button deletes through ConfirmDeleteListener. Choice 1 changes the item's flags, refreshes the
 * adapter and posts a message to the handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MessageActionDialogListener implements
		DialogInterface.OnClickListener {
	final MessageMenuHandler optionsListener;
	private final ItemInfo2 info2;
	private final int index;
	private final Handler handler;
	private final ListView listView;
	private final List list;
	private final View view1;

	MessageActionDialogListener(MessageMenuHandler paramOptionsListener,
			ItemInfo2 paramItemInfo2,
			int paramInt, Handler paramHandler, ListView paramListView,
			List paramList, View paramView) {
		this.optionsListener = paramOptionsListener;
		this.info2 = paramItemInfo2;
		this.index = paramInt;
		this.handler = paramHandler;
		this.listView = paramListView;
		this.list = paramList;
		this.view1 = paramView;
		
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		// The confirmation passes on this listener's own captured arguments, so the delete acts on
		// the row that opened the menu.
		case 0:
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(
					optionsListener.adapter.context);
			mBuilder.setMessage(R.string.deleteMessage).setPositiveButton(
					"确定",
					new ConfirmDeleteListener(this, info2,
							listView, list, view1, index));
			mBuilder.setNegativeButton("取消", new CancelDialogListener2(this));
			mBuilder.show();
			return;
		case 1:
			Message m = new Message();
			// The flags change before notifyDataSetChanged so that the redraw shows them; the
			// handler then receives what 79 with the row index under re_index.
			info2.setSelected(false);
			info2.setVisible(true);
			optionsListener.adapter.notifyDataSetChanged();
			m.what = 79;
			Bundle localBundle1 = new Bundle();
			localBundle1.putInt("re_index", this.index);
			m.setData(localBundle1);
			this.handler.sendMessage(m);
			return;
		// Any other choice index is ignored.
		default:
			return;
		}

	}
}

/*
 * Acts on a choice from the menu that MessageMenuHandler shows for an unselected, non-editable
 * text message, using the order of R.array.array_menu_text2. Choice 0 asks for confirmation before
 * deleting with an animated row removal. Choice 1 copies the text view's text and sets pasteMode
 * 1. Choice 2 passes that text to the adapter's friend list in mode 1.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class TextDeleteMenuClickListener implements
		android.content.DialogInterface.OnClickListener {

    final MessageMenuHandler handler;
    private final View view;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    /**
     * The row layout, which the confirm listener passes to the removal animation.
     */
    private final View parentView;
    private final int position;

	TextDeleteMenuClickListener(MessageMenuHandler handler, View view, ItemInfo2 item, ListView listView, List list, View parentView, int position) {
		this.handler = handler;
		this.view = view;
		this.item = item;
		this.listView = listView;
		this.list = list;
		this.parentView = parentView;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (i) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(handler.adapter.context)
					.setMessage(R.string.notice_confirm_delete)
					.setPositiveButton("确定",new TextDeleteConfirmListener(this, item, this.listView, this.list, this.parentView, this.position))
					.setNegativeButton("取消",new TextDeleteCancelListener(this));				
			builder.show();
			break;
		case 1:
			// view must be a TextView, or the cast throws.
			MessageAdapter.copyToClipboard(((TextView) this.view).getText().toString(), handler.adapter.context);
			LeaveMessageActivity3.pasteMode = 1;
			break;
		case 2:
			handler.adapter.openFriendList(1, ((TextView) this.view).getText().toString());
			break;
		}
	}
}

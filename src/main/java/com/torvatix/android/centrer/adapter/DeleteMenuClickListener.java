/*
 * Acts on a choice from the menu that MessageMenuHandler shows for a selected, non-editable text
 * message. Choice 0 asks for confirmation and then deletes with an animated row removal. Choice 1
 * clears the selection and posts message 79, carrying the position, to replyHandler. Choice 2
 * copies the text view's text.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class DeleteMenuClickListener implements
		android.content.DialogInterface.OnClickListener {

    /**
     * Gives access to the adapter, which supplies the context for dialogs and the list refresh.
     */
    final MessageMenuHandler handler;
    private final ItemInfo2 item;
    private final int position;
    private final Handler replyHandler;
    private final View view;
    private final ListView listView;
    private final List list;
    private final View parentView;

	DeleteMenuClickListener(MessageMenuHandler handler,
			ItemInfo2 item, int position, Handler replyHandler, View view, ListView listView, List list, View parentView) {
		this.handler = handler;
		this.item = item;
		this.position = position;
		this.replyHandler = replyHandler;
		this.view = view;
		this.listView = listView;
		this.list = list;
		this.parentView = parentView;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		// i is the tapped item's index in R.array.array_menu_text_resend, so the cases must follow
		// that array's item order.
		switch (i) {
		
		case 0:
			
			// Nothing is deleted until the positive button is pressed; DeleteConfirmListener3 then
			// sends the delete and animates parentView out.
			AlertDialog.Builder builder = new AlertDialog.Builder(handler.adapter.context)
					.setMessage(R.string.notice_confirm_delete)
					.setPositiveButton("确定", new DeleteConfirmListener3(this, item, this.listView, this.list, this.parentView, this.position))
					.setNegativeButton("取消",new DeleteCancelListener2(this));				
			builder.show();
			break;

		case 1:
			// The item is changed and the list redrawn before replyHandler learns the index.
			item.setSelected(false);
			item.setVisible(true);
			handler.adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 79;
			Bundle bundle = new Bundle();
			// re_index holds the list position, e.g. 3 for the fourth row.
			bundle.putInt("re_index", position);
			msg.setData(bundle);
			replyHandler.sendMessage(msg);
			break;
		case 2:
			MessageAdapter.copyToClipboard(((TextView) view).getText().toString(), handler.adapter.context);
			// Text copies set pasteMode 1, while the image menus set 2.
			LeaveMessageActivity3.pasteMode = 1;
			break;
		}
	}
}

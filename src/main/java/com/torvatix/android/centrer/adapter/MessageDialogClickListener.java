/*
 * Handles the choice in the voice message options dialog opened by MessageLongClickListener4.
 * Option 0 asks for delete confirmation through MessageConfirmClickListener and
 * MessageCancelClickListener. Option 1 resets the item's flags, refreshes the list and posts
 * message 22 with re_index to the adapter's handler. Option 2 copies the share URL to the
 * clipboard and sets the paste mode.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

//长按语音消息弹出对话框选项
final class MessageDialogClickListener implements
		DialogInterface.OnClickListener {
	final MessageLongClickListener4 outer;
	private final ItemInfo2 item;
	private final int position;
	private final View view;

	MessageDialogClickListener(MessageLongClickListener4 outer,
			ItemInfo2 item, int position, View view) {
		this.outer = outer;
		this.item = item;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 删除
			new AlertDialog.Builder(outer.adapter.context)
					.setMessage(R.string.dialog_confirm_delete)
					.setPositiveButton(
							"确定",
							new MessageConfirmClickListener(this, item, view,
									position))
					.setNegativeButton(
							"取消",
							new MessageCancelClickListener(
									this)).show();

			break;
		case 1:// 重发
			// The flags change and the list refreshes before the resend message is queued, so the
			// row redraws first.
			item.setSelected(false);
			item.setVisible(true);
			outer.adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 22;
			Bundle b = new Bundle();
			b.putInt("re_index", position);
			msg.setData(b);
			outer.adapter.handler.sendMessage(msg);
			break;
		case 2:
			MessageListAdapter2.copyToClipboard(item.getShareUrl(), outer.adapter.context);
			// pasteMode is a static field, so the value 1 stays set for every
			// LeaveMessageActivity3 until other code changes it.
			LeaveMessageActivity3.pasteMode = 1;
			break;

		}
	}
}

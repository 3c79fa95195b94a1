/*
 * Acts on a choice from a message row's menu. A delete choice goes through a confirmation dialog,
 * while a copy choice copies at once. The context comes from the adapter held by the long-click
 * listener that built this one.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MessageMenuListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener longClickListener;
	private final ItemInfo2 item;
	private final View view;
	private final int position;

	MessageMenuListener(MessageLongClickListener longClickListener, ItemInfo2 item, View view,
			int position) {
		this.longClickListener = longClickListener;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Index 0 shows a confirmation dialog. MessageDeleteConfirmListener performs the delete
		// with the stored container and position, and MessageDeleteCancelListener does nothing.
		switch (i) {
		case 0:
			(new AlertDialog.Builder(longClickListener.adapter.context))
					.setMessage(R.string.confirmDeleteMessage)
					.setPositiveButton("确定",
							new MessageDeleteConfirmListener(this, item, view, position))
					.setNegativeButton("取消", new MessageDeleteCancelListener(this)).show();
			break;

		// Index 1 copies the share URL and stores 2 in LeaveMessageActivity.currentPosition. Other
		// indices fall through and do nothing.
		case 1:
			MediaListAdapter.copyText(item.getShareUrl(), longClickListener.adapter.context);
			LeaveMessageActivity.currentPosition = 2;
			break;
		}
	}
}

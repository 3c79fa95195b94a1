/*
 * Acts on a choice from a reply row's menu. Deleting goes through a confirmation dialog, while
 * copying happens immediately. The context comes from the adapter of the long-click listener that
 * built this one, and the container field holds the view that listener found.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ReplyMenuListener implements DialogInterface.OnClickListener {
	final ReplyLongClickListener longClickListener;
	private final ItemInfo2 item;
	private final View messageContainer;
	private final int position;

	ReplyMenuListener(ReplyLongClickListener longClickListener, ItemInfo2 item, View view, int position) {
		this.longClickListener = longClickListener;
		this.item = item;
		this.messageContainer = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Index 0 shows a confirmation dialog. ReplyConfirmListener deletes with the stored
		// container and position, and ReplyCancelListener does nothing.
		switch (i) {
		case 0:
			(new AlertDialog.Builder(longClickListener.adapter.context))
					.setMessage(R.string.confirmDeleteMessage)
					.setPositiveButton("确定",
							new ReplyConfirmListener(this, item, messageContainer, position))
					.setNegativeButton("取消", new ReplyCancelListener(this)).show();
			break;

		// Index 1 copies the share URL and stores 2 in LeaveMessageActivity.currentPosition. Any
		// other index is ignored.
		case 1:
			MediaListAdapter.copyText(item.getShareUrl(), longClickListener.adapter.context);
			LeaveMessageActivity.currentPosition = 2;
			break;
		}
	}
}

/*
 * Acts on a choice from a notice row's menu. Deleting asks for confirmation first, while copying
 * happens at once. The context is reached through the long-click listener that created this
 * listener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class NoticeMenuListener implements DialogInterface.OnClickListener {
	final NoticeLongClickListener longClickListener;
	private final ItemInfo2 item;
	private final View view;
	private final int position;

	NoticeMenuListener(NoticeLongClickListener longClickListener, ItemInfo2 item, View view,
			int position) {
		this.longClickListener = longClickListener;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Index 0 opens a confirmation dialog. NoticeConfirmListener deletes using the stored
		// container and position, and NoticeCancelListener does nothing.
		switch (i) {
		case 0:
			(new AlertDialog.Builder(longClickListener.adapter.context))
					.setMessage(R.string.confirmDeleteMessage)
					.setPositiveButton("确定",
							new NoticeConfirmListener(this, item, view, position))
					.setNegativeButton("取消", new NoticeCancelListener(this)).show();
			break;

		// Index 1 copies the item's remark rather than its share URL, and stores 1 in
		// LeaveMessageActivity.currentPosition. Other indices are ignored.
		case 1:
			MediaListAdapter.copyText(item.getRemark(), longClickListener.adapter.context);
			LeaveMessageActivity.currentPosition = 1;
			break;
		}
	}
}

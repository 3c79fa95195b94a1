/*
 * Handles the choice made in the image long-press dialog built by ImageLongClickListener5. Option
 * 0 opens a delete confirmation wired to ItemDeleteConfirmClick and ItemDeleteCancelClick. Option
 * 1 resets the item's flags and asks the adapter's handler to resend via message 23 with the
 * position under re_index. Any other index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

// 长按图片对话框事件
 final class ChatHolderWrapper implements
		DialogInterface.OnClickListener {
	final ImageLongClickListener5 outer;
	private final ItemInfo2 item;
	private final int position;
	private final View view;

	ChatHolderWrapper(ImageLongClickListener5 outer,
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
							new ItemDeleteConfirmClick(this, item, view,
									position))
					.setNegativeButton(
							"取消",
							new ItemDeleteCancelClick(
									this)).show();
			break;

		case 1:// 重发
			Message msg = new Message();
			// The flags are changed and the list refreshed before the message is queued, so the
			// row redraws with the new state before the handler processes the resend.
			item.setSelected(false);
			item.setVisible(true);

			outer.adapter.notifyDataSetChanged();
			msg.what = 23;
			Bundle b = new Bundle();
			b.putInt("re_index", position);
			msg.setData(b);
			outer.adapter.handler.sendMessage(msg);
			break;

		default:

			break;
		}
	}
}

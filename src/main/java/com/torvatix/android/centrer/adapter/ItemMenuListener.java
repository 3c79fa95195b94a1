/*
 * Handles the choice made in the long-press menu. Item 0 asks for confirmation before
 * DeleteConfirmListener deletes the message. Item 1 clears the message's selected flag, sets its
 * owner text to "0%", refreshes the adapter, and sends the adapter's handler a what=24 message
 * carrying the position and a time string taken from the label.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemMenuListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener owner;

	private final ItemInfo2 message;
	private final int position;
	private final View view;

	ItemMenuListener(ItemLongClickListener owner, ItemInfo2 message,
			int position, View view) {
		this.owner = owner;
		this.message = message;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any index other than 0 or 1 does nothing.
		switch (which) {
		case 0: {
			new AlertDialog.Builder(owner.adapter.context)
					.setMessage(R.string.dialog_alter_deletemessage)
					.setPositiveButton(
							"确定",
							new DeleteConfirmListener(this, message, view,
									position))
					.setNegativeButton("取消", new CancelListener(this)).show();

			break;
		}
		case 1: {
			// The time is the label text between the last "/" and ".cache"; for example,
			// "/a/b/123.cache" gives "123". The label must therefore contain ".cache" after its
			// last slash.
			String time = message
					.getLabel()
					.substring(message.getLabel().lastIndexOf("/") + 1,
							message.getLabel().indexOf(".cache"));
			message.setSelected(false);
			message.setOwner("0%");
			owner.adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 24;
			Bundle b = new Bundle();
			b.putInt("re_index", position);
			b.putString("imagetime", time);
			msg.setData(b);
			owner.adapter.handler.sendMessage(msg);
			break;
		}
		}
	}

}

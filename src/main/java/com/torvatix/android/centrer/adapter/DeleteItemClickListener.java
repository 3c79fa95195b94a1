/*
 * Handles the R.array.menu_leaveitem2 long-press menu. Entry 0 opens a confirmation dialog whose
 * positive button runs DeleteConfirmClickListener. Entry 1 resets the item and posts what code 22
 * with the position under "re_index". Entry 2 copies the item's share URL to the clipboard.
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

final class DeleteItemClickListener implements DialogInterface.OnClickListener  {
private final ItemInfo2 item;
private final int position;
private final View view;
final DeleteLongClickListener2 owner;

DeleteItemClickListener(final DeleteLongClickListener2 owner, final ItemInfo2 item,
		final int position, final View view2) {
	this.owner = owner;
	this.item = item;
	this.position = position;
	this.view = view2;

}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
	// which is the index of the tapped entry in the menu array, so the case numbers must match its
	// entry order. Any other index is ignored.
	switch (which) {

	case 0:
		new AlertDialog.Builder(owner.owner.context)
				.setMessage(R.string.sure)
				.setPositiveButton(
						"确定",
						new DeleteConfirmClickListener(this, item,
								view, position))
				.setNegativeButton("取消", new DeleteCancelClickListener(this)).show();
		break;
	case 1:
		item.setSelected(false);
		item.setVisible(true);
		owner.owner.notifyDataSetChanged();	
		final Message msg = new Message();
		msg.what = 22;
		Bundle data = new Bundle();
		data.putInt("re_index", position);
		msg.setData(data);
		owner.owner.handler.sendMessage(msg);
		break;
	case 2:
		ChatListAdapter.copyToClipboard(item.getShareUrl(), owner.owner.context);
		// pasteMode is a static field, so the value 1 stays set for LeaveMessageActivity3 until
		// something else writes it.
		LeaveMessageActivity3.pasteMode = 1;
		break;
	}
}


}

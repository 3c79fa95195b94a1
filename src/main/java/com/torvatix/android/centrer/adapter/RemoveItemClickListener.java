/*
 * Reacts to a choice in the R.array.delete_menu long-press menu. Entry 0 asks for confirmation,
 * and entry 1 resets the item and notifies the adapter's handler. The row view and position
 * captured at long-press time are passed on to RemoveConfirmClickListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class RemoveItemClickListener implements DialogInterface.OnClickListener  {
private final ItemInfo2 item;
private final int position;
private final View view;
final RemoveLongClickListener owner;

RemoveItemClickListener(final RemoveLongClickListener owner, final ItemInfo2 item,
		final int position, final View view2) {
	this.owner = owner;
	this.item = item;
	this.position = position;
	this.view = view2;

}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
	// which is the index of the tapped entry in the menu array, so these cases must follow that
	// array's order. Any other index does nothing.
	switch (which) {

	case 0:
		new AlertDialog.Builder(owner.owner.context)
				.setMessage(R.string.sure)
				.setPositiveButton(
						"确定",
						new RemoveConfirmClickListener(this, item,
								view, position))
				.setNegativeButton("取消", new RemoveCancelClickListener(this)).show();
		break;
	case 1:
		final Message msg = new Message();
		item.setSelected(false);
		item.setVisible(true);
		owner.owner.notifyDataSetChanged();	
		// The adapter's handler receives what code 23, with the row position stored under the key
		// "re_index".
		msg.what = 23;
		Bundle data = new Bundle();
		data.putInt("re_index", position);
		msg.setData(data);
		owner.owner.handler.sendMessage(msg);
		break;
	}
}


}

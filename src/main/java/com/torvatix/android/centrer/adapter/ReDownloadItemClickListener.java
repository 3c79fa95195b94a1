/*
 * Handles the R.array.delete_menu menu for a downloadable row. Entry 0 opens a confirmation dialog
 * whose positive button runs ReDownloadConfirmClickListener. Entry 1 resets the item and posts
 * what code 24, carrying the position and a file name taken from the label.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ReDownloadItemClickListener implements DialogInterface.OnClickListener  {
private final ItemInfo2 item;
private final int position;
private final View view;
final ReDownloadLongClickListener owner;

ReDownloadItemClickListener(final ReDownloadLongClickListener owner, final ItemInfo2 item,
		final int position, final View view2) {
	this.owner = owner;
	this.item = item;
	this.position = position;
	this.view = view2;

}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
	switch (which) {

	case 0:
		new AlertDialog.Builder(owner.owner.context)
				.setMessage(R.string.sure)
				.setPositiveButton(
						"确定",
						new ReDownloadConfirmClickListener(this, item,
								view, position))
				.setNegativeButton("取消", new ReDownloadCancelClickListener(this)).show();
		break;
	case 1:
		// The name is the part of the label between the last "/" and ".cache"; for example,
		// "dir/1234.cache" gives "1234". A label without ".cache" makes indexOf return -1, and
		// substring then throws.
		String fileName = item.getLabel().substring(item.getLabel().lastIndexOf("/")+1, item.getLabel().indexOf(".cache"));
		item.setSelected(false);
		item.setOwner("0%");
		owner.owner.notifyDataSetChanged();	
		final Message msg = new Message();
		msg.what = 24;
		Bundle data = new Bundle();
		data.putInt("re_index", position);
		data.putString("imagetime", fileName);
		msg.setData(data);
		owner.owner.handler.sendMessage(msg);
		break;
	}
}


}

/*
 * Acts on the choice made in an audio row's long-press menu. Index 0 opens a delete confirmation
 * whose buttons are AudioDeleteConfirmClick and AudioDeleteCancelClick. Index 1 copies the item's
 * remark and sets the static paste mode to 1. Index 2 passes the remark to the adapter's friend
 * list with first argument 1. Index 3 saves the share URL on a background AudioSaveThread.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

class AudioMenuClick implements DialogInterface.OnClickListener {

	final AudioMenuLongClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	AudioMenuClick(AudioMenuLongClick owner, ItemInfo2 item, View view,
			int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped entry in R.array.item_photo_menu_items, the array
		// AudioMenuLongClick shows; other indices do nothing.
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.adapter.context)
					.setMessage("确定要删除吗？")
					.setPositiveButton("确定",
							new AudioDeleteConfirmClick(this, item, view,
									position))
					.setNegativeButton("取消",
							new AudioDeleteCancelClick(this)).show();
			break;
		case 1:
			MessageListAdapter2.copyToClipboard(item.getRemark(), owner.adapter.context);
			LeaveMessageActivity3.pasteMode = 1;
			break;
		case 2:
			owner.adapter.openFriendList(1, item.getRemark());
			break;
		case 3:
			final String path = item.getShareUrl();
			new AudioSaveThread(this, path).start();
			// The toast is shown right after the thread starts, without waiting for the save to
			// finish.
			Toast.makeText(
					owner.adapter.context,
					"图片保存至"
							+ Environment.getExternalStorageDirectory()
									.toString() + "/DCIM/Camera/文件夹",
					1000).show();
			break;
		default:
			break;
		}
	}

}

/*
 * Carries out the photo long-press menu choice, using the item's share URL for copy, forward and
 * save. Index 0 confirms deletion via PhotoDeleteConfirmClick or PhotoDeleteCancelClick. Index 1
 * copies the URL with paste mode 2, index 2 opens the adapter's friend list with first argument 2,
 * and index 3 saves on a PhotoSaveThread.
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

class PhotoMenuClick implements DialogInterface.OnClickListener {

	final PhotoMenuLongClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	PhotoMenuClick(PhotoMenuLongClick owner, ItemInfo2 item, View view,
			int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes R.array.item_photo_menu_items as shown by PhotoMenuLongClick; unknown
		// indices do nothing.
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.adapter.context)
					.setMessage("确定要删除吗？")
					.setPositiveButton("确定",
							new PhotoDeleteConfirmClick(this, item, view,
									position))
					.setNegativeButton("取消",
							new PhotoDeleteCancelClick(this)).show();
			break;
		case 1:
			MessageListAdapter2.copyToClipboard(item.getShareUrl(), owner.adapter.context);
			// pasteMode is static and is set only after copyToClipboard returns.
			LeaveMessageActivity3.pasteMode = 2;
			break;
		case 2:
			owner.adapter.openFriendList(2, item.getShareUrl());
			break;

		case 3:
			// The save runs on its own thread, while the toast, built from the external storage
			// directory path, appears at once without waiting for it.
			final String path = item.getShareUrl();
			new PhotoSaveThread(this, path).start();
			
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

/*
 * Carries out the video long-press menu choice using the item's share URL. Index 0 confirms
 * deletion through VideoDeleteConfirmClick or VideoDeleteCancelClick. Index 1 copies the URL and
 * sets paste mode 2, index 2 opens the friend list with first argument 2, and index 3 saves the
 * URL on a VideoSaveThread2.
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

class VideoMenuClick implements DialogInterface.OnClickListener {

	final VideoMenuLongClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	VideoMenuClick(VideoMenuLongClick owner, ItemInfo2 item, View view,
			int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes R.array.item_photo_menu_items, the same array the photo and audio menus
		// show.
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.adapter.context)
					.setMessage("确定要删除吗？")
					.setPositiveButton("确定",
							new VideoDeleteConfirmClick(this, item, view,
									position))
					.setNegativeButton("取消",
							new VideoDeleteCancelClick(this)).show();
			break;
		case 1:
			MessageListAdapter2.copyToClipboard(item.getShareUrl(), owner.adapter.context);
			LeaveMessageActivity3.pasteMode = 2;
			break;
		case 2:
			owner.adapter.openFriendList(2, item.getShareUrl());
			break;
		case 3:
			final String path = item.getShareUrl();
			// start returns at once, so the toast naming the DCIM/Camera folder under external
			// storage is shown without waiting for the save.
			new VideoSaveThread2(this,path).start();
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

/*
 * Acts on the entry chosen in a file row's long-press menu; every action except delete uses the
 * item's share URL. Index 0 asks for confirmation with FileDeleteConfirmClick and
 * FileDeleteCancelClick. Index 1 copies the URL and sets the static paste mode to 1. Index 2 sends
 * the URL to the adapter's friend list with first argument 1.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

class FileMenuClick implements DialogInterface.OnClickListener {

	final FileMenuLongClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	FileMenuClick(FileMenuLongClick owner, ItemInfo2 item, View view,
			int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes R.array.item_file_menu_items; other values do nothing.
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.adapter.context)
					.setMessage("确定删除该文件吗？")
					.setPositiveButton("确定",
							new FileDeleteConfirmClick(this, item, view,
									position))
					.setNegativeButton("取消",
							new FileDeleteCancelClick(this)).show();
			break;
		case 1:
			MessageListAdapter2.copyToClipboard(item.getShareUrl(), owner.adapter.context);
			LeaveMessageActivity3.pasteMode = 1;
			break;
		case 2:
			owner.adapter.openFriendList(1, item.getShareUrl());
			break;
		default:
			break;
		}
	}

}

/*
 * Handles the entry picked from a delete-only long-press menu. Only index 0 does anything: it
 * opens a confirmation whose buttons are DeleteConfirmClick and DeleteCancelClick.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class DeleteMenuClick implements DialogInterface.OnClickListener {

	final DeleteMenuLongClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	DeleteMenuClick(DeleteMenuLongClick owner, ItemInfo2 item, View view,
			int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped index in R.array.item_delete_menu_items; every other index falls
		// through to the empty default.
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.adapter.context)
					.setMessage("确定要删除吗？")
					.setPositiveButton("确定",
							new DeleteConfirmClick(this, item, view, position))
					.setNegativeButton("取消", new DeleteCancelClick(this))
					.show();
			break;
		default:
			break;
		}
	}

}

/*
 * Handles the choice in the options dialog opened by ProgramLongClickListener. Option 0 opens a
 * delete confirmation wired to ProgramConfirmClickListener and ProgramCancelClickListener. Option
 * 1 resets the item to "0%", refreshes the list and posts message 24 with re_index and imagetime
 * to the adapter's handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

//项目长按事件对话框选项
final class ProgramDialogClickListener implements
		DialogInterface.OnClickListener {
	final ProgramLongClickListener outer;
	private final ItemInfo2 item;
	private final int position;
	private final View view;

	ProgramDialogClickListener(ProgramLongClickListener outer,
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
							new ProgramConfirmClickListener(this, item, view,
									position))
					.setNegativeButton(
							"取消",
							new ProgramCancelClickListener(
									this)).show();

			break;
		case 1:// 重发
			// The label needs ".cache" after its last slash: "/x/456.cache" yields "456", and a
			// label lacking ".cache" makes substring throw.
			String str = null;
			// 取出缓存文件名，作为 imagetime 交给重发处理
			str = item.getLabel().substring(
					item.getLabel().lastIndexOf("/") + 1,
					item.getLabel().indexOf(".cache"));
			item.setSelected(false);
			// Unselecting and setting "0%" before the refresh means the row redraws before the
			// handler receives the resend request.
			item.setOwner("0%");
			outer.adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 24;
			Bundle b = new Bundle();
			b.putInt("re_index", position);
			b.putString("imagetime", str);
			msg.setData(b);
			outer.adapter.handler.sendMessage(msg);
			break;
		}

	}
}

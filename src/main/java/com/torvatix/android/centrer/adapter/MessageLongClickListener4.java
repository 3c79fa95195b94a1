/*
 * Long-press handler for a voice message. It opens the options dialog from
 * R.array.select_dialog_items_3, the list whose third entry maps to copy in
 * MessageDialogClickListener. It passes the item, position and the pressed view's parent along,
 * and returns false so the press is not consumed.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

// 长按消息
	//长按语音消息弹出处理
final class MessageLongClickListener4 implements
		View.OnLongClickListener {

	final MessageListAdapter2 adapter;
	private final ItemInfo2 item;
	private final int position;

	MessageLongClickListener4(MessageListAdapter2 adapter,
			ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Only one level up here, while the other message handlers go up two.
		View view = (View) v.getParent();

		AlertDialog.Builder dialog = new AlertDialog.Builder(
				adapter.context);
		dialog.setTitle(R.string.dialog_options_title)
				.setItems(R.array.select_dialog_items_3, new MessageDialogClickListener(this,
						item, position, view)).create().show();
		return false;
	}
}

/*
 * Long-press handler for an image in a message row. It shows an options dialog listing
 * R.array.select_dialog_items_0 and passes the choice, with the item, position and the pressed
 * view's parent, to ChatHolderWrapper.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

// 图片长按弹出对话框处理
 final class ImageLongClickListener5 implements
		View.OnLongClickListener {
	final MessageListAdapter2 adapter;
	private final ItemInfo2 item;
	private final int position;

	ImageLongClickListener5(MessageListAdapter2 adapter,
			ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view) {
		// One level up, not the pressed image itself, is the view carried into the delete path.
		View v = (View) view.getParent();

		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.dialog_options_title)
				.setItems(R.array.select_dialog_items_0, new ChatHolderWrapper(this,
						item, position, v))
				.create().show();
		// Returning false reports the long press as not consumed.
		return false;
	}

}

/*
 * Long-press handler that opens the options dialog from R.array.select_dialog_items_0. It passes
 * the item, position and the pressed view's grandparent to ProgramDialogClickListener, and returns
 * false so the press is not reported as consumed.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

//项目长按事件
 final class ProgramLongClickListener implements
		View.OnLongClickListener {
	final MessageListAdapter2 adapter;
	private final ItemInfo2 item;
	private final int position;

	ProgramLongClickListener(MessageListAdapter2 adapter,
			ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Two levels up; this view is what ProgramConfirmClickListener later gives to
		// startItemAnimation.
		View view = (View) (View) v
				.getParent().getParent();

		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.dialog_options_title)
				.setItems(R.array.select_dialog_items_0, new ProgramDialogClickListener(this,
						item, position, view)).create().show();
		return false;
	}
}

/*
 * Positive button of the delete confirmation opened from ProgramDialogClickListener. It reaches
 * the adapter through two outer links and deletes the item. It then captures the list view's saved
 * state and passes it, with the row view and position, to startItemAnimation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

//确定删除该条消息
final class ProgramConfirmClickListener implements
		DialogInterface.OnClickListener {
	final ProgramDialogClickListener outer;
	private final ItemInfo2 item;
	private final View view;
	private final int position;

	ProgramConfirmClickListener(ProgramDialogClickListener dialogListener,
			ItemInfo2 item, View view, int position) {
		this.outer = dialogListener;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface click, int which) {
		MessageListAdapter2.deleteMessage(outer.outer.adapter, item);
		// The state is captured only after deleteMessage is done, immediately before the animation
		// starts.
		Parcelable p = outer.outer.adapter.listView
				.onSaveInstanceState();
		int firstVisiblePosition = outer.outer.adapter.listView
				.getFirstVisiblePosition();
		MessageListAdapter2.startItemAnimation(outer.outer.adapter,
				outer.outer.adapter.items, view,
				position, p );
	}
}

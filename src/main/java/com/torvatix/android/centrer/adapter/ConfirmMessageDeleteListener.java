/*
 * Positive-button handler of the confirmation dialog opened from MessageDeleteDialogListener. It
 * deletes the captured item through the adapter reached via deleteListener.optionsListener, then
 * passes the saved list state to that adapter's item animation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ConfirmMessageDeleteListener implements
		DialogInterface.OnClickListener {
	final MessageDeleteDialogListener deleteListener;
	private final ItemInfo2 info2;
	private final ListView listView;
	private final List list;
	private final View view1;
	private final int index;

	/**
	 * The arguments are stored as given and read only when the button is pressed, so the index and
	 * view must still describe the same row at that time.
	 */
	ConfirmMessageDeleteListener(MessageDeleteDialogListener paramDeleteListener,
			ItemInfo2 paramItemInfo2,
			ListView paramListView, List paramList, View paramView,
			int paramInt) {
		this.deleteListener = paramDeleteListener;
		this.info2 = paramItemInfo2;
		this.listView = paramListView;
		this.list = paramList;
		this.view1 = paramView;
		this.index = paramInt;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
		// The item is removed first, then the list's scroll state is saved and passed with list,
		// view and index to startItemAnimation.
		MessageAdapter.deleteMessage(deleteListener.optionsListener.adapter, info2);
		// The list state is read only after deleteMessage returns.
		Parcelable mParcelable = this.listView.onSaveInstanceState();
		this.listView.getFirstVisiblePosition();
		MessageAdapter.startItemAnimation(deleteListener.optionsListener.adapter, list,
				view1, index, mParcelable);
		
	}
}

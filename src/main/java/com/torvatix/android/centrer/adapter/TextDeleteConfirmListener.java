package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

/**
 * Confirm button of the text delete dialog.
 */
final class TextDeleteConfirmListener implements OnClickListener {

    final TextDeleteMenuClickListener owner;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    private final View view;
    private final int position;

	TextDeleteConfirmListener(TextDeleteMenuClickListener owner, ItemInfo2 item, ListView listView, List list, View view, int position) {
		this.owner = owner;
		this.item = item;
		this.listView = listView;
		this.list = list;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {						
		// The delete request is sent first. The list state is saved before the animated removal, so
		// the refresh that follows can bring back the scroll position.
		MessageAdapter.deleteMessage(owner.handler.adapter, item);				
		Parcelable state = listView.onSaveInstanceState(); 
		listView.getFirstVisiblePosition();		   				       
        MessageAdapter.startItemAnimation(owner.handler.adapter, list, view, position, state);	
	}
}

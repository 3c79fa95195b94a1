/*
 * Handles a choice in a message's option dialog. Only choice 0 has an effect: it opens a
 * confirmation dialog whose positive button runs ConfirmMessageDeleteListener with the same item,
 * list view, list, row view and index, and whose negative button runs CancelMessageDeleteListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MessageDeleteDialogListener implements DialogInterface.OnClickListener {
	
	final MessageMenuHandler optionsListener;
	private final ItemInfo2 info2;
	private final ListView listView;
	private final List list;
	private final View view1;
	private final int index;
	
	 MessageDeleteDialogListener(MessageMenuHandler paramOptionsListener,
			ItemInfo2 paramItemInfo2,
			ListView paramListView, List paramList, View paramView,
			int paramInt) {
		this.optionsListener = paramOptionsListener;
		this.info2 = paramItemInfo2;
		this.listView = paramListView;
		this.list = paramList;
		this.view1 = paramView;
		this.index = paramInt;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
		// There is no default case, so any choice other than 0 leaves the switch without effect.
		switch (paramInt) {
	      case 0:
	      
	        new AlertDialog.Builder(optionsListener.adapter.context).setMessage(R.string.deleteMessage).setPositiveButton("确定", new ConfirmMessageDeleteListener(this, info2, listView, list, view1, index)).setNegativeButton("取消", new CancelMessageDeleteListener(this)).show();
	        
	         return;
	      }
		
	}

}

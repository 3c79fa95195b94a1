/*
 * Long-press listener that shows the resend menu for a list item and forwards the pick to
 * ItemResendMenuClick. ItemResendMenuClick reaches the adapter through this listener's owner
 * field.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class ItemMenuLongClick implements View.OnLongClickListener {

	final MessageListAdapter2 owner;
	private final  ItemInfo2 item;
	private final  int position;
	
	ItemMenuLongClick(MessageListAdapter2 owner,ItemInfo2 item,int position) {
		this.owner = owner;
		this.item= item;
		this.position=position;
	}

	@Override
	public boolean onLongClick(View arg0) {
		// The pressed view's parent becomes the row view used if the item is later deleted.
		View view = (View) arg0.getParent();
		new AlertDialog.Builder(owner.context)
				.setTitle(R.string.item_operation_title)
				.setItems(
						R.array.item_resend_menu_items,
						new ItemResendMenuClick(this,item,
								position,view)).create().show();
		return false;
	}
}

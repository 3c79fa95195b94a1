/*
 * Long-press listener for a video row that opens the item menu and passes the choice to
 * VideoMenuClick.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class VideoMenuLongClick implements View.OnLongClickListener{
	private final ItemInfo2 item;
	private final int position;
	final MessageListAdapter2 adapter;
	
	VideoMenuLongClick(MessageListAdapter2 adapter,ItemInfo2 item,int position){
		this.adapter = adapter;
		this.item=item;
		this.position=position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// As in the photo listener, the row view is the pressed view's grandparent; a confirmed
		// delete passes it to startItemAnimation.
		View view = (View) v.getParent().getParent();
		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.item_operation_title)
				.setItems(
						R.array.item_photo_menu_items,
						new VideoMenuClick(this,item,view,position)).create().show();
		return false;
	}


}

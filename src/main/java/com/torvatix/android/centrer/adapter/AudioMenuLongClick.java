/*
 * Long-press listener for an audio row that opens a titled item menu and hands the choice to
 * AudioMenuClick.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class AudioMenuLongClick implements View.OnLongClickListener{
	private final ItemInfo2 item;
	private final int position;
	final MessageListAdapter2 adapter;
	
	AudioMenuLongClick(MessageListAdapter2 adapter,ItemInfo2 item,int position){
		this.adapter = adapter;
		this.item=item;
		this.position=position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// The pressed view's parent is passed on as the row view, which a confirmed delete later
		// gives to startItemAnimation.
		View view = (View) v.getParent();
		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.item_operation_title)
				.setItems(
						R.array.item_photo_menu_items,
						new AudioMenuClick(this,item,view,position)).create().show();
		// Returning false reports the long click as not consumed.
		return false;
	}


}

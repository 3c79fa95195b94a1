/*
 * Long-press listener for a file row that shows the file menu and passes the choice to
 * FileMenuClick.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class FileMenuLongClick implements View.OnLongClickListener{
	private final ItemInfo2 item;
	private final int position;
	final MessageListAdapter2 adapter;
	
	FileMenuLongClick(MessageListAdapter2 adapter,ItemInfo2 item,int position){
		this.adapter = adapter;
		this.item=item;
		this.position=position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// The pressed view's parent is the row view later given to startItemAnimation if the file
		// is deleted.
		View view = (View) v.getParent();
		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.item_operation_title)
				.setItems(
						R.array.item_file_menu_items,
						new FileMenuClick(this,item,view,position)).create().show();
		// Returns false, so the long click counts as not consumed.
		return false;
	}


}

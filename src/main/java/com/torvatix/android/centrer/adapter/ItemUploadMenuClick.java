/*
 * Handles the menu choice for one item, reaching the adapter through ItemLongClickListener3. Index
 * 0 opens a confirmation from R.string.confirmDeleteMessage, with ListRefreshClickListener and
 * NoOpOwnerClickListener as its buttons. Index 1 derives imagetime from the item's label,
 * unselects the item and queues message 24 on the adapter's handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class ItemUploadMenuClick implements DialogInterface.OnClickListener {

	final ItemLongClickListener3 owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;
	
	ItemUploadMenuClick(ItemLongClickListener3 owner,ItemInfo2 item,int position,View view) {
		this.owner =  owner;
		this.item=item;
		this.position=position;
		this.view=view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.adapter.context)
			.setMessage(R.string.confirmDeleteMessage).setPositiveButton("确定",new ListRefreshClickListener(this,item,view,position))
			.setNegativeButton("取消",new NoOpOwnerClickListener(this)).show();
			break;
		case 1:
			// imagetime is the label text between its last slash and the first ".cache", so
			// "/dir/abc.cache" gives "abc". With no slash it starts at index 0. A label without
			// ".cache" after its last slash makes substring throw.
			String imagetime = item.getLabel().substring(item.getLabel().lastIndexOf("/") + 1, item.getLabel().indexOf(".cache"));
			item.setSelected(false);
			// Progress shows "0%" before message 24 carries the position and imagetime to the
			// adapter handler.
			item.setOwner("0%");
			owner.adapter.notifyDataSetChanged();
			Message message = new Message();
			message.what=24;
			Bundle data = new Bundle();
			data.putInt("re_index", position);
			data.putString("imagetime", imagetime);
			message.setData(data);
			owner.adapter.handler.sendMessage(message);
			break;
		default:
			break;
		}
	}

}

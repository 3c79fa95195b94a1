/*
 * Turns a menu-request message into an item menu. msg.obj is the tapped view, msg.arg1 the index
 * into list, and msg.what picks the kind: 0 for text, 1 for image and 2 for a third set. The menu
 * array and the click listener depend on whether the item is editable and whether it is selected.
 * Each listener keeps this handler, and through it reaches the adapter's context and refresh.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class MessageMenuHandler extends Handler {

    final MessageAdapter adapter;
    private final List list;
    /**
     * Passed on as replyHandler to the listeners that post message 79 with re_index.
     */
    private final Handler handler;
    private final ListView listView;

	MessageMenuHandler(MessageAdapter adapter, List list, Handler handler, ListView listView) {
		this.adapter = adapter;
		this.list = list;
		this.handler = handler;
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// v's parent is the row layout; that parent is handed to the confirm listeners as the view
		// to animate away.
		final View v = (View) msg.obj;
		
		// arg1 must be a valid index into list, or get throws before any menu is shown.
		final ItemInfo2 item = (ItemInfo2)list.get(msg.arg1);
		final int position = msg.arg1;

		// The adapter's ownMessageCurrent is overwritten on every message with the item's editable
		// flag.
		adapter.ownMessageCurrent = item.isEditable() ? true : false;
		switch (msg.what) {

		case 0:
			final View parentLayout = (View)v.getParent();

			// Editable items get the two-choice copy and friend-list menu; the others get a delete
			// menu whose array depends on selection.
			if(adapter.ownMessageCurrent) {
				new AlertDialog.Builder(adapter.context).setTitle(R.string.title_menu_item).setItems(R.array.array_menu_text, new TextMenuClickListener2(this, v)).create().show();
			}else {
				
				if (item.isSelected()) {
					new AlertDialog.Builder(adapter.context).setTitle(R.string.title_menu_item).setItems(R.array.array_menu_text_resend, new DeleteMenuClickListener(this, item, position, handler, v, this.listView, this.list,parentLayout)).create().show();
				} else {
					new AlertDialog.Builder(adapter.context).setTitle(R.string.title_menu_item).setItems(R.array.array_menu_text2, new TextDeleteMenuClickListener(this, v, item, this.listView, this.list, parentLayout,  position)).create().show();
				}
			}
			break;
			case 2:
				

				final View parentLayout2 = (View)v.getParent();
				// For what 2, editable items get no menu at all.
				if(!adapter.ownMessageCurrent) {
				if(item.isSelected()) {
					new AlertDialog.Builder(adapter.context)
						.setTitle(R.string.title_menu_item)
						.setItems(R.array.array_menu_image_resend, 
								new MessageActionDialogListener(this, item, position, handler, this.listView, this.list, parentLayout2))
						.create().show();
				} else {
					new AlertDialog.Builder(adapter.context)
						.setTitle(R.string.title_menu_item)
						.setItems(R.array.array_menu_text_receive, 
								new MessageDeleteDialogListener(this, item, this.listView, this.list, parentLayout2,  position))
						.create().show();
				}
				}
				break;
			case 1:
				final View parentLayout1 = (View)v.getParent();
				// Same split as case 0, but with image listeners that read the URL from the view's
				// tag.
				if(adapter.ownMessageCurrent) {
					new AlertDialog.Builder(adapter.context).setTitle(R.string.title_menu_item).setItems(R.array.array_menu_image, new ImageMenuClickListener3(this, v)).create().show();
				}else {
				
					if (item.isSelected()) {
						new AlertDialog.Builder(adapter.context).setTitle(R.string.title_menu_item).setItems(R.array.array_menu_image_resend, new ResendMenuClickListener(this, item, position, handler, this.listView, this.list,parentLayout1)).create().show();
					}else {
						new AlertDialog.Builder(adapter.context).setTitle(R.string.title_menu_item).setItems(R.array.array_menu_image3, new ImageSaveMenuClickListener(this, v, item, this.listView, this.list, parentLayout1,  position)).create().show();
					}
				}
				break;
		}
	}
}

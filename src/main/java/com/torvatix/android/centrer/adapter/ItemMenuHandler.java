/*
 * Opens the options dialog for a tapped chat entry. msg.obj carries the clicked view, msg.arg1 the
 * row position in the shared item list, and msg.what the content kind: 0 for text, 1 for images,
 * or 2. The item's editable flag, copied into adapter.isLeftItem, and its selected flag decide
 * which string array lists the options and which click listener handles them. Each listener
 * receives this handler so it can reach the adapter and its context.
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

final class ItemMenuHandler extends Handler {

    final ChatAdapter adapter;

    private final ListView listView;

    private final List<ItemInfo2> items;

    private final Handler handler;

    ItemMenuHandler(final ChatAdapter adapter, final List<ItemInfo2> items, final ListView listView,
            final Handler handler) {
        super();
        this.adapter = adapter;
        this.items = items;
        this.listView = listView;
        this.handler = handler;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final View view = (View) msg.obj;
        // arg1 must be a valid index into items; it is used both to fetch the item and as the
        // position handed to each listener.
        final com.torvatix.android.centrer.model.ItemInfo2 item = this.items.get(msg.arg1);
        final int position = msg.arg1;
        // Stored on the adapter, so the most recently handled message decides the value any other
        // reader of isLeftItem sees.
        this.adapter.isLeftItem = item.isEditable();
        switch (msg.what) {
            // For what 2, editable items get ShareMenuClickListener2 over addtext_item. Otherwise,
            // selected items get del_item with ItemMenuClickListener7, and unselected ones get
            // addtext_item with TextMenuClickListener4.
            case 2:
                // The parent of the clicked view is what the delete path later animates, so the
                // view must already be attached to a row.
                final View parent_view = (View) view.getParent();
                if (this.adapter.isLeftItem) {
                    new AlertDialog.Builder(this.adapter.context).setTitle(
                        R.string.operation).setItems(R.array.addtext_item,new ShareMenuClickListener2(this,item, this.listView, this.items,parent_view,position)).create().show();
                } else {
                    // Only the selected branches pass this.handler on; in the text and image cases
                    // those listeners use it to post message 79 with the position.
                    if (item.isSelected()) {
                      new AlertDialog.Builder(this.adapter.context).setTitle(
                              R.string.operation).setItems(
                          R.array.del_item, new ItemMenuClickListener7(this,item, position, this.handler,this.listView, this.items,parent_view)).create().show();

                    } else {
                        new AlertDialog.Builder(this.adapter.context).setTitle(
                                R.string.operation).setItems(R.array.addtext_item,new TextMenuClickListener4(this,item, this.listView, this.items,parent_view,position)).create().show();

                    }
                }
                break;
            case 1:// 处理图片消息点击事件
                // The clicked view itself is passed to the image listeners because they read the
                // image string from its tag.
                final View parentview_1 = (View) view.getParent();
                if (this.adapter.isLeftItem) {
                    new AlertDialog.Builder(this.adapter.context).setTitle(
                        R.string.operation).setItems(R.array.img_item,new ImageMenuClickListener5(this,view, item, this.listView, this.items,parentview_1,position)).create().show();

                } else {
                    // Selected, non-editable images use del_item with VideoMenuClickListener2;
                    // unselected ones use ImageMenuClickListener6.
                    if (item.isSelected()) {
                        new AlertDialog.Builder(this.adapter.context).setTitle(
                                R.string.operation).setItems(
                            R.array.del_item,new VideoMenuClickListener2(this,item, position, this.handler, this.listView, this.items,parentview_1)).create().show();
                    } else {
                        new AlertDialog.Builder(this.adapter.context).setTitle(
                                R.string.operation).setItems(R.array.img_item,new ImageMenuClickListener6(this,view, item, this.listView, this.items,parentview_1,position)).create().show();

                    }
                }
                break;
            case 0:// 处理文本消息点击事件
                // Editable text uses ItemMenuClickListener6 and unselected non-editable text uses
                // ItemOptionClickListener, both over text_item; selected text gets del_text_item
                // with ItemDialogClickListener2.
                final View parentView = (View) view.getParent();
                if (this.adapter.isLeftItem) {
                    new AlertDialog.Builder(this.adapter.context).setTitle(
                        R.string.operation).setItems(R.array.text_item,new ItemMenuClickListener6(this,view, item, this.listView, this.items,parentView,position)).create().show();

                } else {
                    if (item.isSelected()) {
                        new AlertDialog.Builder(this.adapter.context).setTitle(
                                R.string.operation).setItems(
                            R.array.del_text_item,new ItemDialogClickListener2(this,item, position, this.handler,view, this.listView, this.items,parentView)).create().show();
                    } else {
                        new AlertDialog.Builder(this.adapter.context).setTitle(
                                R.string.operation).setItems(R.array.text_item,new ItemOptionClickListener(this,view, item, this.listView, this.items,parentView,position)).create().show();

                    }
                }
                break;
            // Any other what value shows no dialog, although the item lookup above has already
            // run.
            default:
                break;
        }
    }
}

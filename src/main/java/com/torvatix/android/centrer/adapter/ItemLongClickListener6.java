/*
 * Long-press handler for a chat row. It shows an options dialog built from select_dialog_items_0
 * and hands the choice, with the item, its index and the row view, to ItemMenuClickListener3.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * 长按事件监听器
 *
 */
final class ItemLongClickListener6 implements View.OnLongClickListener {
    
    private final int index;
    
    private final ItemInfo2 entity;
    
    final ChatAdapter owner;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param entity
     * @param index
     */
    ItemLongClickListener6(ChatAdapter owner, ItemInfo2 entity, int index) {
        this.owner = owner;
        this.entity = entity;
        this.index = index;
    }
    
    /**
     * 长按弹出操作菜单
     */
    public boolean onLongClick(View view) {
        // The grandparent of the pressed view is taken as the row view that ReloadOnClick later
        // animates.
        View parentView = (View) view.getParent().getParent();
        new AlertDialog.Builder(this.owner.context).setTitle(R.string.dialog_options_title)
                                            .setItems(R.array.select_dialog_items_0, 
                                                      new ItemMenuClickListener3(this, this.entity, this.index, parentView))
                                            .create().show();
        // Returning false marks the long press as not consumed.
        return false;
    }
}

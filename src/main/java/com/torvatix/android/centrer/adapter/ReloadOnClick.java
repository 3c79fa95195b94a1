/*
 * Confirm button of the delete dialog opened by ItemMenuClickListener3. It passes the entity to
 * ChatAdapter.sendItemMessage and saves the list view's state. It then calls
 * ChatAdapter.startItemAnimation with the items, the row view, its index and that saved state, so
 * the list's scroll position can be put back once the row is gone.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ReloadOnClick implements DialogInterface.OnClickListener {

    final ItemMenuClickListener3 owner;
    
    private final ItemInfo2 entity;
    
    private final View view;
    
    private final int index;

    /**
     * 构造函数
     * 
     * @param owner
     * @param entity
     * @param view
     * @param index
     */
    ReloadOnClick(ItemMenuClickListener3 owner, ItemInfo2 entity, View view, int index) {
        this.owner = owner;
        this.entity = entity;
        this.view = view;
        this.index = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        
        // The ChatAdapter is reached through ItemMenuClickListener3 and then
        // ItemLongClickListener6.
        ChatAdapter.sendItemMessage(this.owner.owner.owner, this.entity);
        
        // 保存列表首显示单元格索引值和顶部坐标值等状态信息
        Parcelable listState = this.owner.owner.owner.listView.onSaveInstanceState();
        @SuppressWarnings("unused")
        int oldFirsIndex = this.owner.owner.owner.listView.getFirstVisiblePosition();
        
        // 恢复列表的状态信息
        ChatAdapter.startItemAnimation(this.owner.owner.owner, 
                                         this.owner.owner.owner.items, 
                                         this.view, 
                                         this.index, 
                                         listState);
    }
}

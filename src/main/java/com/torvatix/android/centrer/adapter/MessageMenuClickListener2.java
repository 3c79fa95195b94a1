/*
 * Handles the choice from ItemLongClickListener5's options dialog. Option 0 asks for delete
 * confirmation, which continues in ConfirmClickListenerS. Option 1 resends a draft by posting what
 * = 22 to the owner adapter's handler with the row index. Option 2 copies the entity's share url
 * text through MediaListAdapter.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * 选项菜单点击监听器
 *
 */
final class MessageMenuClickListener2 implements DialogInterface.OnClickListener {
    
    private final int index;
    
    private final View view;
    
    private final ItemInfo2 entity;

    final ItemLongClickListener5 owner;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param entity
     * @param index
     * @param view
     */
    MessageMenuClickListener2(ItemLongClickListener5 owner, ItemInfo2 entity, int index, View view) {
        this.owner = owner;
        this.entity = entity;
        this.index = index;
        this.view = view;
    }
    
    /**
     * 选项点击监听
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.context).setMessage(R.string.dialog_confirm_delete);
            // 确认按钮点击监听器
            DialogInterface.OnClickListener pbk = new ConfirmClickListenerS(this, this.entity, this.view, this.index);
            // A null cancel listener means the button only dismisses the dialog.
            builder.setPositiveButton("确定", pbk).setNegativeButton("取消", null).show();
            break;
        case 1:
            // The row is redrawn with selection cleared and the visible flag set before the resend
            // request is posted. Unlike the image variant, no imagetime is sent.
            this.entity.setSelected(false);
            this.entity.setVisible(true);
            this.owner.owner.notifyDataSetChanged();
            Message args = new Message();
            args.what = 22; // 草稿状态重新发送消息常量
            Bundle bundle = new Bundle();
            bundle.putInt("re_index", this.index);
            args.setData(bundle);
            this.owner.owner.handler.sendMessage(args);
            break;
        case 2:
            // currentPosition is set to 1 only after the copy.
            MediaListAdapter.copyText(this.entity.getShareUrl(), this.owner.owner.context);
            LeaveMessageActivity.currentPosition = 1;
            break;
        default:
            break;
        }
    }
}

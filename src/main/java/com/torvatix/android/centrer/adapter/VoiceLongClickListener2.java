/*
 * On a long press of a voice message, shows the message_menu02 dialog and passes the item, the
 * position and the row view to VoiceMenuClickListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

// 语音长按监听事件 - 显示操作菜单（删除、重新发送）
final class VoiceLongClickListener2 implements View.OnLongClickListener {
    final MessageAdapter adapter;
    private final ItemInfo2 item;
    private final int position;

    VoiceLongClickListener2(MessageAdapter messageAdapter, ItemInfo2 itemInfo, int pos) {
        this.adapter = messageAdapter;
        this.item = itemInfo;
        this.position = pos;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Like the image listener, this goes up two parent levels, and the cast needs the
        // grandparent to be a View.
        View parentView = (View) view.getParent().getParent();
        new AlertDialog.Builder(this.adapter.context).setTitle(R.string.tips).setItems(R.array.message_menu02, new VoiceMenuClickListener(this, this.item, this.position, parentView)).create().show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}

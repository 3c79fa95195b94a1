/*
 * Acts on the entry picked in an image row's menu, reading the picture path from a keyed tag on
 * the image view. Entry 0 asks for confirmation and gives DeleteConfirmListener4 the item, list
 * view, backing list, anchor view and position. Entries 1 to 3 pass the same path to
 * ChatAdapter.copyToClipboard, to openFriendList with mode 2, or to a SaveImageThread4.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;

import java.util.List;

/**
 * Handles the context menu actions for an image row: delete, copy, forward and save.
 */
final class ImageMenuClickListener6 implements DialogInterface.OnClickListener {
    final ItemMenuHandler owner;
    private final View imageView;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    private final ListView listView;
    private final List items;
    private final View anchorView;
    private final int position;

    ImageMenuClickListener6(ItemMenuHandler owner, View imageView, com.torvatix.android.centrer.model.ItemInfo2 item, ListView listView, List items, View anchorView, int position) {
        this.owner = owner;
        this.imageView = imageView;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.anchorView = anchorView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        String imagePath;
        // Indexes above 3 fall through with no action.
        switch (arg1) {
            case 0:
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new DeleteConfirmListener4(this, item, listView, items, anchorView, position)).setNegativeButton("取消", new DeleteCancelListener4(this)).show();
                break;
            case 1:
                // The image path is a keyed tag stored under the picture view's id and must be a
                // String, or the cast throws.
                ChatAdapter.copyToClipboard((String) ((ImageView) this.imageView).getTag(R.id.tv_chatImageView1), this.owner.adapter.context);
                // pasteState is a static field on CCTVChatActivity, so setting it to 2 is seen by
                // every instance.
                CCTVChatActivity.pasteState = 2;
                break;
            case 2:
                this.owner.adapter.openFriendList(2, (String) ((ImageView) this.imageView).getTag(R.id.tv_chatImageView1));
                break;
            case 3:
                imagePath = (String) ((ImageView) this.imageView).getTag(R.id.tv_chatImageView1);
                // Saving runs on its own thread so the file work stays off the dialog's thread;
                // the toast below appears at once, without waiting for the save.
                new SaveImageThread4(this, imagePath).start();
                Toast.makeText(this.owner.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹", 1000).show();
                break;
        }
    }
}

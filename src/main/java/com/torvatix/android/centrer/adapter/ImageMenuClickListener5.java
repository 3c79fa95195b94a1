/*
 * Acts on the option picked from an image message's list, chosen by item index. Index 0 opens a
 * confirmation that ImageMenuConfirmListener carries out. Index 1 copies the image string stored
 * as a tag on the clicked view. Index 2 sends that string to the adapter's friend list with type
 * 2. Index 3 saves the image on an ImageSaveThread5 and shows a toast naming the camera folder
 * under external storage.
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
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ImageMenuClickListener5 implements DialogInterface.OnClickListener {

    final ItemMenuHandler menuHandler;
    private final View view;
    private final int position;
    private final ListView listView;
    private final List<ItemInfo2> items;
    /**
     * The clicked view's parent, which is passed on to the delete animation.
     */
    private final View parent_view;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    ImageMenuClickListener5(final ItemMenuHandler menuHandler,final View view,final com.torvatix.android.centrer.model.ItemInfo2 item,final ListView listView,final List<ItemInfo2> items,final View parent,final int position) {
        this.menuHandler = menuHandler;
        this.view = view;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.parent_view = parent;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            // Nothing is removed here; the item, list and parent view go only to the confirm
            // dialog, and deletion waits for its positive button.
            case 0:
                new AlertDialog.Builder(this.menuHandler.adapter.context).setMessage(
                    R.string.del_dig_message).setPositiveButton(
                    "确定", new ImageMenuConfirmListener(this, this.item, this.listView, this.items,this.parent_view,this.position))
                                                               .setNegativeButton(
                                                                   "取消", new ImageMenuCancelListener(this)).show();
                break;
            case 1:
                // The image string is a tag keyed by the picture view's id. The view must be an
                // ImageView and the tag a String.
                String strImgValue = (String) ((ImageView) this.view).getTag(R.id.tv_chatImageView1);
                ChatAdapter.copyToClipboard(strImgValue, this.menuHandler.adapter.context);
                // Records 2 in the shared static pasteState, while the text copy entries in this
                // package record 1.
                CCTVChatActivity.pasteState = 2;
                break;
            case 2:
                this.menuHandler.adapter.openFriendList(2, (String) ((ImageView) this.view).getTag(R.id.tv_chatImageView1));
                break;
            case 3:
                String tag = (String) ((ImageView) this.view).getTag(R.id.tv_chatImageView1);
                // The save runs off the UI thread, and the toast appears at once, before the save
                // has finished and whether or not it succeeds.
                new ImageSaveThread5(this, tag).start();
                Toast.makeText(this.menuHandler.adapter.context,
                        "图片保存至" + Environment.getExternalStorageDirectory().toString()
                                + "/DCIM/Camera/文件夹", 1000)
                        .show();
                break;
            default:
                break;
        }
    }
}

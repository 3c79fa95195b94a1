/*
 * Acts on a four-entry menu for an image message. Entry 0 asks for confirmation and then hands the
 * deletion to ItemSaveRefreshListener. Entry 1 copies the image URL to the clipboard and sets
 * LeaveMessageActivity3.pasteMode to 2. Entry 2 passes the URL to the adapter's openFriendList
 * with mode 2. Entry 3 starts SaveImageThread2 for the URL and shows a toast naming the target
 * folder.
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
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ImageOptionsListener implements DialogInterface.OnClickListener {
    final ItemActionHandler parent;

    /**
     * Entries 1 to 3 cast this to ImageView and expect its tag under R.id.tv_chatImageView1 to
     * hold the image URL as a String.
     */
    private final View imageView;
    private final ItemInfo2 mediaItem;
    private final ListView listView;
    private final List itemList;
    private final View itemView;
    private final int position;

    ImageOptionsListener(ItemActionHandler parent, View imageView, ItemInfo2 mediaItem, ListView listView, List itemList, View itemView, int position) {
        this.parent = parent;

        this.imageView = imageView;
        this.mediaItem = mediaItem;
        this.listView = listView;
        this.itemList = itemList;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                new AlertDialog.Builder(parent.owner.context)
                 .setMessage(R.string.delmsg)
                 .setPositiveButton("确定", new ItemSaveRefreshListener(this, mediaItem, listView, itemList, itemView, position))
                 .setNegativeButton("取消", new CancelImageListener(this))
                 .show();
                break;
            case 1:
            { // 复制
                ImageView imgView = (ImageView) imageView;
                // Reads the keyed tag rather than the plain tag, so the URL must have been stored
                // under this same id.
                String url = (String) imgView.getTag(R.id.tv_chatImageView1);
                MessageListAdapter2.copyToClipboard(url, parent.owner.context);

                LeaveMessageActivity3.pasteMode = 2;
            }
            break;
            case 2:
                ImageView shareImageView = (ImageView) imageView;
                String shareUrl = (String) shareImageView.getTag(R.id.tv_chatImageView1);

                parent.owner.openFriendList(2, shareUrl);
                break;
            case 3:
            { // 保存
                ImageView picView = (ImageView) imageView;
                String picUrl = (String) picView.getTag(R.id.tv_chatImageView1);
                // Saving runs on its own thread so that the dialog callback returns without
                // waiting; the toast appears right away, before the save finishes.
                new SaveImageThread2(this, picUrl).start();
                // The folder named in the message is the external storage directory followed by
                // /DCIM/Camera/.
                Toast.makeText(parent.owner.context, "图片保存至" + Environment.getExternalStorageDirectory().toString()
                        + "/DCIM/Camera/" + "文件夹", 1000).show();
            }
            break;
        }
    }
}

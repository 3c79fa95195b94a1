/*
 * Carries out the long-press menu for a picture row. Choice 0 copies the picture URL to the
 * clipboard, choice 1 forwards it through the friend list, and choice 2 saves it on a background
 * thread. Every choice reads the URL from the same tag on the pressed ImageView and reaches the
 * adapter through the owning ItemActionHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;

final class ImageItemMenuClickListener implements DialogInterface.OnClickListener {
    final ItemActionHandler owner;
    private final View view;

    ImageItemMenuClickListener(ItemActionHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: 
                // The URL is a tag keyed by the picture view's id, so the code that sets
                // the tag must use the same key.
                MessageListAdapter2.copyToClipboard((String)((ImageView)view).getTag(R.id.tv_chatImageView1), owner.owner.context);
                // Text copies set pasteMode to 1 and this picture copy sets 2, so the static value
                // records which kind was copied last.
                LeaveMessageActivity3.pasteMode = 2;
                break;

            case 1: 
                // The kind argument 2 marks a picture URL, while text forwards pass 1.
                owner.owner.openFriendList(2, (String)((ImageView)view).getTag(R.id.tv_chatImageView1));
                break;

            case 2: 
                // The save runs on a new thread, so this dialog callback returns without waiting
                // for it.
                final String imageUrl = (String)((ImageView)view).getTag(R.id.tv_chatImageView1);
                (new ImageSaveThread3(this, imageUrl)).start();
                // The toast appears as soon as the thread starts, before the save has finished,
                // and shows the external storage directory followed by a fixed subfolder path.
                Toast.makeText(owner.owner.context, (new StringBuilder("\u56FE\u7247\u4FDD\u5B58\u81F3")).append(Environment.getExternalStorageDirectory().toString()).append("/DCIM/Camera/\u6587\u4EF6\u5939").toString(), 1000).show();
                break;
        }
    }
}

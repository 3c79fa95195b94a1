/*
 * Dispatches a choice from ImageLongClickMenuB's dialog: index 0 asks for confirmation through
 * ConfirmClickListenerTd and CancelClickListenerTd, 1 puts the share URL on the clipboard, 2
 * passes it to openFriendList, and 3 starts ImageSaveThreadB with it and shows a toast. Other
 * indexes are ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageMenuClickListenerB implements DialogInterface.OnClickListener{
    final ImageLongClickMenuB outer;
    private final ItemInfo2 item;

    private final int position;
    private final View view;

    ImageMenuClickListenerB(ImageLongClickMenuB in$this_catstore, ItemInfo2 dempaty_item, View view1, int j)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        view = view1;
        position = j;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i) {
            case 0:
                // The confirmation dialog is built on the ChatAdapter's context, reached through
                // outer.outer, and the item, view and position are copied into the positive
                // listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(outer.outer.context);
                builder.setMessage(R.string.dialog_confirm_delete).setPositiveButton("\u786E\u5B9A", new ConfirmClickListenerTd(this, item, view, position));
                builder.setNegativeButton("\u53D6\u6D88", new CancelClickListenerTd(this));
                builder.show();
                break;

            case 1:
                ChatAdapter.copyToClipboard(item.getShareUrl(), outer.outer.context);
                // This is the same value ImageMenuClickListener4 uses, distinct from the 1 set by
                // ItemMenuClickListenerB.
                CCTVChatActivity.pasteState = 2;
                break;

            case 2:
                outer.outer.openFriendList(2, item.getShareUrl());
                break;

            case 3:
                String s = item.getShareUrl();
                (new ImageSaveThreadB(this, s)).start();
                // Shown without waiting for the save thread, so the message appears even if saving
                // later fails.
                Toast.makeText(outer.outer.context, (new StringBuilder()).append("\u56FE\u7247\u4FDD\u5B58\u81F3").append(Environment.getExternalStorageDirectory().toString()).append("/DCIM/Camera/\u6587\u4EF6\u5939").toString(), 1000).show();
                break;

            default:
                break;
        }

    }


}

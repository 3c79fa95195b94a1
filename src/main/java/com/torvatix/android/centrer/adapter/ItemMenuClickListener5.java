/*
 * Acts on the option picked in the chat item menu that ItemLongClickListener7 opens, keyed by the
 * index in that array. Index 0 asks for confirmation through ConfirmActionListener and
 * CancelClickListener. Index 1 copies the remark to the clipboard. Index 2 opens the friend list
 * with the remark. Index 3 saves the shared image on a SaveImageThread3.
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

final class ItemMenuClickListener5 implements DialogInterface.OnClickListener {
    final ItemLongClickListener7 parentListener;

    private final ItemInfo2 message;
    private final View itemView;
    private final int position;

    ItemMenuClickListener5(final ItemLongClickListener7 parentListener, final ItemInfo2 message, final View itemView, final int position) {
        this.parentListener = parentListener;
        this.message = message;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Any index other than 0 to 3 does nothing.
        switch (which) {
            case 0: {
                // Nothing is changed yet; the delete work runs only if the positive button's
                // ConfirmActionListener fires.
                new AlertDialog.Builder(this.parentListener.adapter.context).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new ConfirmActionListener(this, this.message, this.itemView, this.position)).setNegativeButton("取消", new CancelClickListener(this)).show();
                break;
            }
            case 1: {
                ChatAdapter.copyToClipboard(this.message.getRemark(), this.parentListener.adapter.context);
                // The static copyFlag on CCTVChatActivity is set to 1 after each copy, so that
                // activity can see that a copy happened.
                CCTVChatActivity.copyFlag = 1;
                break;
            }
            case 2: {
                this.parentListener.adapter.openFriendList(1, this.message.getRemark());
                break;
            }
            case 3: {
                final String path = this.message.getShareUrl();
                new SaveImageThread3(this, path).start();
                // The toast is shown right after the thread starts, without waiting for it; the
                // folder shown is the external storage root plus /DCIM/Camera/.
                Toast.makeText(this.parentListener.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹", 1000).show();
                break;
            }
        }
    }
}

/*
 * Handles the image menu from ImageLongClickListener4. It carries the entity, row view and
 * position forward so the delete confirmation can act on the same row.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageMenuListener2  implements DialogInterface.OnClickListener{
    final ImageLongClickListener4 parent;
    private final ItemInfo2 entity;
    private  final View view;
    private final int position;

    ImageMenuListener2(ImageLongClickListener4 parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 asks for confirmation with the del_file_msg message. The "确定" button runs
        // ImageConfirmListener2 and "取消" runs ImageCancelListener2. Other indexes do nothing.
        switch (which){
            case 0:
                new AlertDialog.Builder(parent.adapter.context).setMessage(R.string.del_file_msg).setPositiveButton("确定",new ImageConfirmListener2(this, entity, view, position))
                        .setNegativeButton("取消", new ImageCancelListener2(this)).show();
                break;
        }
    }
}

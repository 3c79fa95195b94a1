/*
 * Dialog button handler that holds an ImageSaveMenuClickListener but has an empty onClick, so
 * pressing the button only lets the dialog close.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class EmptyDialogClickListener implements OnClickListener 
{
    final ImageSaveMenuClickListener dialogListener;

    EmptyDialogClickListener(ImageSaveMenuClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
    }

}

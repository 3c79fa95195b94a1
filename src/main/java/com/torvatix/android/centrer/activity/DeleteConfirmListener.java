/*
 * Turns a choice in the long-press menu of MyinformationActivity into a second dialog that asks
 * the user to confirm the delete. The row position and view it was built with go on to
 * DeleteOkListener, which does the removal, and the cancel button gets DeleteCancelListener.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final MyinformationItemLongClickListener parent;

    private final int position;
	
    private final View view;

    DeleteConfirmListener(final MyinformationItemLongClickListener listener, final int position,
            final View view) {
        parent = listener;
        this.position = position;
        this.view = view;
    }

    @Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
        // Any menu entry leads to this confirmation, because the chosen index arg1 is not read.
        new AlertDialog.Builder(parent.activity).setMessage(R.string.delete_message)
                .setPositiveButton("确定", new DeleteOkListener(this, position, view)).setNegativeButton(
                        "取消", new DeleteCancelListener(this)).show();
    }
}

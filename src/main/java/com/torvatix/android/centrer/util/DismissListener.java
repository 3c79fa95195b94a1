package com.torvatix.android.centrer.util;

import android.content.DialogInterface;

/**
 * 对话框解散监听器.
 * 
 * 
 */
final class DismissListener implements DialogInterface.OnClickListener {

    /**
     * 单击事件处理.
     * 
     * @param dialog
     *            对话框
     * @param which
     *            事件类型
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Closes the dialog and takes no other action.
        dialog.dismiss();
    }
}

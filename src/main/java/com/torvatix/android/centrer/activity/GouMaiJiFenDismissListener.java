/*
 * Dialog button handler for the points purchase screen that only dismisses the dialog; the click
 * does not touch the held GouMaiJiFen.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 对话框取消回调 - 购买积分
final class GouMaiJiFenDismissListener implements DialogInterface.OnClickListener {
    GouMaiJiFenDismissListener(GouMaiJiFen ctx) {
        fen = ctx;
    }

    GouMaiJiFen fen;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

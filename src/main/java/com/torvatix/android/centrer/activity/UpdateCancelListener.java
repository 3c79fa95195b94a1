/*
 * Negative button of the optional update dialog from VersionCheckHandler; it dismisses the dialog
 * and calls MyVersionInfoActivity.resetChecking for its activity.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final VersionCheckHandler handler;
    UpdateCancelListener(final VersionCheckHandler handler) {
        this.handler = handler;
    }
    @Override public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        MyVersionInfoActivity.resetChecking(handler.activity);
    }
}

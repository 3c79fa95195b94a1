/*
 * Exit button of the non-cancelable update dialog. It dismisses the dialog, finishes both the
 * version activity and Home.instance, and then resets the checking state.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class UpdateExitListener implements DialogInterface.OnClickListener {
    final VersionCheckHandler handler;
    UpdateExitListener(final VersionCheckHandler handler) {
        this.handler = handler;
    }
    @Override public final void onClick(final DialogInterface dialog, final int which) {
          dialog.dismiss();
          handler.activity.finish();
          Home.instance.finish();
          MyVersionInfoActivity.resetChecking(handler.activity);
          }
}

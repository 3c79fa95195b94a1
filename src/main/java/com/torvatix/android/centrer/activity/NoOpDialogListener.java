/*
 * Dialog button listener for TVjiangquanActivity whose click does nothing; it keeps the activity
 * reference but never uses it.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final TVjiangquanActivity activity;

    NoOpDialogListener(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

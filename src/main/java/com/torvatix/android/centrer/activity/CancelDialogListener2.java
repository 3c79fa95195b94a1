package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

/** Handles the cancel button in the image send dialog. */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final LeaveMessageActivity2 activity;

    CancelDialogListener2(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    /**
     * This does nothing. The dialog still closes after the button press.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}

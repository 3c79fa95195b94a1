/*
 * Turns cancelling a dialog into a back-key press on the given activity, so cancel and back take
 * the same path.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    Activity activity;

    public ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // No KeyEvent is passed, so the onKeyDown that handles this must not read its event
        // argument.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}

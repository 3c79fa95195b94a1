/*
 * Click handler that cancels the dialog passed at construction; onClick never reads the stored
 * Home reference.
 */
package com.torvatix.android.centrer.activity;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final Home home;
    private final Dialog dialog;

    DialogCancelListener(Home home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}

/*
 * Handles the choice made in the long-press menu for a voice item, where the view is the item that
 * was long-pressed.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;

final class DeleteItemDialogListener implements DialogInterface.OnClickListener {
    final LongPressMenuListener parent;
    private final View view;

    DeleteItemDialogListener(LongPressMenuListener parent1, View view1) {
        parent = parent1;
        view = view1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        default:
            break;

        // Menu index 0 takes the item out of both inputContainer and voiceViews, so the list stays
        // in step with what is shown. Any other index leaves both unchanged.
        case 0:
            parent.activity.inputContainer.removeView(view);
            parent.activity.voiceViews.remove(view);
            break;
        }
    }
}

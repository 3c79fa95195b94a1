/*
 * Shows a menu when a voice item is long-pressed, and hands the pressed view to
 * DeleteItemDialogListener for removal.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class LongPressMenuListener implements View.OnLongClickListener {
    final CCTVNewsActivity activity;

    LongPressMenuListener(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The entries come from delete_my_menu; only index 0 does anything in
        // DeleteItemDialogListener.
        builder.setTitle(R.string.items_menu_title).setItems(R.array.delete_my_menu, new DeleteItemDialogListener(this, view)).create().show();
        // Returning false means the long press is not consumed, so click handling can still
        // follow.
        return false;
    }
}

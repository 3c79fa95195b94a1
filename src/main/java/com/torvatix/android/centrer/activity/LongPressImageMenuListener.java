/*
 * Shows a menu when an image in the compose area is long-pressed, and passes the pressed view on
 * to ImageItemDialogListener.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class LongPressImageMenuListener implements View.OnLongClickListener {
    final CCTVNewsActivity activity;

    LongPressImageMenuListener(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The entries come from the delete_menu array; the choice index goes to
        // ImageItemDialogListener, which knows index 0 as delete and 1 as view.
        builder.setTitle(R.string.items_menu_title).setItems(R.array.delete_menu, new ImageItemDialogListener(this, view)).create().show();
        // Returning false does not consume the long press, so a click listener on the view may
        // also fire.
        return false;
    }
}

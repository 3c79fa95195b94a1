package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Offers a choice dialog for the long-pressed view.
 */
final class LeaveMessageImageLongClickListener implements
        View.OnLongClickListener
{
    LeaveMessageImageLongClickListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final boolean onLongClick(final View view)
    {
        new AlertDialog.Builder(this.activity)
                .setTitle(2131361821)
                .setItems(2131099656,
                        new LeaveMessageImageDeleteDialogListener(this, view))
                .create().show();
        // Returning false reports the long press as not consumed.
        return false;
    }

    final LeaveMessageActivity3 activity;
}

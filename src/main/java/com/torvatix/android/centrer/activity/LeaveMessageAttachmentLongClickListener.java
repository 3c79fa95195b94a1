/*
 * On a long press of an attached view, shows an options dialog built from the image item array. It
 * passes the pressed view to LeaveMessageAttachmentDialogListener, which acts on the choice.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class LeaveMessageAttachmentLongClickListener implements
        View.OnLongClickListener
{
    LeaveMessageAttachmentLongClickListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final boolean onLongClick(final View view)
    {
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.dialog_options_title)
                .setItems(R.array.select_dialog_items_image,
                        new LeaveMessageAttachmentDialogListener(this, view))
                .create().show();
        // Returning false leaves the long press unconsumed, so the view's normal click may still
        // fire on release.
        return false;
    }

    final LeaveMessageActivity3 activity;
}

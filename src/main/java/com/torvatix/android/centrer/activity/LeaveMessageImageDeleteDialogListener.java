/*
 * Handles the choice made in the dialog that LeaveMessageImageLongClickListener shows for one
 * item. Option 0 removes the item from inputContainer and from voiceViews; any other option closes
 * the dialog without changes.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;

final class LeaveMessageImageDeleteDialogListener implements
        DialogInterface.OnClickListener
{
    LeaveMessageImageDeleteDialogListener(final LeaveMessageImageLongClickListener owner,
            View view)
    {
        this.owner = owner;
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0:
            {
                // The container and voiceViews are updated together so that they stay matched.
                this.owner.activity.inputContainer.removeView(this.view);
                this.owner.activity.voiceViews.remove(this.view);
                break;
            }

            default:
            {
                break;
            }
        }
    }

    final LeaveMessageImageLongClickListener owner;
    private final View view;
}

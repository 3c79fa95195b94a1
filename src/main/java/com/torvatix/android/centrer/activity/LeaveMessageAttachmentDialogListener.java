/*
 * Handles the option chosen in the dialog that LeaveMessageAttachmentLongClickListener opens for
 * one attached view. Option 0 removes that view, option 1 opens it full size, and any other index
 * does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo;

final class LeaveMessageAttachmentDialogListener implements
        android.content.DialogInterface.OnClickListener
{
    LeaveMessageAttachmentDialogListener(final LeaveMessageAttachmentLongClickListener owner,
            View view)
    {
        this.owner = owner;
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            // The view is removed from both inputContainer and imageViews, so the layout and the
            // list stay matched.
            case 0:
            {
                this.owner.activity.inputContainer.removeView(this.view);
                this.owner.activity.imageViews.remove(this.view);
                break;
            }

            case 1:
            {
                // Assumes the view's tag is an ItemInfo. Its key is passed to ImageViewBigReader
                // under the "imageUri" extra.
                Intent viewerIntent = new Intent();
                viewerIntent.setClass(this.owner.activity, ImageViewBigReader.class);
                viewerIntent.putExtra("imageUri", ((ItemInfo) this.view.getTag()).getKey());
                this.owner.activity.startActivity(viewerIntent);
                break;
            }

            default:
            {
                break;
            }
        }
    }

    /**
     * Reaching the activity through the long-click listener avoids storing it a second time.
     */
    final LeaveMessageAttachmentLongClickListener owner;
    private final View view;
}

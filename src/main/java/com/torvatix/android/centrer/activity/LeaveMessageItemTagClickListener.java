/*
 * Click listener fixed to one voice item layout when it is built. Any click, whatever view it
 * lands on, plays that layout's item.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo;

/**
 * Passes the layout and its tag to playVoice.
 */
final class LeaveMessageItemTagClickListener implements
        View.OnClickListener
{
    LeaveMessageItemTagClickListener(final LeaveMessageActivity3 activity,
            LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    public final void onClick(View view)
    {
        // The tag must be an ItemInfo, or the cast fails.
        LeaveMessageActivity3.playVoice(this.activity,
                (ItemInfo) this.layout.getTag(), this.layout);
    }

    final LeaveMessageActivity3 activity;
    private final LinearLayout layout;
}

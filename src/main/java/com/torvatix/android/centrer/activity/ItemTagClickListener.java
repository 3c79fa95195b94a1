/*
 * Plays the voice item whose layout was given at construction when that item is clicked.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo;

final class ItemTagClickListener implements View.OnClickListener {
    final CCTVNewsActivity activity;
    private final LinearLayout layout;

    ItemTagClickListener(CCTVNewsActivity activity1, LinearLayout layout1) {
        activity = activity1;
        layout = layout1;
    }

    @Override
    public final void onClick(View view) {
        // The ItemInfo comes from the captured layout's tag, not from the clicked view, so the two
        // may be different views.
        ItemInfo itemInfo = (ItemInfo) layout.getTag();
        CCTVNewsActivity.playAudio(activity, itemInfo, layout);
    }
}

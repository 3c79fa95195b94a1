/*
 * Tab button handler for the shop screen; each instance is bound to one tab index when it is
 * constructed.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

public final class ShopTabClickListener implements View.OnClickListener {
    final ShangChengActivity activity;
    private int tabIndex = 0;

    public ShopTabClickListener(ShangChengActivity activity, int tab) {
        this.activity = activity;
        this.tabIndex = tab;
    }

    @Override
    public final void onClick(View v) {
        // Indices 0 to 2 highlight their matching tab. Any other index still moves the pager but
        // changes no highlight.
        if (this.tabIndex == 0) {
            this.activity.highlightFirstTab();
        }
        if (this.tabIndex == 1) {
            this.activity.highlightSecondTab();
        }
        if (this.tabIndex == 2) {
            this.activity.highlightThirdTab();
        }
        this.activity.viewPager.setCurrentItem(this.tabIndex);
    }
}

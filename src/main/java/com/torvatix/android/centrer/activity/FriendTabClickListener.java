/*
 * Selects tab 0 or 1 of FriendActivity through its matching select method, then moves the pager to
 * the same index; any other index only moves the pager.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 好友选项卡点击监听器
 */
public final class FriendTabClickListener implements View.OnClickListener {
    final FriendActivity activity;
    private int tabIndex;

    public FriendTabClickListener(FriendActivity activity, int tabIndex) {
        super();
        this.activity = activity;
        this.tabIndex = 0;
        this.tabIndex = tabIndex;
    }

    public void onClick(View v) {

        if (tabIndex == 0) {
            activity.selectMakeTab();
        }
        if (tabIndex == 1) {
            activity.selectXingpinTab();
        }
        activity.pager.setCurrentItem(tabIndex);
    }
}

package com.torvatix.android.centrer.activity;

import android.widget.TabHost;

/**
 * Tab-change callback for Home; forwards the new tab's id string unchanged to Home.switchTab.
 */
final class HomeTabChangeListener implements TabHost.OnTabChangeListener {
    final Home home;

    HomeTabChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onTabChanged(String s) {
        home.switchTab(s);
    }
}

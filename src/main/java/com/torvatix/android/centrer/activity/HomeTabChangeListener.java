package com.torvatix.android.centrer.activity;

import android.widget.TabHost;

/**
 * Tab-change callback for Home; forwards the new tab's id string unchanged to Home.access$2500.
 */
final class HomeTabChangeListener implements TabHost.OnTabChangeListener {
    final Home home;

    HomeTabChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onTabChanged(String s) {
        Home.access$2500(home, s);
    }
}

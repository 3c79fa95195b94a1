/*
 * Moves the exchange screen's pager to the tab index fixed at construction. For indexes 0, 1 and 2
 * it also highlights the matching tab and logs an operation code on the thread pool. Any other
 * index only changes the page.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * 选项卡点击监听器
 */
public final class ExchangeAllTabClickListener implements View.OnClickListener {
    final ExchangeAllActivity activity;
    private int tabIndex;

    public ExchangeAllTabClickListener(ExchangeAllActivity activity, int tabIndex) {
        super();
        this.activity = activity;
        this.tabIndex = 0;
        this.tabIndex = tabIndex;
    }

    public void onClick(View v) {
        // Codes 3103, 3104 and 3105 go with tabs 0, 1 and 2, each followed by "_" and the channel
        // id, e.g. "3104_103" for tab 1 on channel 103.
        if (tabIndex == 0) {
            activity.highlightExchangeTab();
            ThreadPools.execute(new UserOperationTask(activity, "3103_" + AppConfig.channelId));
        }
        if (tabIndex == 1) {
            activity.highlightBuyTab();
            ThreadPools.execute(new UserOperationTask(activity, "3104_" + AppConfig.channelId));
        }
        if (tabIndex == 2) {
            activity.highlightPrizeTab();
            ThreadPools.execute(new UserOperationTask(activity, "3105_" + AppConfig.channelId));
        }
        //切换到某页
        activity.viewPager.setCurrentItem(tabIndex);
    }
}

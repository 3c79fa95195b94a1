/*
 * Scrolls newsList to the end by selecting position messages.size().
 */
package com.torvatix.android.centrer.activity;

final class ScrollToBottomRunnable2 implements Runnable {
    final CCTVNewsActivity activity;

    ScrollToBottomRunnable2(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        // The position is one past the last message's index, which aims at the end of the list.
        activity.newsList.setSelection(activity.messages.size());
    }
}

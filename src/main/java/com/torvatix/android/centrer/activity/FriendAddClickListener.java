package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 添加好友点击监听器
 */
final class FriendAddClickListener implements View.OnClickListener {
    final FriendAddActivity activity;

    FriendAddClickListener(FriendAddActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        // Hands the click to the activity's search.
        activity.search();
    }
}

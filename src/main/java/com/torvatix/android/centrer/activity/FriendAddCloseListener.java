/*
 * Finishes FriendAddActivity when the attached view is clicked.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class FriendAddCloseListener implements View.OnClickListener {
    final FriendAddActivity activity;

    FriendAddCloseListener(FriendAddActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

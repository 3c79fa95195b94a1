/*
 * Opens Home and then finishes ExchangeAllActivity, so the exchange screen is removed from the
 * back stack.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

/**
 * 退出-返回首页监听器
 */
final class ExchangeAllHomeClickListener implements View.OnClickListener {
    final ExchangeAllActivity activity;

    ExchangeAllHomeClickListener(ExchangeAllActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), Home.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

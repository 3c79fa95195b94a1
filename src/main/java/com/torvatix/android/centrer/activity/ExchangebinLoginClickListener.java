/*
 * Logs a login operation on the thread pool and then opens LoginActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * 登录点击监听器
 */
final class ExchangebinLoginClickListener implements View.OnClickListener {
    final Exchangebin activity;

    ExchangebinLoginClickListener(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        // The global statsTag is overwritten first, so the logged code is "6001_Exchangebin" and
        // the tag left in AppConfig names this screen.
        AppConfig.statsTag = "Exchangebin";
        ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));

        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), LoginActivity.class);
        activity.startActivity(intent);
    }
}

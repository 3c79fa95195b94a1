/*
 * Click handler for ExchangeAdapter's "兑換" button. An empty AppConfig.userId counts as signed out:
 * it queues a "6001_" statistics task tagged "List_ExChange_Adapter" on ThreadPools and opens
 * LoginActivity. Otherwise the record id goes to the adapter's OnExchangeListener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ExchangeClickListener implements View.OnClickListener {

    final ExchangeAdapter adapter;

    private final int id;

    ExchangeClickListener(ExchangeAdapter adapter, int id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {

        if (AppConfig.userId.equals("")) {
            // statsTag is a shared static, so this tag stays in AppConfig after the click.
            AppConfig.statsTag = "List_ExChange_Adapter";
            ThreadPools.execute(new UserOperationTask(adapter.context,
                    "6001_" + AppConfig.statsTag));
            Intent intent = new Intent();
            intent.setClass(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {

            adapter.listener.onExchange(id);

        }
    }

}

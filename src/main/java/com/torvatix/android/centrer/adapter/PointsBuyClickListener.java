/*
 * Buy-button handler for PointsBuyAdapter rows; it reads the record at its stored position at
 * click time. Signed-out users, detected by an empty AppConfig.userId, get a "6001_" statistics
 * task tagged with the record id and are sent to LoginActivity. Signed-in users are routed by the
 * static PointsBuyAdapter.mode. Mode 1 logs a "3236_" task and calls startAlipayPayment with the
 * id, money and getTo text. Mode 2 logs a "3237_" task and calls startPurchase with the id.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.model.PurchaseRecord;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class PointsBuyClickListener implements View.OnClickListener {
    final PointsBuyAdapter adapter;
    private final int position;

    PointsBuyClickListener(PointsBuyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (AppConfig.userId.equals("")) {
            // Example: a record with id 12 gives the tag "List_GouMaiJiFen_Adapter_12" and the
            // task string "6001_List_GouMaiJiFen_Adapter_12".
            AppConfig.statsTag = "List_GouMaiJiFen_Adapter"
                    + "_"
                    + ((PurchaseRecord) adapter.entities.get(position)).getId();
            ThreadPools.execute(new UserOperationTask(adapter.context,
                    "6001_"
                            + AppConfig.statsTag));
            Intent intent = new Intent();
            intent.setClass(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // 判断支付方式

            if (PointsBuyAdapter.mode == 1) {

                ThreadPools.execute(new UserOperationTask(adapter.context,
                        "3236_"
                                + AppConfig.alipayStatsKey + "_"
                                + ((PurchaseRecord) adapter.entities.get(position)).getId()));
                adapter.activity.startAlipayPayment(((PurchaseRecord) adapter.entities.get(position)).getId(), ((PurchaseRecord) adapter.entities.get(position)).getMoney(), ((PurchaseRecord) adapter.entities.get(position)).getTo());
            }

            // This is a separate check, not an else-if, but mode holds one value, so at most one
            // payment path runs.
            if (PointsBuyAdapter.mode == 2) {
                ThreadPools.execute(new UserOperationTask(adapter.context,
                        "3237_"
                                + AppConfig.smsStatsKey + "_"
                                + ((PurchaseRecord) adapter.entities.get(position)).getId()));
                adapter.activity.startPurchase(((PurchaseRecord) adapter.entities.get(position)).getId());
            }
        }
    }

}

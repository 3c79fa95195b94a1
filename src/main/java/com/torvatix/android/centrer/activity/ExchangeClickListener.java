/*
 * Yes-button listener of the exchange prompt. It writes channel id "103" and the current coinTotal
 * into AppConfig's static fields, then starts ExchangeAllActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.core.config.AppConfig;

final class ExchangeClickListener implements DialogInterface.OnClickListener {
    final GameEggDialogHandler handler;

    ExchangeClickListener(GameEggDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppConfig.channelId = "103";
        // The amount is stored as text; for example, a coinTotal of 50 becomes "50".
        AppConfig.exchangeAmount = new StringBuilder(String.valueOf(handler.activity.coinTotal)).toString();
        Intent intent = new Intent(handler.activity.getApplicationContext(), ExchangeAllActivity.class);
        handler.activity.startActivity(intent);
    }
}

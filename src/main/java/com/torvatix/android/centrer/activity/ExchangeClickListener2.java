/*
 * Handles the "是" button of LotteryHandler's exchange dialog. It stores channel "101" and the
 * activity's points, as text, in AppConfig statics, then opens ExchangeAllActivity from the
 * lottery screen.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.core.config.AppConfig;

final class ExchangeClickListener2 implements
	DialogInterface.OnClickListener {

	final LotteryHandler handler;

	ExchangeClickListener2(LotteryHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 一次性兑换抽奖所需要的游戏豆
		AppConfig.channelId = "101";
		AppConfig.exchangePoints = handler.activity.points + "";
		Intent intent = new Intent(handler.activity
				.getApplicationContext(), ExchangeAllActivity.class);
		handler.activity.startActivity(intent);
	}
}

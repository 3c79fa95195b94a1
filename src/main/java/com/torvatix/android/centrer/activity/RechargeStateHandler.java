/*
 * Maps the polling messages to the inline status area of GouMaiJiFen instead of dialogs. Messages
 * 10 and 11 show the server's text, 12 shows a pending-recharge notice, and 13 updates the
 * countdown. Each final message also clears isPaying, so polling stops.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 充值状态Handler
 * 参数：
 *   gouMaiJiFen - 购买积分窗口类
 */
final class RechargeStateHandler extends Handler{
	
	final GouMaiJiFen activity;

	RechargeStateHandler(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// Cases 10 and 11 are handled the same way. The text comes from the "msg" Bundle entry
		// that PaymentPollingTask fills, and disabledButton is shown and made clickable.
		case 10:
			activity.isPaying = false;
			activity.cardTypeText3.setVisibility(View.VISIBLE);
			Bundle b = msg.getData();
			activity.cardTypeText3.setText(b.getString("msg"));
			activity.cardTypeText1.setText("");
			activity.balanceText.setText("提示");
			activity.disabledButton.setVisibility(View.VISIBLE);
			activity.disabledButton.setClickable(true);
			break;
		case 11:
			activity.isPaying = false;
			activity.cardTypeText3.setVisibility(View.VISIBLE);
			Bundle b1 = msg.getData();
			activity.cardTypeText3.setText(b1.getString("msg"));
			activity.cardTypeText1.setText("");
			activity.balanceText.setText("提示");
			activity.disabledButton.setVisibility(View.VISIBLE);
			activity.disabledButton.setClickable(true);
			break;
		// On timeout, a fixed notice is shown and rechargeNowButton is brought back instead of
		// disabledButton.
		case 12:
			activity.isPaying = false;
			activity.cardTypeText3.setVisibility(View.VISIBLE);
			activity.cardTypeText3.setText("充值受理中，请先玩其他内容，稍后再查看账户余额");
			activity.cardTypeText1.setText("");
			activity.balanceText.setText("提示");
			activity.rechargeNowButton.setVisibility(View.VISIBLE);
			break;
		// pollIntervalSeconds is read when the message is handled, so it can be lower than when
		// the message was sent.
		case 13:
			activity.cardTypeText1.setText("时间剩余" + activity.pollIntervalSeconds + "秒");
			break;
		}
	}
}

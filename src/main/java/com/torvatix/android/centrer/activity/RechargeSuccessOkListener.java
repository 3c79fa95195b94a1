/*
 * Positive-button listener for the recharge-success dialog. It scrolls GouMaiJiFen back to the top
 * and empties the card number and password fields, leaving the form ready for another card.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.widget.ScrollView;

final class RechargeSuccessOkListener implements DialogInterface.OnClickListener{
	final CardRechargeHandler handler;

	RechargeSuccessOkListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
		handler.activity.cardNumberInput.setText("");
		handler.activity.cardPasswordInput.setText("");
	}

}

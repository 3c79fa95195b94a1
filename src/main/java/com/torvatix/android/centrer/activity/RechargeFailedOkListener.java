/*
 * Positive-button listener for the recharge-failed dialog built by CardRechargeHandler. Its
 * onClick is empty, so pressing it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class RechargeFailedOkListener implements DialogInterface.OnClickListener {
	
	final CardRechargeHandler handler;
	
	RechargeFailedOkListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

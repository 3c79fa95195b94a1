/*
 * Negative-button listener for the recharge-failed dialog built by CardRechargeHandler. Its
 * onClick is empty, so pressing it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class RechargeFailedCancelListener implements DialogInterface.OnClickListener {
	
	final CardRechargeHandler handler;
	
	RechargeFailedCancelListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

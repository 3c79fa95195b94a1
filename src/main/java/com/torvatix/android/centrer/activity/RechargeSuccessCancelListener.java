/*
 * Negative-button listener for the recharge-success dialog built by CardRechargeHandler. Its
 * onClick is empty, so it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class RechargeSuccessCancelListener implements DialogInterface.OnClickListener{
	
	final CardRechargeHandler handler;
	
	RechargeSuccessCancelListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

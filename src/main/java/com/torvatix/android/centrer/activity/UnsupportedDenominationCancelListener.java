/*
 * Negative-button listener for the unsupported-denomination dialog built by CardRechargeHandler.
 * Its onClick is empty, so it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class UnsupportedDenominationCancelListener implements DialogInterface.OnClickListener{
	
	final CardRechargeHandler handler;
	
	UnsupportedDenominationCancelListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

/*
 * Positive-button listener for the unsupported-denomination dialog built by CardRechargeHandler.
 * Its onClick is empty, so it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class UnsupportedDenominationOkListener implements DialogInterface.OnClickListener {
	
	final CardRechargeHandler handler;
	
	UnsupportedDenominationOkListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

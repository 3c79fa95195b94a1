/*
 * Positive-button listener for the timeout dialog built by CardRechargeHandler. Its onClick is
 * empty, so it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class TimeoutOkListener implements DialogInterface.OnClickListener{
	
	final CardRechargeHandler handler;
	
	TimeoutOkListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

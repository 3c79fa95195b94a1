/*
 * Negative-button listener for the invalid-card dialog built by CardRechargeHandler. Its onClick
 * is empty, so pressing it runs no code of its own.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CardInvalidCancelListener implements DialogInterface.OnClickListener{
	
	final CardRechargeHandler handler;
	
	CardInvalidCancelListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

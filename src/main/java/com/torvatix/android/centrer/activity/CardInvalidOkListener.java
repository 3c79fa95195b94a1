/*
 * Positive-button listener for the invalid-card dialog built by CardRechargeHandler. Its onClick
 * runs no code, so the dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CardInvalidOkListener implements DialogInterface.OnClickListener {
	
	final CardRechargeHandler handler;
	
	CardInvalidOkListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

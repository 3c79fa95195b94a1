/*
 * Negative-button listener for the server-message dialog built by CardRechargeHandler. Its onClick
 * is empty, so it runs no code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class ServerMessageCancelListener implements DialogInterface.OnClickListener{
	
	final CardRechargeHandler handler;
	
	ServerMessageCancelListener(CardRechargeHandler cardRechargeHandler){
		this.handler = cardRechargeHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

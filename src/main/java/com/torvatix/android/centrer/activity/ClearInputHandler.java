/*
 * Clears both the card number and card password fields on every message, whatever its what value,
 * so any message sent here resets the card form.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class ClearInputHandler extends Handler {
	
	final GouMaiJiFen activity;
	
	ClearInputHandler(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.cardNumberInput.setText("");
		activity.cardPasswordInput.setText("");
	}
}

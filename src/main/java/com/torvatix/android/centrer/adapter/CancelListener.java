/*
 * Handles the delete confirmation's negative button; onClick does nothing, so choosing it only
 * closes the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final ItemMenuListener owner;
	
	CancelListener(ItemMenuListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}

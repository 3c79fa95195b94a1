/*
 * Cancel button of the delete prompt opened by DeleteMenuClick; onClick is empty, so the dialog
 * just closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class DeleteCancelClick implements DialogInterface.OnClickListener {

	final DeleteMenuClick owner;
	DeleteCancelClick(DeleteMenuClick owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

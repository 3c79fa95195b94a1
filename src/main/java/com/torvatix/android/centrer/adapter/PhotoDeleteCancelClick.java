/*
 * Cancel button of the photo delete prompt from PhotoMenuClick; the empty onClick leaves the
 * dialog to close itself.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class PhotoDeleteCancelClick implements DialogInterface.OnClickListener {

	final PhotoMenuClick owner;

	PhotoDeleteCancelClick(PhotoMenuClick owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

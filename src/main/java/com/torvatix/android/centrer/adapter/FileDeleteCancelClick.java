/*
 * Cancel button of the file delete prompt from FileMenuClick; its empty onClick leaves only the
 * dialog's own dismissal.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class FileDeleteCancelClick implements DialogInterface.OnClickListener {

	final FileMenuClick owner;

	FileDeleteCancelClick(FileMenuClick owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

/*
 * Cancel button of the video delete prompt from VideoMenuClick; onClick is empty, so the dialog
 * just closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class VideoDeleteCancelClick implements DialogInterface.OnClickListener {

	final VideoMenuClick owner;

	VideoDeleteCancelClick(VideoMenuClick owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

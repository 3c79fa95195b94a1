/*
 * Handles the cancel button of the audio delete prompt; onClick does nothing, so the dialog simply
 * closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class AudioDeleteCancelClick implements DialogInterface.OnClickListener {

	final AudioMenuClick owner;

	AudioDeleteCancelClick(AudioMenuClick owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

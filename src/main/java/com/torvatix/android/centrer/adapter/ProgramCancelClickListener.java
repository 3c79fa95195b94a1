/*
 * Cancel button for ProgramDialogClickListener's delete confirmation; its empty onClick leaves
 * only the dialog closing.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ProgramCancelClickListener implements
		DialogInterface.OnClickListener {
	final ProgramDialogClickListener outer;

	ProgramCancelClickListener(ProgramDialogClickListener adapter) {
		this.outer = adapter;
	}

	@Override
	public final void onClick(DialogInterface click, int which) {

	}

}

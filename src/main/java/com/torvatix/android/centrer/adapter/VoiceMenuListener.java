/*
 * Acts on a choice from a voice row's menu. It takes the context from the adapter of the
 * VoiceLongClickListener that created it, and it keeps the container and position for the delete
 * step.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VoiceMenuListener implements DialogInterface.OnClickListener {
	final VoiceLongClickListener longClickListener;
	private final ItemInfo2 item;
	private final View messageContainer;
	private final int position;

	VoiceMenuListener(VoiceLongClickListener longClickListener, ItemInfo2 item, View view, int position) {
		this.longClickListener = longClickListener;
		this.item = item;
		this.messageContainer = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Only index 0 is handled. It opens a confirmation dialog whose positive button deletes
		// through VoiceConfirmListener and whose negative button uses VoiceCancelListener, which
		// does nothing. Other indices do nothing.
		switch (i) {
		case 0:
			(new AlertDialog.Builder(longClickListener.adapter.context))
					.setMessage(R.string.confirmDeleteMessage)
					.setPositiveButton("确定",
							new VoiceConfirmListener(this, item, messageContainer, position))
					.setNegativeButton("取消", new VoiceCancelListener(this)).show();
			break;
		}
	}
}

/*
 * Dialog choice that starts the system picker for any image type. The picked image returns to
 * MyPersionActivity under request code 1, so that code must match the one MyPersionActivity checks
 * for a gallery result.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "相册" in the avatar dialog: picks an image from the gallery. Request code 1 hands the picked
 * image to the crop step.
 */
final class AlbumPickListener implements DialogInterface.OnClickListener {
	final MyPersionActivity activity;

	AlbumPickListener(MyPersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		this.activity.startActivityForResult(pickIntent, 1);
	}
}

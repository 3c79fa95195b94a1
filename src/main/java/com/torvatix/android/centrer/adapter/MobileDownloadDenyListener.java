/*
 * Decline-button handler for MediaClickListenerType2's mobile-data dialog. It cancels the dialog
 * without opening any image and commits true for "downloadbigimage" through the supplied editor.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class MobileDownloadDenyListener implements DialogInterface.OnClickListener {
    final MediaClickListenerType2 parentListener;
    private final SharedPreferences.Editor editor;

    MobileDownloadDenyListener(final MediaClickListenerType2 parentListener, final SharedPreferences.Editor editor) {
        this.parentListener = parentListener;
        this.editor = editor;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        this.editor.putBoolean("downloadbigimage", true);
        this.editor.commit();
    }
}

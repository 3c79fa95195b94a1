/*
 * Decline-button handler for MediaClickListenerThumb's mobile-data dialog. It cancels the dialog,
 * opens nothing, and commits true for "downloadbigimage" through the editor it was given.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class MobileDownloadDenyListenerThumb implements DialogInterface.OnClickListener {
    final MediaClickListenerThumb parentListener;
    private final SharedPreferences.Editor editor;

    MobileDownloadDenyListenerThumb(final MediaClickListenerThumb parentListener, final SharedPreferences.Editor editor) {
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

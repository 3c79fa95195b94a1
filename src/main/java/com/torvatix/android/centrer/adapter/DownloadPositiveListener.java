/*
 * Handles the "不下载" button of ImageTouchListener2's mobile-data dialog: it closes the dialog and
 * stores true under "downloadbigimage" without opening the gallery.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DownloadPositiveListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    DownloadPositiveListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        editor.putBoolean("downloadbigimage", true);

        editor.commit();
    }
}

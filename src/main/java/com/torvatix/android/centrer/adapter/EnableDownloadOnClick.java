/*
 * Button handler in ImageTouchListener3's mobile-data prompt. It closes the dialog and stores
 * downloadbigimage as true through the editor passed in, without opening the gallery.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EnableDownloadOnClick implements DialogInterface.OnClickListener {
    
    final ImageTouchListener3 owner;

    private final SharedPreferences.Editor editor;
    
    EnableDownloadOnClick(ImageTouchListener3 owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.editor.putBoolean("downloadbigimage", true);
        // commit writes synchronously on the calling thread.
        this.editor.commit();
    }
}

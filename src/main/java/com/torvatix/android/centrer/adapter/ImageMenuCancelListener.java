/*
 * Negative-button handler for the image delete confirmation that ImageMenuClickListener5 builds;
 * pressing it only closes the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ImageMenuCancelListener implements DialogInterface.OnClickListener {

    final ImageMenuClickListener5 menuListener;

    ImageMenuCancelListener(final ImageMenuClickListener5 menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}

/*
 * Negative-button handler for the delete confirmation from VideoMenuClickListener2; it does
 * nothing, so the entry remains.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class VideoMenuCancelListener implements DialogInterface.OnClickListener {

    final VideoMenuClickListener2 menuListener;

    VideoMenuCancelListener(final VideoMenuClickListener2 menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}

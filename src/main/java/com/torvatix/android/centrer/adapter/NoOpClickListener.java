/*
 * Dialog click handler that ignores the click; the stored owner is not used by onClick.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    final ChatItemClickListener owner;

    NoOpClickListener(ChatItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty implementation
    }
}

/*
 * Negative-button handler for the video delete confirmation built by VideoMenuListener. It takes
 * no action.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class VideoCancelListener  implements DialogInterface.OnClickListener{
    final VideoMenuListener parent;

    VideoCancelListener(VideoMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

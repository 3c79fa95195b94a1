/*
 * Negative-button handler for the image delete confirmation built by ImageMenuListener2. It does
 * nothing itself.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ImageCancelListener2  implements DialogInterface.OnClickListener{
    final ImageMenuListener2 parent;

    ImageCancelListener2(ImageMenuListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

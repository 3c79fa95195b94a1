/*
 * Handles the choice made in the long-press menu for an image item in the compose area: it either
 * removes the image or opens it full screen.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo;

final class ImageItemDialogListener implements DialogInterface.OnClickListener {
    final LongPressImageMenuListener parent;
    private final View view;

    ImageItemDialogListener(LongPressImageMenuListener parent1, View view1) {
        parent = parent1;
        view = view1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        default:
            break;

        // Index 0 removes the image from inputContainer and from imageViews together, so the list
        // matches the views.
        case 0:
            parent.activity.inputContainer.removeView(view);
            parent.activity.imageViews.remove(view);
            break;

        // Index 1 opens ImageViewBigReader with the item's key as "imageUri". The view's tag must
        // be an ItemInfo, or the cast throws.
        case 1:
            Intent intent = new Intent();
            intent.setClass(parent.activity, ImageViewBigReader.class);
            intent.putExtra("imageUri", ((ItemInfo) view.getTag()).getKey());
            parent.activity.startActivity(intent);
            break;
        }
    }
}

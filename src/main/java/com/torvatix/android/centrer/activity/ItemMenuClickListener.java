/*
 * Applies the option picked in the long-press dialog to the pressed image view. Item 0 detaches
 * the view from the input area and from the activity's image list; item 1 opens ImageViewBigReader
 * on it.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo;

final class ItemMenuClickListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener owner;
    private final View view;

    ItemMenuClickListener(ItemLongClickListener owner, View view) {
    	this.owner = owner;
    	this.view = view;
	}
    
    public final void onClick(DialogInterface dialog, int which) {
        switch (which)
        {
        case 0:
        	owner.activity.inputContainer.removeView(view);
        	owner.activity.imageViews.remove(view);
            break;

        case 1:
            final Intent intent = new Intent();
            intent.setClass(owner.activity, ImageViewBigReader.class);
            // The view's tag must be an ItemInfo; its key is passed as the image URI.
            intent.putExtra("imageUri", ((ItemInfo)view.getTag()).getKey());
            owner.activity.startActivity(intent);
            break;

        default:
            break;
        }
    }
}

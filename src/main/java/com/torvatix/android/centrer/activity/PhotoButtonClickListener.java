/*
 * Click handler for LeaveMessageActivity2 that starts a system picker for any image type; the
 * chosen image comes back to the activity's onActivityResult.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

/** Opens the gallery to pick a photo (request 0, the same as the attach panel's gallery entry). */
final class PhotoButtonClickListener implements View.OnClickListener {

    final LeaveMessageActivity2 activity;

    PhotoButtonClickListener(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent selectImageIntent = new Intent();
        selectImageIntent.setType("image/*");
        selectImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        // With request code 0, this result cannot be told apart by request code from a pick made
        // through the attach panel's gallery entry.
        activity.startActivityForResult(selectImageIntent, 0);
    }
}

/*
 * Sends the chosen photo when its dialog button is pressed. It stores the trimmed caption in
 * lastText, hides toolPanel and topLayout, halves photoBitmap, saves it to imageFile's path and
 * passes the path that saveImage returns to sendImageMessage.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/** Scales the photo to half size and sends it with the caption text. */
final class SendImageDialogListener implements DialogInterface.OnClickListener {

    final LeaveMessageActivity2 activity;

    SendImageDialogListener(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        activity.lastText = activity.captionEdit.getText().toString().trim();
        if (activity.toolPanel.isShown()) {
            activity.toolPanel.setVisibility(View.GONE);
        }
        if (activity.topLayout.isShown()) {
            activity.topLayout.setVisibility(View.GONE);
        }
        Matrix matrix = new Matrix();
        // Scaling by 0.5 on both axes turns a 1200×800 bitmap into 600×400. The true argument
        // enables filtering, and the result replaces photoBitmap, so the saved file is the smaller
        // image.
        matrix.postScale(0.5F, 0.5F);
        activity.photoBitmap = Bitmap.createBitmap(activity.photoBitmap, 0, 0,
                activity.photoBitmap.getWidth(),
                activity.photoBitmap.getHeight(), matrix, true);
        // The path returned by saveImage, not imageFile's own path, is what gets sent.
        String savedPath = activity.saveImage(activity, activity.photoBitmap,
                activity.imageFile.getPath());
        activity.sendImageMessage(activity, savedPath);
    }
}

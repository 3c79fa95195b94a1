/*
 * Starts the camera for the photo button, and changes the button background on press and release.
 * On release it dismisses the menu popup. If external storage is mounted, it also prepares an
 * empty imgCach/temp.jpg and asks a camera app to write its picture there. The result comes back
 * to the activity with request code 1.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

final class CameraCaptureTouchListener2 implements View.OnTouchListener {
    final CCTVNewsActivity activity;

    CameraCaptureTouchListener2(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intent intent;
        // Press shows the highlighted background; the camera is only started on release.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            activity.photoButton.setBackgroundResource(R.drawable.bottom_with_pict);
        // Action 1 is ACTION_UP, so the work happens once per completed tap.
        if (1 == motionEvent.getAction()) {
            activity.photoButton.setBackgroundResource(R.drawable.bottom_with_keyboard);
            CCTVNewsActivity.dismissMenuPopup(activity);
            // With no mounted storage there is no file to write to, so no camera intent is sent at
            // all.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String s = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/data/torvatix/imgCach").toString();
                File file = new File(s);
                // mkdirs also creates any missing parent folders.
                if (!file.exists())
                    file.mkdirs();
                File photoFile = new File(s, "temp.jpg");
                // The old temp.jpg is deleted first so a picture left from an earlier capture
                // cannot be mistaken for the new one.
                photoFile.delete();
                if (!photoFile.exists())
                    try {
                        // A failure here is only printed, and the intent is still sent with the
                        // same file URI.
                        photoFile.createNewFile();
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The "output" extra tells the camera app to write the full image into photoFile
                // rather than return a thumbnail.
                intent.putExtra("output", Uri.fromFile(photoFile));
                // Request code 1 marks a camera result, while the gallery picker in this package
                // uses 0.
                activity.startActivityForResult(intent, 1);
            }
        }
        // Returning false leaves the touch unconsumed, so other handling of the view still runs.
        return false;
    }
}

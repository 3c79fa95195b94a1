/*
 * Acts on touches of the camera tool button. ACTION_DOWN gives tool1Button its focused background.
 * ACTION_UP restores the normal background, dismisses the voice popup and then launches the
 * camera. The launch is guarded by a mounted-storage check, prepares an empty imgCach/temp.jpg,
 * hands its Uri to the camera app as EXTRA_OUTPUT and starts it with request code 1 through
 * LeaveMessageActivity2, so the camera opens on release, not on press.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

/**
 * Handles touch events on the camera button.
 * On touch: highlights tool button. On release: resets buttons and opens camera.
 */
final class CameraTouchListener implements View.OnTouchListener {

    final LeaveMessageActivity2 activity;

    CameraTouchListener(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.tool1Button.setBackgroundResource(R.drawable.btn_style_one_focused);
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.tool1Button.setBackgroundResource(R.drawable.btn_style_two_normal);
            // The voice popup is dismissed before the storage check, so it closes even when no
            // camera is launched.
            LeaveMessageActivity2.dismissVoicePopup(activity);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String imagePath = Environment
                        .getExternalStorageDirectory()
                        + "/data/torvatix/imgCach";
                File imageDir = new File(imagePath);
                if (!imageDir.exists()) {
                    // imgCach is created together with any missing parent directories.
                    imageDir.mkdirs();
                }
                File capturedImage = new File(imagePath, "temp.jpg");
                // temp.jpg is deleted and recreated so the camera writes into an empty file; if
                // createNewFile throws, the trace is printed and the intent is still sent.
                capturedImage.delete();
                if (!capturedImage.exists()) {
                    try {
                        capturedImage.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(capturedImage));
                activity.startActivityForResult(cameraIntent, 1);
            }
        }
        // Returning false keeps the event unconsumed, so the button's default touch handling
        // continues.
        return false;
    }
}

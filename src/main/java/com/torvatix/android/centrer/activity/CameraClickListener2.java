/*
 * Launches a camera app on click, but only when external storage is mounted. It makes sure the
 * imgCach directory exists, resets temp.jpg to an empty file and passes that file's Uri as
 * EXTRA_OUTPUT. The capture is started from LeaveMessageActivity2 with request code 1, the same
 * code used by the camera entry in AttachMenuClickListener and by CameraTouchListener.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

/** Opens the device camera to capture a photo. */
final class CameraClickListener2 implements View.OnClickListener {

    final LeaveMessageActivity2 activity;

    CameraClickListener2(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String imagePath = Environment.getExternalStorageDirectory()
                    + "/data/torvatix/imgCach";
            File imageDir = new File(imagePath);
            if (!imageDir.exists()) {
                // imgCach is created together with any missing parent directories.
                imageDir.mkdirs();
            }
            File imageFile = new File(imagePath, "temp.jpg");
            // Deleting first and then creating again leaves an empty temp.jpg, so no earlier photo
            // stays at the path the camera writes to. An IOException from createNewFile is printed
            // and the launch still goes ahead.
            imageFile.delete();
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(imageFile));
            activity.startActivityForResult(cameraIntent, 1);
        }
    }
}

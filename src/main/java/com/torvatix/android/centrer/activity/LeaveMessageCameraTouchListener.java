/*
 * Camera button for the attach popup. ACTION_DOWN shows the focused background. On release the
 * background goes back to normal, the attach popup is dismissed, and, if external storage is
 * mounted, the system camera is started with temp.jpg in the image cache folder as its output
 * file. It uses the same folder, file and request code 1 as LeaveMessageCameraClickListener, so
 * both paths deliver to the same handling in the activity.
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

final class LeaveMessageCameraTouchListener implements
        View.OnTouchListener
{
    LeaveMessageCameraTouchListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        // Action 0 is ACTION_DOWN: only the pressed look is shown.
        if (event.getAction() == 0)
        {
            this.activity.attachCameraButton
                    .setBackgroundResource(R.drawable.btn_style_one_focused);
        }

        // Action 1 is ACTION_UP. It restores the background, calls dismissAttachPopup and then captures.
        if (1 == event.getAction())
        {
            this.activity.attachCameraButton
                    .setBackgroundResource(R.drawable.btn_style_two_normal);
            LeaveMessageActivity3.dismissAttachPopup(this.activity);
            // When storage is unmounted, the release still dismisses the popup but no camera is
            // started.
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                String cacheDirPath = new StringBuilder()
                        .append(Environment.getExternalStorageDirectory())
                        .append("/data/torvatix/imgCach").toString();
                File cacheDir = new File(cacheDirPath);
                if (!cacheDir.exists())
                {
                    // Creates the directory along with any missing parent directories.
                    cacheDir.mkdirs();
                }

                File tempFile = new File(cacheDirPath,
                        "temp.jpg");
                // Removing the file first means an earlier capture can never be read back as the
                // new one. An IOException from createNewFile is printed and ignored.
                tempFile.delete();
                if (!tempFile.exists())
                {
                    try
                    {
                        tempFile.createNewFile();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The file URI passed as "output" tells the camera where to store the photo.
                captureIntent.putExtra("output", Uri.fromFile(tempFile));
                this.activity.startActivityForResult(captureIntent, 1);
            }
        }

        // False means the touch is not consumed here.
        return false;
    }

    final LeaveMessageActivity3 activity;
}

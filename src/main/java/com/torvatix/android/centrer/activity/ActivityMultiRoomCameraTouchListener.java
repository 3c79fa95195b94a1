/*
 * Turns a press on the activity's popupButton1 into a camera capture. Pressing down shows the
 * focused background. Releasing restores the normal background, closes the tool popup and, if
 * external storage is mounted, starts the system camera with a fixed temp.jpg in the image cache
 * folder as its output. The result comes back to the activity under request code 3.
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

final class ActivityMultiRoomCameraTouchListener implements
        View.OnTouchListener
{
    ActivityMultiRoomCameraTouchListener(final ActivityMultiRoom activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        // Action 0 is ACTION_DOWN, so only the pressed look changes here.
        if (event.getAction() == 0)
        {
            this.activity.popupButton1
                    .setBackgroundResource(R.drawable.btn_style_one_focused);
        }

        // Action 1 is ACTION_UP. It restores the background, calls dismissToolPopup and then captures.
        if (1 == event.getAction())
        {
            this.activity.popupButton1
                    .setBackgroundResource(R.drawable.btn_style_two_normal);
            ActivityMultiRoom.dismissToolPopup(this.activity);
            // Without mounted external storage no capture starts, but the popup has already been
            // dismissed.
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                String cacheDirPath = new StringBuilder()
                        .append(Environment.getExternalStorageDirectory())
                        .append("/data/torvatix/imgCach").toString();
                File cacheDir = new File(cacheDirPath);
                if (!cacheDir.exists())
                {
                    // Creates the directory and any missing parent levels.
                    cacheDir.mkdirs();
                }

                File tempFile = new File(cacheDirPath,
                        "temp.jpg");
                // The file is deleted first so that no image from an earlier capture stays behind.
                // A createNewFile failure is only printed, and the capture still starts.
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
                captureIntent.putExtra("output", Uri.fromFile(tempFile));
                this.activity.startActivityForResult(captureIntent, 3);
            }
        }

        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    final ActivityMultiRoom activity;
}

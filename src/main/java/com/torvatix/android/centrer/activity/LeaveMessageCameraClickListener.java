/*
 * Starts the system camera on click. If external storage is mounted, it makes sure the image cache
 * folder exists, resets temp.jpg there and asks the camera to write its photo into that file. The
 * activity gets the result under request code 1.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class LeaveMessageCameraClickListener implements
        View.OnClickListener
{
    LeaveMessageCameraClickListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // When storage is not mounted the click does nothing at all.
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
            // Deleting, then recreating, gives the camera an empty target instead of an old photo.
            // A failed createNewFile is only printed, and the intent is still sent.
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
            // The "output" extra makes the camera save the full image to the given file rather
            // than return a small preview.
            captureIntent.putExtra("output", Uri.fromFile(tempFile));
            this.activity.startActivityForResult(captureIntent, 1);
        }

    }

    final LeaveMessageActivity3 activity;
}

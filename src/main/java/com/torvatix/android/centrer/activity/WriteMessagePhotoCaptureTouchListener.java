/*
 * Touch handler for the popup's left button. On release it closes the popup and, when external
 * storage is mounted, prepares an empty temp.jpg in an image cache folder on that storage. It then
 * starts the camera with that file as output, expecting the result under request code 1. With
 * storage not mounted, the release only closes the popup.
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

final class WriteMessagePhotoCaptureTouchListener implements View.OnTouchListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessagePhotoCaptureTouchListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 0)
            writeMessageActivity.popupLeftButton.setBackgroundResource(R.drawable.button_blue);
        if (1 == motionevent.getAction()) {
            writeMessageActivity.popupLeftButton.setBackgroundResource(R.drawable.button_black);
            WriteMessageactivity.dismissPopup(writeMessageActivity);
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String s2 = (new StringBuilder(
                    String.valueOf(Environment.getExternalStorageDirectory()))).append(
                    "/data/torvatix/imgCach").toString();
                File file = new File(s2);
                if (!file.exists())
                    file.mkdirs();
                File file1 = new File(s2, "temp.jpg");
                // Deleting first drops any earlier capture so the camera writes a fresh file. A
                // failed createNewFile is only logged, and the camera still starts.
                file1.delete();
                if (!file1.exists())
                    try {
                        file1.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is MediaStore.EXTRA_OUTPUT, which asks the camera app to write the full
                // image to this file.
                intent.putExtra("output", Uri.fromFile(file1));
                writeMessageActivity.startActivityForResult(intent, 1);
            }
        }
        return false;
    }
}

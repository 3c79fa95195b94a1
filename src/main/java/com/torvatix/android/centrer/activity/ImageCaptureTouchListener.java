/*
 * Touch listener that highlights voicePressButton while it is pressed. On release it closes the
 * popup and starts the camera, which captures into a fixed temp file on external storage. The
 * result comes back through the activity with request code 1.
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

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class ImageCaptureTouchListener implements android.view.View.OnTouchListener {
    final LeaveMessageActivity a;

    ImageCaptureTouchListener(LeaveMessageActivity activity) {
        a = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0)
            a.voicePressButton.setBackgroundResource(R.drawable.btn_style_one_focused);
        if (1 == event.getAction()) {
            a.voicePressButton.setBackgroundResource(R.drawable.btn_style_two_normal);
            a.dismissPopup();
            // If external storage is not mounted, only the button reset and the popup dismissal
            // happen.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String savePath = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/data/torvatix/imgCach").toString();
                File fileDir = new File(savePath);
                if (!fileDir.exists())
                    fileDir.mkdirs();
                File myFile = new File(savePath, "temp.jpg");
                // Removing the previous temp.jpg keeps an old image from staying at the reused
                // path. A failed createNewFile is only logged.
                myFile.delete();
                if (!myFile.exists())
                    try {
                        myFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the extra the camera reads as the file to save into.
                intent.putExtra("output", Uri.fromFile(myFile));
                a.startActivityForResult(intent, 1);
            }
        }
        // Returning false lets other touch handling on the view go ahead.
        return false;
        
    }
}

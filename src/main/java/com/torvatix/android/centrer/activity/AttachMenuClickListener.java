/*
 * Dispatches taps on the attach panel list by position. Position 0 switches the input area to
 * keyboard mode, 1 opens a system image picker, and 2 opens a camera app that writes into a temp
 * file on external storage. Both pickers are started from the owning LeaveMessageActivity2 with
 * request codes 0 and 1, so their results return to that activity's onActivityResult. Any other
 * position does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

/**
 * Handles clicks in the attach panel menu: keyboard, gallery, and camera options.
 */
final class AttachMenuClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning screen whose views and startActivityForResult this listener drives; it is set once in
     * the constructor.
     */
    final LeaveMessageActivity2 activity;

    AttachMenuClickListener(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        switch (position) {
            case 0:
                // Show keyboard
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.voiceButton.setVisibility(View.GONE);
                activity.keyboardLayout.setVisibility(View.VISIBLE);
                // While the keyboard layout is showing, the tool image is switched to the
                // voice-mode drawable.
                activity.toolImage.setImageResource(R.drawable.chatting_setmode_voice_btn);
                break;
            case 1:
                // Open gallery
                Intent selectImageIntent = new Intent();
                selectImageIntent.setType("image/*");
                selectImageIntent
                        .setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(selectImageIntent, 0);
                break;
            // Camera option: when external storage is not mounted, the tap is ignored and no
            // camera app opens.
            case 2:
                // Capture from camera
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String imagePath = Environment
                            .getExternalStorageDirectory()
                            + "/data/torvatix/imgCach";
                    File imageDir = new File(imagePath);
                    if (!imageDir.exists()) {
                        // mkdirs creates imgCach along with any missing parent directories.
                        imageDir.mkdirs();
                    }
                    File capturedImage = new File(imagePath,
                            "temp.jpg");
                    // Deleting temp.jpg and then recreating it leaves an empty file at the fixed
                    // path, so output from an earlier capture does not remain there. A failed
                    // createNewFile is only printed, and the camera still starts.
                    capturedImage.delete();
                    if (!capturedImage.exists()) {
                        try {
                            capturedImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent captureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT asks the camera app to write the picture to this file Uri. The
                    // result comes back with request code 1.
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(capturedImage));
                    activity.startActivityForResult(captureIntent, 1);
                }
                break;
            default:
                break;
        }
    }
}

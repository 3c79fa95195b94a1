/*
 * Handles taps on the attachment menu grid of LeaveMessageActivity, choosing an action by item
 * position. Position 0 restores the text-entry layout, position 1 opens an image picker, and
 * position 2 starts the camera, which writes into one fixed temp file. Both pickers report back
 * through the activity's result callback, told apart by request codes 0 and 1.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

final class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
    final LeaveMessageActivity a;

    AttachmentItemClickListener(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent;
        File myFile;
        // Positions other than 0, 1 and 2 match no case and do nothing.
        switch (position) {
            case 0:
                a.menuLayout.setVisibility(View.VISIBLE);
                a.recordHintText.setVisibility(View.GONE);
                a.rootLayout.setVisibility(View.VISIBLE);
                a.voiceButtonView.setImageResource(R.drawable.chatting_setmode_voice_btn);
                break;
            case 1:
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // Request code 0 marks a gallery pick in the activity's result callback.
                a.startActivityForResult(intent, 0);
                break;
            case 2:
                // If external storage is not mounted, the camera is never started and the tap is
                // ignored.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    String savePath = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/data/torvatix/imgCach").toString();
                    File fileDir = new File(savePath);
                    if (!fileDir.exists())
                        fileDir.mkdirs();
                    myFile = new File(savePath, "temp.jpg");
                    // Deleting first makes the camera write a fresh temp.jpg instead of leaving an
                    // old photo behind, since every capture reuses this one path.
                    myFile.delete();
                    if (!myFile.exists()) {
                        try {
                            myFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The "output" extra asks the camera app to save the full image at this file
                    // URI, and request code 1 marks the result as a capture.
                    intent.putExtra("output", Uri.fromFile(myFile));
                    a.startActivityForResult(intent, 1);
                }
                break;
        }
    }
}

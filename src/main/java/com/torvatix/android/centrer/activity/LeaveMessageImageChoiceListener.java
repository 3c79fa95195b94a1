/*
 * Handles a choice in the attach menu. Position 0 opens the emoji panel, 1 opens the image picker
 * with request code 0, and 2 starts the camera with request code 1, the same as the camera
 * listeners. Other positions do nothing.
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

final class LeaveMessageImageChoiceListener implements
        AdapterView.OnItemClickListener
{
    LeaveMessageImageChoiceListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        // Declared outside the switch but used only by the camera case.
        File cacheDir;

        switch (position)
        {
            case 0:
            {
                // The emoji and attach panels are shown while the text input row is hidden.
                this.activity.emojiPanel.setVisibility(View.VISIBLE);
                // The voice button is hidden and the mode button shows the voice icon, but
                // recordingEnabled is not changed here.
                this.activity.voiceButton.setVisibility(View.GONE);
                this.activity.inputContainer.setVisibility(View.VISIBLE);
                this.activity.chatModeButton
                        .setImageResource(R.drawable.chatting_setmode_voice_btn);
                break;
            }

            case 1:
            {
                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction("android.intent.action.GET_CONTENT");
                this.activity.startActivityForResult(pickIntent, 0);
                break;
            }

            case 2:
            {
                // If external storage is not mounted, choosing the camera does nothing.
                if (Environment.getExternalStorageState().equals("mounted"))
                {
                    String cacheDirPath = new StringBuilder()
                            .append(Environment.getExternalStorageDirectory())
                            .append("/data/torvatix/imgCach")
                            .toString();
                    cacheDir = new File(cacheDirPath);
                    if (!cacheDir.exists())
                    {
                        // mkdirs also creates any missing parent folders.
                        cacheDir.mkdirs();
                    }

                    File tempFile = new File(cacheDirPath,
                            "temp.jpg");
                    // Removing and recreating temp.jpg keeps a stale photo from being read as the
                    // new one. An IOException is printed and the camera still starts.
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
                    // The camera writes its full-size photo into temp.jpg through the "output"
                    // extra.
                    captureIntent.putExtra("output", Uri.fromFile(tempFile));
                    this.activity.startActivityForResult(captureIntent, 1);
                }
                break;
            }

        }
    }

    final LeaveMessageActivity3 activity;
}

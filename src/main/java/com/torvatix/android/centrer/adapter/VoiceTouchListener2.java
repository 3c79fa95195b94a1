/*
 * Touch handler for a voice message that separates a tap from a long press and plays the recording
 * on a tap. Touch-down stamps the time, sets MessageListAdapter2.enabled and starts a
 * DelayedMessageTask thread. A release under one second clears the flag, flushes deleteHandler and
 * swaps the layout's indicator children, then resolves the key in the layout's ItemInfo tag. A key
 * prefixed "url-" maps to a cached .amr file: FileDownloadTask downloads it when it is missing or
 * empty, and otherwise deleteHandler is told it is ready. Any other key is played directly through
 * MessageListAdapter2.playVoice.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Environment;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.io.File;

final class VoiceTouchListener2 implements View.OnTouchListener {
    final MessageListAdapter2 adapter;
    private final LinearLayout layout;
    private final ItemInfo2 item;
    private final int position;
    private final int index;
    long startTime;

    VoiceTouchListener2(MessageListAdapter2 adapter, LinearLayout layout, ItemInfo2 item,
                        int position, int index) {
        this.adapter = adapter;
        this.layout = layout;
        this.item = item;
        this.position = position;
        this.index = index;
        startTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // save current time
            startTime = System.currentTimeMillis();
            // enable it
            MessageListAdapter2.enabled = true;
            // start a thread
            new Thread(new DelayedMessageTask(this, index, v)).start();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // check current time
            long holdTime = System.currentTimeMillis() - startTime;
            // short press: play the voice
            if ((holdTime / 1000) < 1) {
                MessageListAdapter2.enabled = false;
                // drop pending handler messages
                adapter.deleteHandler.removeCallbacksAndMessages(null);
                // swap the indicator views
                layout.getChildAt(1).setVisibility(LinearLayout.GONE);
                // The layout must have at least four children, since indices 1 and 3 are used.
                layout.getChildAt(3).setVisibility(LinearLayout.VISIBLE);
                adapter.notifyDataSetChanged();
                // getkey
                String uri = ((ItemInfo) layout.getTag()).getKey();
                // check if uri is url
                if (uri.startsWith("url-")) {
                    // extract url
                    String url = uri.substring(4);
                    // directory
                    String directory = Environment
                            .getExternalStorageDirectory()
                            + "/data//torvatix/voice/";
                    // check if directory exists
                    File fd = new File(directory);
                    if (!fd.exists()) {
                        // make directory
                        fd.mkdirs();
                    }
                    // target file name
                    File targetFile = new File(directory, url.hashCode() + ".amr");
                    // set target file name to cache the record
                    ItemInfo2 item2 = (ItemInfo2) item.getSubItems().get(position);
                    // The file name comes from url.hashCode(), so one URL always maps to one file;
                    // a hash may be negative, giving names such as "-42.amr". The local path is
                    // then written into the sub-item's shareUrl and the tag's key, so the next tap
                    // skips the "url-" branch and goes straight to playVoice.
                    item2.setShareUrl(targetFile.getAbsolutePath());
                    ((ItemInfo) layout.getTag()).setKey(targetFile
                            .getAbsolutePath());
                    // A zero-length file counts as not yet downloaded, so an empty leftover file
                    // is fetched again.
                    if (!targetFile.exists() || targetFile.length() == 0) {
                        // download
                        new Thread(new FileDownloadTask(this, index, position,
                                layout, url, targetFile)).start();
                    }
                    // complete
                    else {
                        // send it
                        Message msg = new Message();
                        // what stays at its default 0; arg1 and arg2 carry the list index and
                        // sub-item position, and obj carries the layout.
                        msg.arg1 = index;
                        msg.arg2 = position;
                        msg.obj = layout;

                        adapter.deleteHandler.sendMessage(msg);
                    }
                } else {
                    // play the local file
                    MessageListAdapter2.playVoice(adapter, ((ItemInfo) layout.getTag()).getKey(), index, layout);
                }

            }
        }

        return true;
    }
}

/*
 * Touch handler for a message picture that separates a tap from a long press. Touch-down stamps
 * the time, sets MessageListAdapter2.enabled and starts an ImagePressRunnable, which reports a
 * long press after about a second. A release under one second clears the flag, so that report is
 * dropped, and opens the picture instead. If adapter.prefs holds true (the default) for
 * "downloadbigimage" and NetworkUtil.getNetworkType returns 1, a dialog asks first, and
 * DownloadPositiveListener or DownloadNegativeListener handles the answer. Otherwise
 * ImageViewGalleryActivity starts directly.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;

/**
 * 图片点击 handler
 */
final class ImageTouchListener2 implements View.OnTouchListener {
    final MessageListAdapter2 adapter;
    private final ItemInfo2 item;
    private final int position;
    private final int index;
    /**
     * Set on each touch-down and read on the matching release to measure the hold.
     */
    long startTime;

    ImageTouchListener2(MessageListAdapter2 adapter, ItemInfo2 item, int position, int index) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.index = index;
        startTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            startTime = System.currentTimeMillis();
            MessageListAdapter2.enabled = true;
            new Thread(new ImagePressRunnable(this, index, v)).start();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

            long holdTime = System.currentTimeMillis() - startTime;

            // Integer division: 999 ms gives 0 and counts as a tap, while 1000 ms gives 1 and
            // leaves the long press to the timer thread.
            if ((holdTime / 1000) < 1) {
                MessageListAdapter2.enabled = false;
                if (adapter.prefs.getBoolean("downloadbigimage", true)
                        && NetworkUtil.getNetworkType(adapter.context) == 1) {
                    // The dialog's answer is stored in the "torvatix.downloadbigimage" preferences
                    // file.
                    SharedPreferences prefs2 = adapter.context
                            .getSharedPreferences("torvatix.downloadbigimage",
                                    0);
                    final SharedPreferences.Editor editor = prefs2.edit();
                    new AlertDialog.Builder(adapter.context)
                            .setTitle("开启移动数据下载")
                            .setMessage("要开启移动数据下载大图吗？")
                            .setPositiveButton("不下载",
                                    new DownloadPositiveListener(editor))
                            .setNegativeButton("下载",
                                    new DownloadNegativeListener(this, item,
                                            position, editor)).create().show();

                } else {
                    Intent intent3 = new Intent();
                    intent3.setClass(adapter.context, ImageViewGalleryActivity.class);
                    intent3.putExtra("entity", item);
                    intent3.putExtra("clickindex", position);
                    adapter.context.startActivity(intent3);
                }
            }
        }

        // Always consumes the event, so the view keeps receiving the gesture through to the
        // release.
        return true;
    }
}

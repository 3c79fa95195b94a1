/*
 * Touch handler for chat image rows that tells a held press from a short tap. ACTION_DOWN records
 * the time, sets the shared ChatAdapter.autoPlay flag and starts an ImageTapDelayTask, which
 * reports a hold to scrollHandler after a second if the flag is still set. ACTION_UP within one
 * second clears the flag and opens the image gallery. When the owner's downloadbigimage preference
 * is on and the network type is 1, it first shows a dialog whose buttons are EnableDownloadOnClick
 * and GalleryOpenOnClick.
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

final class ImageTouchListener3 implements View.OnTouchListener {
    
    private final int index;
    
    /**
     * pendingIndex is the row index given to the hold timer, while index is the click index passed
     * to the gallery.
     */
    private final int pendingIndex;
    
    private final ItemInfo2 entity;
    
    final ChatAdapter owner;
    
    /**
     * Time of the last ACTION_DOWN in milliseconds; 0 until the first press.
     */
    long pressTime;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param entity
     * @param index
     * @param pendingIndex
     */
    ImageTouchListener3(ChatAdapter owner, ItemInfo2 entity, int index, int pendingIndex) {
        this.owner = owner;
        this.entity = entity;
        this.index = index;
        this.pendingIndex = pendingIndex;
        this.pressTime = 0;
    }
    
    /**
     * 当控件被接触时触发
     * 
     * @param view
     * @param event
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressTime = System.currentTimeMillis();
            ChatAdapter.autoPlay = true;
            // A new timer thread starts on every press, and earlier ones are not stopped.
            new Thread(new ImageTapDelayTask(this, this.pendingIndex, view)).start();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long curTime = System.currentTimeMillis();
            long pastTime = curTime - this.pressTime;
            // Integer division: 999 ms gives 0 and counts as a tap, while 1000 ms gives 1 and does
            // nothing here, leaving the hold to the timer's message.
            if (pastTime / 1000 < 1) {
                
                // 短按时取消按住状态
                ChatAdapter.autoPlay = false;
                // 如果控制是否在移动网络下下载大图的配置信息为真，并且
                // 当前网络是移动网络的话，弹出对话框提示用户是否要下载
                if (this.owner.preferences.getBoolean("downloadbigimage", true) 
                        && NetworkUtil.getNetworkType(this.owner.context) == 1) {
                    
                    // Both buttons share one editor on the "torvatix.downloadbigimage" file,
                    // opened with mode 0, which is MODE_PRIVATE.
                    SharedPreferences preferences = this.owner.context.getSharedPreferences("torvatix.downloadbigimage", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.owner.context).setTitle("开启移动数据下载");
                    dialogBuilder.setMessage("要开启移动数据下载大图吗？");
                    // Positive stores true and stays put; negative stores false and opens the
                    // gallery.
                    dialogBuilder.setPositiveButton("不下载", new EnableDownloadOnClick(this, editor));
                    dialogBuilder.setNegativeButton("下载", new GalleryOpenOnClick(this, this.entity, this.index, editor));
                    dialogBuilder.create().show();
                } else {
                    
                    Intent intent = new Intent();
                    intent.setClass(this.owner.context, ImageViewGalleryActivity.class);
                    intent.putExtra("entity", this.entity);
                    intent.putExtra("clickindex", this.index);
                    this.owner.context.startActivity(intent);
                }
            }
        }
        // Consuming every event keeps the view receiving the rest of the gesture, including the
        // ACTION_UP this logic waits for.
        return true;
    }
}

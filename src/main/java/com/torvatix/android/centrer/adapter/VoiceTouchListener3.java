/*
 * Touch handler for voice bubbles inside a chat row's sub-items. A press starts a
 * VoiceTapDelayTask, the same hold timing as image rows. A release within one second clears
 * autoPlay, drops messages still queued on loadHandler, swaps the layout's status children and
 * plays the clip. Keys with a "url-" prefix are first rewritten to a cache path on external
 * storage. AmrDownloadTask fetches the file if it is missing or empty; otherwise the same row,
 * sub-item and layout message goes to loadHandler at once. Other keys go straight to
 * ChatAdapter.playVoice.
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

final class VoiceTouchListener3 implements View.OnTouchListener {
    
    /**
     * itemIndex selects the entry in entity.getSubItems(); rowIndex is the list row.
     */
    private final int itemIndex;
    
    private final int rowIndex;
    
    private final LinearLayout layout;
    
    private final ItemInfo2 entity;
    
    final ChatAdapter owner;
    
    /**
     * Time of the last ACTION_DOWN in milliseconds; 0 before the first press.
     */
    long pressTime;

    /**
     * 构造函数
     * 
     * @param owner
     * @param layout
     * @param entity
     * @param itemIndex
     * @param rowIndex
     */
    VoiceTouchListener3(ChatAdapter owner,
                       LinearLayout layout,
                       ItemInfo2 entity,
                       int itemIndex,
                       int rowIndex) {
        this.owner = owner;
        this.layout = layout;
        this.entity = entity;
        this.itemIndex = itemIndex;
        this.rowIndex = rowIndex;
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
            // A new timer thread starts on every press.
            new Thread(new VoiceTapDelayTask(this, this.rowIndex, view)).start();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long curTime = System.currentTimeMillis();
            long pastTime = curTime - this.pressTime;
            // Integer division: 999 ms gives 0 and counts as a tap, while 1000 ms gives 1 and
            // leaves the hold to the timer.
            if (pastTime / 1000 < 1) {
                ChatAdapter.autoPlay = false;
                // Discards load notifications queued by earlier taps before this tap posts its
                // own.
                this.owner.loadHandler.removeCallbacksAndMessages(null);
                
                // 改变播放状态图片
                this.layout.getChildAt(1).setVisibility(View.GONE);
                this.layout.getChildAt(3).setVisibility(View.VISIBLE);
                this.owner.notifyDataSetChanged();
                
                // 如果不是本地文件
                String audioPath = ((ItemInfo) this.layout.getTag()).getKey();
                if (audioPath.startsWith("url-")) {
                    
                    // 去掉url-前缀
                    String shareUrl = audioPath.substring(4);

                    // 将语音播放路径，基础路径，编码文件名拼装称最终本地路径
                    String parentPath = Environment.getExternalStorageDirectory() + "/data//torvatix/voice/";
                    // The directory and any missing parents are created before the file path is
                    // used.
                    File sdDirFile = new File(parentPath);
                    
                    // 如果SD卡目录不存在
                    if (!sdDirFile.exists()) {
                        sdDirFile.mkdirs();
                    }
                    // Named by the url's hashCode, so repeat taps on the same url reuse one file.
                    File wavFile = new File(parentPath, String.valueOf(shareUrl.hashCode()) + ".amr");

                    ((ItemInfo2) this.entity.getSubItems().get(this.itemIndex)).setShareUrl(wavFile.getAbsolutePath());
                    ((ItemInfo) this.layout.getTag()).setKey(wavFile.getAbsolutePath());
                    // 如果本地文件不存在，则朝服务器请求下载，否则直接播放本地文件
                    if (!wavFile.exists()
                            || wavFile.length() == 0) {
                        // The download thread posts the loadHandler message itself when it
                        // finishes or fails.
                        Thread thread = new Thread(new AmrDownloadTask(this, this.rowIndex, this.itemIndex, this.layout, shareUrl, wavFile));
                        thread.start();
                    } else {
                        // Cached file: posts the same fields AmrDownloadTask would, with no wait.
                        Message args = new Message();
                        args.arg1 = this.rowIndex;
                        args.arg2 = this.itemIndex;
                        args.obj = this.layout;
                        this.owner.loadHandler.sendMessage(args);
                    }
                } else {
                    ChatAdapter.playVoice(this.owner, ((ItemInfo) this.layout.getTag()).getKey(), this.rowIndex, this.layout);
                }
            }
        }
        // Consuming every event keeps the ACTION_UP coming to this listener after the ACTION_DOWN.
        return true;
    }
}

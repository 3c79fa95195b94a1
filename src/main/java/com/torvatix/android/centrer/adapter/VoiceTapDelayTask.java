/*
 * Hold timer for VoiceTouchListener3's voice bubble presses. It waits about one second on its own
 * thread. If ChatAdapter.autoPlay is still set after that, it sends what = 2 with the row index
 * and the pressed view to the adapter's scrollHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

final class VoiceTapDelayTask implements Runnable {
    
    /** 外部触摸监听器 */
    final VoiceTouchListener3 owner;
    
    /** 当前行索引 */
    private final int index;
    
    /** 被触摸的视图 */
    private final View view;
    
    /** 累计间隔时间 */
    int elapsedSeconds;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param index
     * @param target
     */
    VoiceTapDelayTask(VoiceTouchListener3 owner, int index, View target) {
        this.owner = owner;
        this.index = index;
        this.view = target;
        this.elapsedSeconds = 0;
    }

    /**
     * 线程体
     */
    public void run() {
        // 当前线程睡1秒
        while (this.elapsedSeconds <= 0) {
            this.elapsedSeconds++;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        // 如果仍处于按住状态，则发消息
        if (ChatAdapter.autoPlay) {
            Message args = new Message();
            args.what = 2;
            args.arg1 = this.index;
            args.obj = this.view;
            this.owner.owner.scrollHandler.sendMessage(args);
        }
    }
}

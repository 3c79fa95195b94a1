/*
 * Hold timer for TouchHoldListener's thumbnail presses. It waits about one second on its own
 * thread. If ChatAdapter.autoPlay is still true after that, it sends what = 0 with the row
 * position and the pressed view to the adapter's scrollHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

final class ThumbTapDelayTask implements Runnable {
    
    /** 外部触摸监听器 */
    final TouchHoldListener parent;
    
    /** 当前行索引 */
    private final int position;
    
    /** 被触摸的视图 */
    private final View view;
    
    /** 累计间隔时间 */
    int elapsedSeconds;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param position
     * @param target
     */
    ThumbTapDelayTask(TouchHoldListener owner, int position, View target) {
        this.parent = owner;
        this.position = position;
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
            args.what = 0;
            args.arg1 = this.position;
            args.obj = this.view;
            this.parent.owner.scrollHandler.sendMessage(args);
        }
    }
}

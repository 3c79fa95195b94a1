/*
 * Loads the cached list with mode 1 and waits 700 ms on this thread before refreshing the forum
 * list. An interrupt during the wait skips the refresh and prints the stack trace.
 */
package com.torvatix.android.centrer.activity;

final class ResumeLoader implements Runnable {

    @Override
    public final void run() {
        MyinformationActivity.callLoadCachedList(this.activity, this.mode);
        try {
            Thread.sleep(700L);
            this.activity.refreshForumList();
            return;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    ResumeLoader(MyinformationActivity activity)
    {
        this.activity = activity;
        this.mode = 1;
    }
    
    final MyinformationActivity activity;
    private final int mode;
}

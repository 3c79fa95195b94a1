/*
 * Holds a tag and a Context given at construction. run does nothing with them, so scheduling this
 * task has no effect.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;

public final class ContextTask implements Runnable {

    /**
     * 标记.
     */
    private String tag;

    /**
     * Context.
     */
    private Context context;

    /**
     * 构造方法.
     * 
     * @param TAG
     *            标记
     * @param context
     *            Context
     */
    public ContextTask(final String TAG, final Context context) {
        tag = TAG;
        this.context = context;
    }

    /**
     * run.
     */
    @Override
    public void run() {
    }

}

/*
 * Runnable with two paths chosen by isPicture. One queues the URL in PreloadQueue and flushes the
 * pending work at once; the other runs a UserOperationTask for the key on this same thread.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;

import com.torvatix.android.centrer.image.PreloadQueue;

/**
 * 点击互动项时的后台任务: with isPicture the picture at the URL is pre-downloaded into the image
 * cache (进入图片预下载); otherwise the text is an interaction key ("hd_<author>_<type>_<id>")
 * reported like any user operation.
 */
public final class DownloadTask implements Runnable {

	private final String target;
	private final Context context;
	private final boolean isPicture;

	public DownloadTask(String target, Context context, boolean isPicture) {
		this.target = target;
		this.context = context;
		this.isPicture = isPicture;
	}

	@Override
	public void run() {
		if (isPicture) {
			PreloadQueue.enqueue(target);
			PreloadQueue.flushPending();
		} else {
			// run is called directly rather than on a new thread, so the report finishes before
			// this task does.
			new UserOperationTask(context, target).run();
		}
	}
}

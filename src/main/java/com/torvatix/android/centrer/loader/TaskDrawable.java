/*
 * BitmapDrawable that exposes an ImageLoadTask, which ImageLoadTask.cancelPrevious reads from the
 * view.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.drawable.BitmapDrawable;

public final class TaskDrawable extends BitmapDrawable {
	private ImageLoadTask task;

	public final ImageLoadTask getTask() {
		return task;
	}
	
}

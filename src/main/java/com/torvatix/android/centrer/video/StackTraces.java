/*
 * Two static helpers for the video cache: creating a directory with any missing parents, and
 * turning a throwable into text through Log.getStackTraceString.
 */
package com.torvatix.android.centrer.video;

import android.util.Log;

import java.io.File;

/** Stack traces as text for the video cache's logs. */
public final class StackTraces {

	/** Makes sure the directory the cache writes into exists. */
	public static void prepareDirectory(String path) {
		// The result of mkdirs is ignored; it is false when the directory already exists.
		new File(path).mkdirs();
	}

	public static String getStackTraceString(Throwable e) {
		return Log.getStackTraceString(e);
	}
}

/*
 * Builds the path of the video cache folder under the root of the device's external storage.
 */
package com.torvatix.android.centrer.video;

import android.os.Environment;

public final class CacheDirectory {
	
	public static String getCachePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.torvatix/vediocache";
	}
}

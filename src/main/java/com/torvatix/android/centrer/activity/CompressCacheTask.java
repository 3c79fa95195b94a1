package com.torvatix.android.centrer.activity;

import android.os.Environment;

import com.torvatix.android.centrer.util.ImageCompressor;

final class CompressCacheTask
	implements Runnable
{
	CompressCacheTask(ActivityMultiRoom activitymultiroom)
	{
		owner = activitymultiroom;
	}

	public final void run()
	{
		// The cache file path is external storage + "/data/torvatix/compresscache/" + cacheKey +
		// ".cache", so key "abc" gives ".../compresscache/abc.cache".
		ImageCompressor.compressImage(owner.tempImageFile, (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/data/torvatix/compresscache/").append(owner.lastTime).append(".cache").toString());
	}

	final ActivityMultiRoom owner;
}

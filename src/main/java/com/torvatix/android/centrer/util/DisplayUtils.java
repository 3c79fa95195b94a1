/*
 * Returns the screen density as a rounded percentage. For example, density 1.5 gives (int)(150 +
 * 0.5) = 150, and 1.3312 gives 133.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;

/**
 * 计算密度工具类
 * 
 */
public final class DisplayUtils {

	/** 计算密度 */
	public final static int densityPercent(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int iDensity = (int) (density * 100 + 0.5f);
		return iDensity;
	}
}

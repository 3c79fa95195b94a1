/*
 * Returns the symmetric difference of two string arrays, compared with equals: first the items of
 * the second array missing from the first, then the items of the first missing from the second.
 * For example, a={x,y} and b={y,z} give [z, x], and an unmatched item that repeats is added each
 * time it appears.
 */
package com.torvatix.android.centrer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数组工具类
 *
 */
public final class ArrayDiffs {

	/**
	 * 比较两个数组不重复的元素
	 * 
	 * @param aArray
	 *            第一个数组
	 * @param bArray
	 *            第二个数组
	 * @return 不重复的数组
	 */
	public static final ArrayList symmetricDifference(String[] aArray,
			String[] bArray) {
		List a = Arrays.asList(aArray);
		List b = Arrays.asList(bArray);

		ArrayList ret = new ArrayList();

		for (String s : bArray) {
			if (!a.contains(s)) {
				ret.add(s);
			}
		}

		for (String s : aArray) {
			if (!b.contains(s)) {
				ret.add(s);
			}
		}

		return ret;
	}
}

/*
 * Formats the current time as month-day, two spaces, then hours:minutes:seconds on a 12-hour clock
 * with no AM/PM marker. The shared formatter field is replaced on every call.
 */
package com.torvatix.android.centrer.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换款式
 * 
 * 
 */
public final class DateFormats {
	/** date format */
	private static SimpleDateFormat formatter = null;

	/** 获得系统当前时间 */
	public final static String currentTimeText() {
		formatter = new SimpleDateFormat("MM-dd  hh:mm:ss");
		String datetime = formatter.format(new Date());
		return datetime;
	}

}

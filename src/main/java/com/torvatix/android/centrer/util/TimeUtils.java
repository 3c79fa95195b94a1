/*
 * Produces compact timestamps of the current time and turns such timestamps back into chat labels.
 * A message from today gets a period of the day, a one-day gap gets "yesterday", a two-day gap
 * gets the weekday, and anything else gets a month-day or full date. Every label is followed by
 * the hour and minute. formatMessageTime reads the fixed character positions that currentTimestamp
 * writes and calls weekdayOf for the two-day case.
 */
package com.torvatix.android.centrer.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 * 
 * 
 */
public final class TimeUtils {

	/**
	 * 功能描述：获取当前的时间
	 * 
	 * @return
	 */
	public static final String currentTimestamp() {
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DATE);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		// The year is not padded and each other field is two digits, so a four-digit year gives a
		// 14-character yyyyMMddHHmmss string.
		String timestamp = y + twoDigits(m) + twoDigits(d) + twoDigits(h)
				+ twoDigits(min) + twoDigits(s);
		return timestamp;
	}

	private static final String twoDigits(int n) {
		return new DecimalFormat("00").format(n);
	}

	/**
	 * 功能描述：格式化时间成聊天中的对话时间
	 * 
	 * @param time
	 * @return
	 */
	public static final String formatMessageTime(String time) {
		String timestr = null;
		if (time != null && !time.equals("")) {
			// The input needs at least 12 characters in the currentTimestamp layout, and shorter
			// input throws. Seconds are ignored, and null or empty input returns "".
			int y = Integer.valueOf((String) time.subSequence(0, 4));
			int m = Integer.valueOf((String) time.subSequence(4, 6));
			int d = Integer.valueOf((String) time.subSequence(6, 8));
			int h = Integer.valueOf((String) time.subSequence(8, 10));
			int min = Integer.valueOf((String) time.subSequence(10, 12));
			Calendar cal = Calendar.getInstance();
			int currenty = cal.get(Calendar.YEAR);
			int currentD = cal.get(Calendar.DAY_OF_YEAR);
			Date date = new Date(y + "/" + m + "/" + d);
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTime(date);
			int mD = mCalendar.get(Calendar.DAY_OF_YEAR);
			// The gap is measured in days of the year only, and the year matters only for the date
			// text. For example, today as day 40 and the message on day 39 gives 1, which is
			// labelled yesterday.
			int judgeD = Math.abs(currentD - mD);
			int judgeY = Math.abs(currenty - y);
			if (judgeD == 0) {
				// The hour bands for today are 0–4, 5–8, 9–12 and 13–18; hours 19 and 20 reach the
				// next band, and 21 and above reach the last.
				if (h >= 0 && h < 5)
					timestr = "凌晨";
				else if (h >= 5 && h < 9)
					timestr = "早晨";
				else if (h >= 9 && h < 13)
					timestr = "上午";
				else if (h >= 13 && h < 19)
					timestr = "下午";
				else if (h >= 18 && h < 21)
					timestr = "晚上";
				else if (h >= 21 && h <= 24)
					timestr = "深夜";
			} else if (judgeD == 1)
				timestr = "昨天";
			else if (judgeD == 2)
				timestr = weekdayOf(time);
			else {
				if (judgeY == 0)
					timestr = m + "月" + d + "日";
				else
					timestr = y + "年" + m + "月" + d + "日";
			}
			// Every label ends with two spaces and a zero-padded HH:mm, so hour 9 and minute 5 add
			// "  09:05".
			timestr += "  " + twoDigits(h) + ":" + twoDigits(min);
		} else {
			timestr = "";
		}
		return timestr;
	}
	
	private static final String weekdayOf(String time) {
		String weekstr = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		try {
			// A parse failure is printed and date stays at the current time, so the label becomes
			// today's weekday.
			date = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cal.setTime(date);
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1; // DAY_OF_WEEK 以周日为1
		if (week < 0) {
			week = 0;
		}
		weekstr = weekDays[week];
		return weekstr;
	}
}

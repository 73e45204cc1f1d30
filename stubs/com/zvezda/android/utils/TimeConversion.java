// Stand-in for the zvezda utility library's TimeConversion: timestamp and date formatting.
package com.zvezda.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeConversion {

	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	/** 秒级时间戳转为format格式的时间, 不是数字时返回空串 */
	public static String timeStampToTime(String timeStamp, String format) {
		try {
			return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(timeStamp.trim()) * 1000L));
		} catch (Exception e) {
			return "";
		}
	}

	/** 当前日期和星期, 如 2015年06月01日 星期一 */
	public static String getSystemAppTimeNotHasHour() {
		return new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(new Date());
	}

	/** 当前时间, yyyy-MM-dd HH:mm:ss */
	public static String getSystemAppTimeCN() {
		return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
	}

	/** yyyy-MM-dd HH:mm:ss 格式的时间转为友好显示: 刚刚, x分钟前, x小时前, 昨天, 前天, x天前, 或日期 */
	public static String friendly_time(String time) {
		Date date;
		try {
			date = new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
		} catch (Exception e) {
			return "";
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
		if (minutes < 1) return "刚刚";
		if (minutes < 60) return minutes + "分钟前";
		if (minutes < 24 * 60) return (minutes / 60) + "小时前";
		long days = minutes / (24 * 60);
		if (days == 1) return "昨天";
		if (days == 2) return "前天";
		if (days <= 10) return days + "天前";
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}

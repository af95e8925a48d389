package com.cloud.view.basis.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public DateUtil() {
	}

	/** 当前时间按 pattern 格式化 */
	public static String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 把 from 格式的 value 改写成 to 格式；解析不了时原样返回 */
	public static String fmtDate(String value, String from, String to) {
		try {
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(value));
		} catch (ParseException e) {
			return value;
		}
	}

	/** date（pattern 格式）往前 days 天，按 outPattern 输出；解析不了时返回 date */
	public String getBeforeTimeByDay(String date, String pattern, int days, String outPattern) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat(pattern).parse(date));
			c.add(Calendar.DAY_OF_MONTH, -days);
			return new SimpleDateFormat(outPattern).format(c.getTime());
		} catch (ParseException e) {
			return date;
		}
	}

	/** a 不早于 b 时为 true */
	public static boolean compare(Date a, Date b) {
		return a.compareTo(b) >= 0;
	}
}

/*
 * Static string helpers for null-safe trimming, {n} substitution, SQL quoting, pinyin initials,
 * literal splitting, dotted-version comparison and category paths. The pinyin helper encodes each
 * non-ASCII character as GB2312 and looks up its two-byte code in ascending ranges. Version
 * comparison parses each dotted segment and treats missing or non-numeric segments as 0.
 */
package com.cloud.view.basis.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	private static final Pattern ARG = Pattern.compile("\\{(\\d+)\\}");

	/** 去掉首尾空白，null 返回 "" */
	public static String toTrim(String s) {
		return s == null ? "" : s.trim();
	}

	/** null 返回 "" */
	public static String dealNull(String s) {
		return s == null ? "" : s;
	}

	/** 把 {0}、{1}… 换成对应参数的 String.valueOf，不做数字格式化 */
	public static String format(String pattern, Object... args) {
		Matcher m = ARG.matcher(pattern);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int i = Integer.parseInt(m.group(1));
			// A placeholder beyond the supplied arguments stays as written: format("{0}-{2}", "a")
			// gives "a-{2}". quoteReplacement keeps any $ or \ in a value literal.
			String value = i < args.length ? String.valueOf(args[i]) : m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** 用于 SQL 单引号内的文本：单引号写两次，null 返回 "" */
	public static String QuotedString(String s) {
		return s == null ? "" : s.replace("'", "''");
	}

	/** 拼音列的文本：汉字换成拼音首字母，其余字符不变 */
	public static String QuotedPinyinString(Context context, String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			sb.append(pinyinInitial(s.charAt(i)));
		}
		return QuotedString(sb.toString());
	}

	// GB2312 一级汉字按拼音排列，各声母首字的区位码
	private static final int[] GB_CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
			48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
			52980, 53689, 54481, 55290 };
	private static final char[] INITIALS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	private static char pinyinInitial(char c) {
		if (c < 0x80)
			return c;
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length < 2)
				return c;
			// The code is the two GB2312 bytes read big-endian. A character that encodes to fewer
			// than two bytes, or whose code lies outside the table's ranges, is returned
			// unchanged.
			int code = (b[0] & 0xff) * 256 + (b[1] & 0xff);
			for (int i = 0; i < INITIALS.length; i++) {
				if (code >= GB_CODES[i] && code < GB_CODES[i + 1])
					return INITIALS[i];
			}
		} catch (java.io.UnsupportedEncodingException e) {
		}
		return c;
	}

	/** 按分隔符（按原文，不是正则）拆分，保留末尾的空字段；null 返回 null */
	public static String[] split(String s, String separator) {
		return split(s, separator, true);
	}

	/** keepEmpty 为 false 时丢掉空字段 */
	public static String[] split(String s, String separator, boolean keepEmpty) {
		if (s == null)
			return null;
		ArrayList<String> list = new ArrayList<String>();
		int start = 0;
		int pos;
		// Worked example: split("a,,b,", ",") gives [a, "", b, ""]. With keepEmpty false the empty
		// fields are skipped, giving [a, b].
		while ((pos = s.indexOf(separator, start)) >= 0) {
			if (keepEmpty || pos > start)
				list.add(s.substring(start, pos));
			start = pos + separator.length();
		}
		if (keepEmpty || start < s.length())
			list.add(s.substring(start));
		return list.toArray(new String[list.size()]);
	}

	public static Vector<String> split_div(String s, String separator) {
		Vector<String> v = new Vector<String>();
		String[] parts = split(s, separator);
		// A null input gives an empty Vector rather than null.
		if (parts != null) {
			for (String p : parts)
				v.add(p);
		}
		return v;
	}

	/** a 的版本号高于 b 时为 true（按点分段逐段比较数字，缺的段按 0） */
	public static boolean compareVersion(String a, String b) {
		return versionCompare(a, b) > 0;
	}

	/** a 的版本号不低于 b 时为 true */
	public static boolean compareVersion2(String a, String b) {
		return versionCompare(a, b) >= 0;
	}

	private static int versionCompare(String a, String b) {
		String[] pa = toTrim(a).split("\\.");
		String[] pb = toTrim(b).split("\\.");
		// Segments are compared up to the longer length, so "1.10" beats "1.9" because 10 > 9.
		// "1.0" equals "1", since the missing segment counts as 0.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? toInt(pa[i]) : 0;
			int y = i < pb.length ? toInt(pb[i]) : 0;
			if (x != y)
				return x > y ? 1 : -1;
		}
		return 0;
	}

	private static int toInt(String s) {
		return isNumber(s) ? Integer.parseInt(s) : 0;
	}

	/** 全是数字 */
	public static boolean isNumber(String s) {
		return s != null && s.matches("\\d+");
	}

	/** 全名中最后一个 "/" 之前的部分（分类路径）；没有 "/" 时返回全名 */
	public static String getcategoreReal(String s) {
		s = dealNull(s);
		int pos = s.lastIndexOf('/');
		// Requiring pos > 0 leaves a name whose only slash is its first character unchanged:
		// "a/b/c" gives "a/b", while "/c" stays "/c".
		return pos > 0 ? s.substring(0, pos) : s;
	}
}

/*
 * Static helpers for rounding, MD5 hex digests, greyscale bitmaps, half-width to full-width text
 * and cache-day settings. The cache-day methods use the "setting" preferences that createSave
 * keeps in a static field. Before createSave runs, reads return the default and writes are
 * dropped.
 */
package com.cloud.view.basis.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.math.BigDecimal;
import java.security.MessageDigest;

/**
 * 数字、摘要、缓存天数等工具
 */
public class NumberUtil {

	private static SharedPreferences save;

	/** 四舍五入保留两位小数 */
	public static double getDecimalFormat(double value) {
		return getDecimalFormat(value, 2);
	}

	/** 四舍五入保留 digits 位小数 */
	public static double getDecimalFormat(double value, int digits) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		// Going through Double.toString keeps the printed decimal: 2.675 rounds half up to 2.68.
		// new BigDecimal(2.675) would hold 2.67499… and give 2.67.
		return new BigDecimal(Double.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** NaN 或无穷大返回 0，其余原值 */
	public static double nullFormat(double value) {
		return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
	}

	/** 小写十六进制 MD5（UTF-8） */
	public static String getMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing 0x100 always gives three hex digits, so substring(1) keeps two with any
				// leading zero: byte 0x0a becomes "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 灰度图 */
	public static Bitmap getGreyBitmap(Bitmap bitmap) {
		Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
		return grey;
	}

	/** 半角转全角 */
	public static String ToSBC(String s) {
		if (s == null)
			return null;
		char[] c = s.toCharArray();
		// A space becomes the ideographic space. Other printable ASCII (33 to 126) shifts by 65248
		// into the full-width block, so 'A' (65) becomes 65313.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ')
				c[i] = '\u3000';
			else if (c[i] > 32 && c[i] < 127)
				c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}

	/** 缓存天数所在的 SharedPreferences（setting），读写前调用 */
	public static void createSave(Context context) {
		save = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	public static int getCacheDays(int defaultDays, String key) {
		return save == null ? defaultDays : save.getInt(key, defaultDays);
	}

	public static void saveCacheDays(int days, String key) {
		if (save != null)
			save.edit().putInt(key, days).commit();
	}
}

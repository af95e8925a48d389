/*
 * Converts between byte data and Base64 text through android.util.Base64, either in memory or by
 * streaming a file through it.
 */
package com.cloud.qd.basis.android.xml;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 编码（一行，不折行）与解码
 */
public class Base64Encoder {

	public static String encodeBytes(byte[] bytes) {
		// NO_WRAP yields one line with no line breaks.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/** 文件内容的 Base64 */
	public static String encodeFromFile(String path) throws IOException {
		// The whole file is loaded into memory before encoding, so memory use grows with file
		// size.
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return encodeBytes(out.toByteArray());
		} finally {
			in.close();
		}
	}

	/** 把 Base64 文本解码写进文件 */
	public static void decodeToFile(String base64, String path) throws IOException {
		// The target file is created or truncated before decoding, so malformed input, which
		// Base64.decode rejects with IllegalArgumentException, leaves an empty file behind.
		OutputStream out = new FileOutputStream(path);
		try {
			// DEFAULT decoding accepts input with or without line breaks, so one-line and wrapped
			// text both decode.
			out.write(Base64.decode(base64, Base64.DEFAULT));
		} finally {
			out.close();
		}
	}
}

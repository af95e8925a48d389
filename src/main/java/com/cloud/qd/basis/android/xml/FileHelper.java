/*
 * File-system helpers on paths given as strings; I/O failures are logged through Logger and
 * returned as false or null instead of being thrown.
 */
package com.cloud.qd.basis.android.xml;

import com.cloud.qd.basis.android.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 文件操作
 */
public class FileHelper {

	public static final String SEPARATOR = File.separator;

	/** 建目录（含上级目录） */
	public boolean creatDir(String path) {
		File dir = new File(path);
		// An existing directory returns true without calling mkdirs; a plain file at the path
		// makes mkdirs fail and the result false.
		return dir.isDirectory() || dir.mkdirs();
	}

	/** 建文件（含上级目录）；replace 为 true 时先删掉已有的文件 */
	public boolean createFile(String path, boolean replace) {
		File file = new File(path);
		try {
			if (file.exists()) {
				// Without replace an existing file is reported as success and left untouched.
				if (!replace)
					return true;
				// The delete result is ignored; if it fails, createNewFile finds the file still
				// present and returns false.
				file.delete();
			}
			File parent = file.getParentFile();
			// The mkdirs result is ignored; a missing parent later surfaces as an IOException from
			// createNewFile and a false result.
			if (parent != null && !parent.exists())
				parent.mkdirs();
			return file.createNewFile();
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
			return false;
		}
	}

	/** 把流写进文件（覆盖），流由调用方关闭 */
	public boolean write(String path, InputStream in) {
		OutputStream out = null;
		try {
			// Truncates an existing file and does not create parent directories; a failure midway
			// leaves a partial file.
			out = new FileOutputStream(path);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.e(e.getMessage());
				}
			}
		}
	}

	/** 删除文件；文件不在时为 false */
	public boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * 读出第 line 行（从 1 数）之后的 count 行；文件读不了时为 null
	 */
	public ArrayList<String> readTxtFile(String path, int line, int count) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			for (int i = 0; i < line; i++) {
				br.readLine();
			}
			ArrayList<String> lines = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				// Past the end readLine returns null, so the list always holds count entries,
				// padded with nulls; a non-positive count gives an empty list.
				lines.add(br.readLine());
			}
			return lines;
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
			return null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					Logger.e(e.getMessage());
				}
			}
		}
	}
}

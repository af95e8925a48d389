/*
 * Reads the app's XML configuration from a raw resource into one object: debug flag, database name
 * and version, create and upgrade SQL, config file name, version and Chinese-name lists, and
 * config and server versions. A missing or malformed tag is logged and leaves the field's default.
 * The one-argument constructor makes an unloaded instance with creat false, which
 * MyApplication.init checks and replaces with the three-argument, resource-reading form. debug,
 * filePath and sdcardPath are static, so every instance sees the values written by the most recent
 * loading constructor.
 */
package com.cloud.qd.basis.android.conf;

import android.content.Context;
import android.os.Environment;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.android.xml.XmlDocumentReader;
import com.cloud.view.basis.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class ConfigApi implements Serializable {
	/**
	 * Static and shared; stays at its current value unless the config's debug tag reads exactly
	 * "true" or "false".
	 */
	private static boolean debug = false;// 调试模式
	public final int pageSize = 200;

	/**
	 * Internal files directory of the app, set only by the loading constructor; null until one has
	 * run.
	 */
	private static String filePath;// 项目路径

	private static String logxFile = "fmcg/logx.txt";

	/**
	 * Stays empty when external storage was never mounted during a load.
	 */
	private static String sdcardPath = "";// sdcard路径
	private String dbname = "";
	private int dbversion = 1;
	private int pagecount = 12;
	private MyApplication application;
	/**
	 * Becomes true only inside the loading constructor, even if tags were missing;
	 * MyApplication.init uses it to decide whether to load the config.
	 */
	private boolean creat = false;
	private String[] createSql;
	private String[] upDbSql;
	private String imagepath = "fmcg";
	private String versions = "1.0.0.0";
	private String[] configName;
	private String[] configVB;
	private String[] configNameCN;
	private String serverVersion = "1.0.0";

	/**
	 * Leaves every config field at its default and creat false, so the instance acts as an
	 * unloaded placeholder.
	 */
	public ConfigApi(MyApplication application) {
		this.application = application;
	}

	public static String getFilepath() {
		return filePath;
	}

	public static String getLogxFile() {
		return logxFile;
	}

	/**
	 * 获取sd卡路径
	 * 
	 * @return
	 */
	public static String getSdcardpath() {
		return sdcardPath;
	}

	/**
	 * 获取调试模式的状态
	 * 
	 * @return
	 */
	public static boolean isDebug() {
		return debug;
	}

	/**
	 * 初始化构造函数 初始化配置参数
	 * 
	 * @param context
	 * @param rawId
	 */
	public ConfigApi(MyApplication application, Context context, int rawId) {
		this.application = application;
		//sdcard卡状态
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			
			// Only written when storage is mounted, so otherwise the static keeps whatever an
			// earlier load stored.
			sdcardPath = Environment.getExternalStorageDirectory().getPath();
		}
		filePath = context.getFilesDir().getPath();
		InputStream raw = null;
		XmlDocumentReader xmlReader = null;
		raw = context.getResources().openRawResource(rawId);

		xmlReader = new XmlDocumentReader(raw);
		// Only the first matching value is consulted; for example "TRUE" fails both exact
		// comparisons, is logged, and leaves debug unchanged.
		String[] is_debug = xmlReader.getTextByTagName("debug");
		if (is_debug == null) {
			Logger.e("is_debug is null");

		} else if ("true".equals(is_debug[0])) {

			debug = true;
		} else if ("false".equals(is_debug[0])) {

			debug = false;
		} else {
			Logger.e("is_debug is not boolean");

		}

		String[] dbname2 = xmlReader.getTextByTagName("dbname");
		if (dbname2 == null) {
			Logger.e("dbname is null");

		} else {
			// An empty first value counts as missing, so dbname keeps "" and getDbname returns "".
			if (dbname2[0] == null || dbname2[0].equals("")) {
				Logger.e("dbname is null");

			} else {
				this.dbname = dbname2[0];
			}
		}
		String[] dbversion2 = xmlReader.getTextByTagName("dbversion");
		if (dbversion2 == null) {
			Logger.e("dbversion is null");

		} else {
			// Parsing is guarded by StringUtil.isNumber; for example "3" sets dbversion to 3,
			// while "3a" is logged and dbversion stays 1.
			if (!StringUtil.isNumber(dbversion2[0])) {
				Logger.e("dbversion is not number");

			} else {
				this.dbversion = Integer.parseInt(dbversion2[0]);
			}
		}
		// Unlike the single-value tags, every returned SQL string is kept as the whole array; a
		// missing tag leaves the field null.
		String[] createSqlc = xmlReader.getTextByTagName("createSql");
		if (createSqlc == null) {
			Logger.e("getCreateSql is null");
		} else {
			this.createSql = createSqlc;
		}
		String[] upDbSqlc = xmlReader.getTextByTagName("upDbSql");
		if (upDbSqlc == null) {
			Logger.e("getUpDbSql is null");
		} else {
			this.upDbSql = upDbSqlc;
		}
		String[] configNamec = xmlReader.getTextByTagName("configName");// 配置文件名
		if (configNamec == null) {
			Logger.e("configName is null");
		} else {
			this.configName = configNamec;
		}
		String[] configVBc = xmlReader.getTextByTagName("configVB");// 配置文件版本列表
		if (configVBc == null) {
			Logger.e("configVB is null");
		} else {
			this.configVB = configVBc;
		}
		String[] configNameCNc = xmlReader.getTextByTagName("configNameCN");// 配置文件中文名称
		if (configNameCNc == null) {
			Logger.e("configNameCN is null");
		} else {
			this.configNameCN = configNameCNc;
		}
		// The raw stream is closed here; the later version tags are still read through xmlReader.
		try {
			if (raw != null)
				raw.close();
			raw = null;
		} catch (IOException e) {
			Logger.e(e.getMessage());
		}
		creat = true;
		String[] versionsc = xmlReader.getTextByTagName("configVersions");// 更新文件的版本列表
		if (versionsc == null) {
			Logger.e("versions is null");
		} else {
			this.versions = versionsc[0];
		}
		String[] serverVersionc = xmlReader.getTextByTagName("ServerVersion");// 服务端的版本
		if (serverVersionc == null) {
			Logger.e("serverVersion is null");
		} else {
			this.serverVersion = serverVersionc[0];
		}

	}

	public String[] getConfigName() {
		return configName;
	}

	public String[] getConfigNameCN() {
		return configNameCN;
	}

	public String[] getConfigVB() {
		return configVB;
	}

	public String[] getCreateSql() {
		return createSql;
	}

	/**
	 * Trims on each call and stores the trimmed value back into the field.
	 */
	public String getDbname() {
		dbname = StringUtil.toTrim(dbname);
		return dbname;
	}

	public int getDbversion() {
		return dbversion;
	}

	public String getImagepath() {
		return imagepath;
	}

	public int getPagecount() {
		return pagecount;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String[] getUpDbSql() {
		return upDbSql;
	}

	public String getVersions() {
		return versions;
	}

	public boolean isCreat() {
		return creat;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}
}

/*
 * Reads and updates the column display settings in table_report_config through the shared common
 * Database.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报表列显示配置（table_report_config，DbUpdater 建表并写入 193、196 两行）
 */
public class ReportConfigLoader {

	private Database dbCommon = null;

	public ReportConfigLoader(MyApplication application) {
		dbCommon = application.getDbFactory().getDbcommon();
	}

	/** 读取全部配置行，193 在前，196 在后；无数据返回 null */
	public String[][] getReportConfig() {
		// Sorting by reportconfigid fixes the order in which callers receive the rows.
		QueryResult result = dbCommon
				.querySql("select * from table_report_config order by reportconfigid");
		// A failed query and an empty table both come back as null.
		if (result != null && result.getRows() > 0) {
			return result.getData();
		}
		return null;
	}

	/**
	 * 保存一行配置：reportconfigid 选行，其余每个键是列名，值 "0" 隐藏、"1" 显示、"2" 第一列
	 */
	public boolean updateReportConfig(Map<String, String> config) {
		// Without the row id no statement is built and the call returns false.
		String id = config.get("reportconfigid");
		if (id == null) {
			return false;
		}
		StringBuilder sql = new StringBuilder("update table_report_config set ");
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<String, String> entry : config.entrySet()) {
			if (entry.getKey().equals("reportconfigid")) {
				continue;
			}
			if (args.size() > 0) {
				sql.append(", ");
			}
			// Keys go into the SQL text as column names while values are bound. Example:
			// reportconfigid "193", colA "1", colB "0" gives set colA = ?, colB = ? where
			// reportconfigid = ? with 1, 0, 193; clause order follows the map's iteration.
			sql.append(entry.getKey()).append(" = ?");
			// A non-numeric value throws NumberFormatException before any SQL runs.
			args.add(Integer.valueOf(entry.getValue()));
		}
		// A map holding only the id would produce an empty set clause, so it returns false.
		if (args.size() == 0) {
			return false;
		}
		sql.append(" where reportconfigid = ?");
		args.add(Integer.valueOf(id));
		return dbCommon.execSql(sql.toString(), args.toArray());
	}
}

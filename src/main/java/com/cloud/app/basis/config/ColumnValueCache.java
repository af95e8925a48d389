/*
 * Holds GridColumnInfo arrays per table name in one static map that the whole process shares;
 * setColumnValue stores or replaces an array, and the two getters read it back.
 */
package com.cloud.app.basis.config;

import java.util.HashMap;

public class ColumnValueCache {
	private static HashMap<String, GridColumnInfo[]> columnValues = new HashMap<String, GridColumnInfo[]>();
	
	public static GridColumnInfo getColumvalue(int position, String tablename) {
		GridColumnInfo[] keys = getColumvalue(tablename);
		
		if (keys == null)
			return null;
		
		// A position outside the cached array throws ArrayIndexOutOfBoundsException; only a
		// missing table name gives null.
		return keys[position];
	}
	
	public static GridColumnInfo[] getColumvalue(String tablename) {
		if (columnValues == null)
			return null;
		
		return columnValues.get(tablename);
	}
	
	public static void setColumnValue(String tablename, GridColumnInfo[] columns) {
		if (columnValues == null)
			columnValues = new HashMap<String, GridColumnInfo[]>();
		
		columnValues.put(tablename, columns);
	}

}

/*
 * Declares the database operations the DAOs call: opening and closing, write statements that
 * report success as a boolean, and queries that return QueryResult objects (plain, with bound
 * arguments, paged or batched). It also covers a ContentValues update and explicit transaction
 * control.
 */
package com.cloud.qd.basis.dao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 
 * Description: 数据库操作接口
 * 
 */
public interface Database {
	/**初始化数据库*/
	public void open();
	/**关闭数据库*/
	public void close();

	/**执行写语句*/
	public boolean execSql(String sql);
	public boolean execSql(String sql,Object... objects);

	/**执行写语句*/
	public boolean execSql(String[] sql);
	
	public QueryResult querySql(String sql);
	/**
	 * DepartmentDao passes one string for each ? placeholder, in the order the placeholders
	 * appear.
	 */
	public QueryResult querySql(String sql,String... strings);
	public QueryResult querySqlPage(String sql, int offset, int length);
	public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs);
	
	public boolean execSqlInTransaction(String sql);
	public QueryResult querySqlInTransaction(String sql);
	public boolean execSqlInTransaction(String sql,Object... objects);
	
	public void beginTransaction();
	public void commitTransaction();
	public void rollbackTransaction();
	public Cursor getDBRead(String sql);
	public QueryResult[] querySql(String[] sqls);
}

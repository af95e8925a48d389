/*
 * Read side of a query: ReportConfigLoader and ZtDao check getRows, then read getData with each
 * row's cells in getColsName order.
 */
package com.cloud.qd.basis.dao;

/**
 * 查询结果：列名与按行的数据
 */
public interface QueryResult {

	public int getBeginRows();

	public int getCols();

	public String[] getColsName();

	public String[][] getData();

	public int getPageCount();

	public int getPageNum();

	public int getReturnCode();

	public int getRows();

	public int getRowsTotal();
}

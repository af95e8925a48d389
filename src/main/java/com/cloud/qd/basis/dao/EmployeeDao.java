/*
 * Reads employee rows from the local database and turns each result row into an EmployeeEntity
 * with BeanConverter.SQL2VB. Every query skips rows whose isStop or deleted flag is 1. The keyword
 * searches and the id lookup also exclude the employee with etypeid 1. Keyword lookups wrap the
 * text in % wildcards and bind it three times, once for each matched column, while the paged lists
 * pass an offset and a row count to LIMIT. Nothing is cached, so each call runs a fresh query.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.view.basis.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class EmployeeDao {
	final private String baseCondition = " e.isStop!=1  AND e.deleted != 1 ";
	/**
	 * Connection obtained from the application's database factory in the constructor and used by
	 * every query in this class.
	 */
	private Database dbCommon = null;

	public EmployeeDao(MyApplication application) {
		dbCommon = application.getDbFactory().getDbcommon();
	}
	/**
	 * 获取符合搜索条件的职员数量。
	 */
	public  int GetEmployeeCount( String keywords){
		String sql = "";
		String[] params = {};
		// keywords must not be null. An empty string counts every active employee except etypeid
		// 1, while "li" becomes "%li%" and matches the full name, user code or pinyin name.
		if (keywords.length() > 0) {
			sql = "SELECT Count(*) FROM employee WHERE etypeid!=1 AND isStop!=1 AND deleted != 1   AND (efullname like ? OR eusercode like ? OR  enamepy like ?)";
			String pattern = "%" + keywords + "%";
			params = new String[] { pattern, pattern, pattern };
		} else {
			sql=StringUtil.format("SELECT Count(*) FROM employee e WHERE etypeid!=1 AND isStop!=1 AND deleted != 1  ", keywords);
		}
		QueryResult queryResult= dbCommon.querySql(sql, params);
		if(queryResult==null||queryResult.getRows()<=0){
			return 0;
		}else{
			// The single cell of the single result row holds the COUNT(*) value as text, which is
			// parsed to an int.
			return Integer.parseInt(queryResult.getData()[0][0]);
		}
	}
	/**
	 * 获取一个职员的实体
	 */
	public EmployeeEntity GetEmployeeEntity(String keywords) {
		EmployeeEntity entity = null;
		String sql = "";
		String[] params = {};
		if (keywords.length() > 0) {
			// LIMIT 1 returns only the first match. The LEFT JOIN keeps employees with no matching
			// department and leaves dfullname null for them.
			sql = "SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND  e.isStop!=1 AND e.deleted != 1    AND (e.efullname like ? OR e.enamepy like ? OR  e.eusercode like ?) LIMIT 1";
			String pattern = "%" + keywords + "%";
			params = new String[] { pattern, pattern, pattern };

		} else {
			sql = StringUtil
					.format("SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND  e.isStop!=1 AND e.deleted != 1   LIMIT 1",
									keywords);
		}
		QueryResult queryResult = dbCommon.querySql(sql, params);
		// Returns null when nothing matches. An entity is created as soon as a row exists, even if
		// the column names or data are missing and it stays unfilled.
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			entity = new EmployeeEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[0], entity);
			}
		}
		return entity;
	}
	/**
	 * 根据id获取一个职员实体。
	 */
	public EmployeeEntity GetEmployeeEntityById(String etypeid) {
		EmployeeEntity entity = null;
		// A null id or "1" returns null without querying, in line with the etypeid!=1 rule of the
		// keyword searches.
		if(etypeid == null || etypeid.equals("1")){
			return entity;
		}else{
		String sql=
		"SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE etypeid=? AND  e.isStop!=1  AND e.deleted != 1 ";	
		QueryResult queryResult= dbCommon.querySql(sql, etypeid);
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			entity = new EmployeeEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[0], entity);
			}
		}
		return entity;
	}
	}
	/**
	 * 获取某个部门下的人员列表。
	 */
	public List<EmployeeEntity> GetEmployeeEntityList(EmployeeEntity entity, int start, int end){

		// Selects the employees whose parid equals the given entity's etypeid. LIMIT ?,? skips
		// start rows and returns at most end rows, so start 20 with end 10 gives rows 21 to 30.
		final String sql="SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE   e.isStop!=1  AND e.deleted != 1  AND e.parid=? limit ?,?";
		QueryResult queryResult=dbCommon.querySql(sql,entity.getEtypeid(),start+"",end+"");
		if(queryResult==null||queryResult.getRows()<=0){
			// An empty result yields null rather than an empty list, so callers must check for
			// null.
			return null;
		}
		String[] colsName = queryResult.getColsName();
		String[][] data = queryResult.getData();
		List<EmployeeEntity> list=new LinkedList<EmployeeEntity>();
		for (int i = 0; i < data.length; i++) {
			EmployeeEntity e = new EmployeeEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[i], e);
			}
			list.add(e);
		}
		return list;
	}
	
	/**
	 * 获取人员的列表
	 */
	public List<EmployeeEntity> GetEmployeeEntityList(String keywords, int start, int size) {
		String sql = "";
		String[] params = {};
		if (keywords.length() > 0) {
			// The {1} and {2} placeholders take start and size, the second and third format
			// arguments. keywords fills no slot here and is bound through the ? markers instead.
			// Ordering by eusercode keeps page boundaries stable between calls.
			sql = StringUtil
					.format("SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND e.isStop!=1  AND e.deleted != 1  AND (e.efullname like ? OR e.enamepy like ? OR  e.eusercode like ?) ORDER BY eusercode LIMIT {1}, {2}",
									keywords, start, size);
			String pattern = "%" + keywords + "%";
			params = new String[] { pattern, pattern, pattern };
		} else {
			sql = StringUtil
					.format("SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND e.isStop!=1  AND e.deleted != 1  ORDER BY eusercode LIMIT {1}, {2}",
									keywords, start, size);

		}
		QueryResult queryResult = dbCommon.querySql(sql, params);
		// As in the department list, an empty page returns null.
		if (queryResult == null || queryResult.getRows() <= 0) {
			return null;
		}
		String[] colsName = queryResult.getColsName();
		String[][] data = queryResult.getData();
		List<EmployeeEntity> result = new LinkedList<EmployeeEntity>();
		for (int i = 0; i < data.length; i++) {
			EmployeeEntity e = new EmployeeEntity();
			if (colsName != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(colsName, data[i], e);
			}
			result.add(e);
		}
		return result;
	}
	
}

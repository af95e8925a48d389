/*
 * Reads departments from the Department table through the Database supplied by the application's
 * factory, looking only at rows whose deleted is not 1. A non-empty key matches as a substring of
 * dnamepy or dusercode: it is wrapped as %key% and bound to both placeholders. Result rows become
 * DepartmentEntity beans through BeanConverter.SQL2VB, which pairs column names with one row of
 * values. An empty result gives 0 or null instead of an empty object.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.view.basis.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class DepartmentDao {
	private Database database = null;

	public DepartmentDao(MyApplication application) {
		database = application.getDbFactory().getDbcommon();
	}

	/**
	 * Counts matching rows. Key must not be null because its length picks the query, and an empty
	 * key counts every undeleted department.
	 */
	public int GetDepartmentCount(String key) {
		String sql = "";
		if (key.length() > 0) {
			sql = "SELECT Count(*) FROM Department WHERE  deleted != 1 AND (dnamepy like ? OR  dusercode like ?)";
		} else
			sql = "SELECT Count(*) FROM Department WHERE deleted != 1";
		QueryResult queryResult;
		// 关键字作为参数绑定，避免拼接进SQL
		if (key.length() > 0)
			queryResult = database.querySql(sql, "%" + key + "%", "%" + key + "%");
		else
			queryResult = database.querySql(sql);
		int count = 0;
		if (queryResult != null && queryResult.getRows() > 0) {
			queryResult.getColsName();
			// COUNT(*) yields one row whose single cell holds the number as text, so it is parsed
			// from the first cell.
			count = Integer.parseInt(queryResult.getData()[0][0]);
		}
		return count;
	}

	/**
	 * Returns the first matching row, or null when none match. The entity is still created, but
	 * left unfilled, if the column names or data come back missing.
	 */
	public DepartmentEntity GetDepartmentEntity(String key) {
		String sql;
		if (key.length() > 0) {
			sql = "SELECT * FROM Department WHERE  deleted != 1  AND (dnamepy like ? OR  dusercode like ?) LIMIT 1";
		} else
			sql = "SELECT * FROM Department  WHERE deleted != 1 LIMIT 1";
		QueryResult queryResult;
		// 关键字作为参数绑定，避免拼接进SQL
		if (key.length() > 0)
			queryResult = database.querySql(sql, "%" + key + "%", "%" + key + "%");
		else
			queryResult = database.querySql(sql);
		DepartmentEntity departmentEntity = null;
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] sqlCloumnName = queryResult.getColsName();
			String[][] sqlData = queryResult.getData();
			departmentEntity = new DepartmentEntity();
			if (sqlCloumnName != null && sqlData != null && sqlData.length > 0) {
				// 将SQL结构转化VB结构，将数据转化Bean
				BeanConverter.SQL2VB(sqlCloumnName, sqlData[0],
						departmentEntity);
			}
		}
		return departmentEntity;
	}

	/**
	 * Lists undeleted rows whose parid equals the entity's dtypeid. pageIndex is the LIMIT offset
	 * in rows, not a page number, so pageIndex 20 with pageSize 10 returns rows 21 to 30.
	 */
	public List<DepartmentEntity> GetDepartmentEntityList(
			DepartmentEntity entity, int pageIndex, int pageSize) {
		String sql = "SELECT * FROM Department WHERE   deleted != 1 AND  parid=? limit ?,?";
		QueryResult queryResult = database.querySql(sql, entity.getDtypeid(),
				pageIndex + "", pageSize + "");
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] sqlCloumnName = queryResult.getColsName();
			String[][] sqlData = queryResult.getData();
			List<DepartmentEntity> listDepartmentEntity = new LinkedList<DepartmentEntity>();
			// Builds one entity per result row, kept in query order.
			for (int i = 0; i < sqlData.length; i++) {
				DepartmentEntity departmentEntity = new DepartmentEntity();
				if (sqlCloumnName != null && sqlData != null
						&& sqlData.length > 0) {
					// 将SQL结构转化VB结构，将数据转化Bean
					BeanConverter.SQL2VB(sqlCloumnName, sqlData[i],
							departmentEntity);
				}
				listDepartmentEntity.add(departmentEntity);
			}
			return listDepartmentEntity;
		} else
			return null;
	}

	public List<DepartmentEntity> GetDepartmentEntityList(String key,
			int pageIndex, int pageSize) {
		String sql = "";
		if (key.length() > 0) {
			sql = "SELECT * FROM Department WHERE  deleted != 1 AND  (dnamepy like ? OR  dusercode like ?)  ORDER BY dusercode LIMIT {1}, {2}";
		} else
			sql = "SELECT * FROM Department  WHERE deleted != 1 ORDER BY dusercode LIMIT {1}, {2}";
		// The LIMIT offset and count are written into the SQL text by StringUtil.format, while the
		// key still travels only through the ? parameters.
		sql = StringUtil.format(sql, key, pageIndex, pageSize);
		QueryResult queryResult;
		// 关键字作为参数绑定，避免拼接进SQL
		if (key.length() > 0)
			queryResult = database.querySql(sql, "%" + key + "%", "%" + key + "%");
		else
			queryResult = database.querySql(sql);
		// No rows returns null rather than an empty list, so callers must check for null.
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] sqlCloumnName = queryResult.getColsName();
			String[][] sqlData = queryResult.getData();
			List<DepartmentEntity> listDepartmentEntity = new LinkedList<DepartmentEntity>();
			for (int i = 0; i < sqlData.length; i++) {
				DepartmentEntity departmentEntity = new DepartmentEntity();
				if (sqlCloumnName != null && sqlData != null
						&& sqlData.length > 0) {
					// 将SQL结构转化VB结构，将数据转化Bean
					BeanConverter.SQL2VB(sqlCloumnName, sqlData[i],
							departmentEntity);
				}
				listDepartmentEntity.add(departmentEntity);
			}
			return listDepartmentEntity;
		} else
			return null;
	}
}

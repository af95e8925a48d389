/*
 * Reads rows of the atype table through the shared Database handle that the constructor takes from
 * the application's database factory. Each result row becomes an AtypeEntity through
 * BeanConverter.SQL2VB, which matches column names to fields. The search methods share one rule:
 * non-empty search text matches a substring of anamepy or ausercode, while empty text falls back
 * to rows with Leveal=2. Apart from the by-id lookup and the parid query, each query also carries
 * the activeFilter clause, so rows with deleted = 1 are left out.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.view.basis.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class AtypeDao {
	private Database db = null;

	public AtypeDao(MyApplication mContext) {
		if (db == null) {
			db = mContext.getDbFactory().getDbcommon();
		}
	}

	/**
	 * SQL condition spliced in as {0} by StringUtil.format; it keeps rows whose deleted flag is
	 * not 1.
	 */
	private final String activeFilter = " deleted != 1  ";// 有效记录的条件sql语句

	/**
	 * 转义单引号，防止SQL注入
	 */
	private static String escapeSql(String value) {
		// Doubles every single quote, which is how SQL writes a quote inside a quoted literal, so
		// O'Neil becomes O''Neil; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 统计数量
	 */
	public int GetAtypeCount(String search) {
		int nCount = 0;
		String strSql = "";
		// A null or empty search takes the else branch, whose template has no {1}, so the escaped
		// null passed below fills nothing.
		if (search != null && search.length() > 0) 
		{
			// {1} appears twice, so the same escaped search text goes into both LIKE patterns.
			strSql = "SELECT Count(*) FROM atype WHERE {0} " +
					" AND "
			+" (anamepy like '%{1}%' OR "
			+ " ausercode like '%{1}%')";
		} 
		else 
		{
			strSql = "SELECT Count(*) FROM atype WHERE {0} AND Leveal=2 ";
		}

		strSql = StringUtil.format(strSql, activeFilter, escapeSql(search));

		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() > 0) {
			// The single cell of the COUNT(*) row is parsed into an int; with no result the count
			// stays 0.
			nCount = Integer.parseInt(result.getData()[0][0]) ;
		}
		return nCount ;
	}

	/**
	 * 根据关键字搜索
	 */
	public AtypeEntity GetAtypeEntity(String search) {
		AtypeEntity	atypeEntity =null;
		String sql = "";
		if (search.length() > 0)
		{
			sql = "SELECT * FROM atype WHERE {0} " +
					" AND "
			+" (anamepy like '%{1}%' OR "
					+" ausercode like '%{1}%')"+
			" LIMIT 1";
		} 
		else
		{
			sql = "SELECT * FROM atype WHERE {0} AND Leveal=2 LIMIT 1";
		}
		sql = StringUtil.format(sql, activeFilter, escapeSql(search)) ;

		QueryResult result = db.querySql(sql);
		String[] cols=null;
		String[][] data=null;
		if(result!=null && result.getRows()>0)
		{
			cols = result.getColsName();
			data = result.getData();

			atypeEntity = new AtypeEntity();
			if(cols!=null && data !=null && data.length>0){
				// Only the first row is mapped; a null return means no row matched.
				BeanConverter.SQL2VB(cols, data[0], atypeEntity);
			}
		}

		return atypeEntity;
	}

	/**
	 * 获取货物类别tree节点
	 */
	public List<AtypeEntity> GetAtypeEntityList(AtypeEntity parentEntity,
			int pageIndex, int pageSize) {
		// The parent id, offset and count are bound as ? parameters. LIMIT takes the offset first,
		// so pageIndex is a row offset: pageIndex 20 with pageSize 10 returns rows 21 to 30 of the
		// children whose parid equals the parent's atypeid.
		QueryResult result = db.querySql("SELECT * FROM atype WHERE  deleted != 1 AND parid=?  LIMIT ?,?",
				parentEntity.getAtypeid(),pageIndex +"",pageSize+"");

		if(result!=null && result.getRows()>0)
		{
			String[] cols = result.getColsName();
			String[][] data = result.getData();
			List<AtypeEntity> entityList= new LinkedList<AtypeEntity>();
			for(int i=0;i<data.length;i++){
				AtypeEntity entity = new AtypeEntity();

				if(cols!=null && data !=null && data.length>0){
					BeanConverter.SQL2VB(cols, data[i], entity);
				}
				entityList.add(entity);
			}
			
			return entityList;
		}
		// No children gives null rather than an empty list, so callers must check for null.
		return null;
		
	}

	/**
	 * 获取货物类别列表
	 */
	public List<AtypeEntity> GetAtypeEntityList(String search, int pageIndex,
			int pageSize) {
		String sql = "";
		if (search.length() > 0) 
		{
			sql = "SELECT * FROM atype WHERE {0} " +
					" AND "
			+" (anamepy like '%{1}%' OR "
					+" ausercode like '%{1}%')"+
			"  ORDER BY atypeid LIMIT {2}, {3}";
		} 
		else 
		{
			sql = "SELECT * FROM atype WHERE {0} AND Leveal=2 ORDER BY atypeid LIMIT {2}, {3}";
		}
		// Placeholders are filled by position: {0} the active filter, {1} the escaped search, {2}
		// the offset pageIndex and {3} the row count pageSize.
		sql = StringUtil.format(sql, activeFilter, escapeSql(search), pageIndex, pageSize);
		
		QueryResult result = db.querySql(sql);
		if(result!=null && result.getRows()>0)
		{
			String[] cols = result.getColsName();
			String[][] data = result.getData();
			List<AtypeEntity> entityList= new LinkedList<AtypeEntity>();
			for(int i=0;i<data.length;i++){
				AtypeEntity entity = new AtypeEntity();

				if(cols!=null && data !=null && data.length>0){
					BeanConverter.SQL2VB(cols, data[i], entity);
				}
				entityList.add(entity);
			}

			return entityList;
		}
		return null;
	}

	/**
	 * 根据编号获取货物类别实体
	 */
	public AtypeEntity SearchAtypeEntity(String barCode) {
		AtypeEntity	atypeEntity =null;
		String sql = "";
		// A non-empty code must equal ausercode exactly; if several rows match, only the first is
		// mapped.
		if (barCode != null && barCode.length() > 0) 
		{
			sql = "SELECT * FROM atype WHERE {0} " +
					" AND "
			+" ausercode  = '" + escapeSql(barCode) + "' ";
		} 
		else
		{
			// With no code, any one active row is returned.
			sql = "SELECT * FROM atype WHERE {0}   LIMIT 1 ";
		}
		sql = StringUtil.format(sql, activeFilter, barCode) ;
		
		QueryResult result = db.querySql(sql);
		String[] cols=null;
		String[][] data=null;
		if(result!=null && result.getRows()>0)
		{
			cols = result.getColsName();
			data = result.getData();

			atypeEntity = new AtypeEntity();
			if(cols!=null && data !=null && data.length>0){
				BeanConverter.SQL2VB(cols, data[0], atypeEntity);
			}
		}

		return atypeEntity;
	}

	/**
	 * 根据ID搜索货物类别
	 */
	public AtypeEntity SearchAtypeEntityByid(String atypeid) {
		AtypeEntity atype = null ;
		// This lookup has no activeFilter, so a row marked deleted is still returned.
		String sql = "SELECT * FROM atype WHERE atypeid = '" + escapeSql(atypeid) + "'";
		QueryResult result = db.querySql(sql);
		String[] cols=null;
		String[][] data=null;
		if(result!=null && result.getRows()>0)
		{
			cols = result.getColsName();
			data = result.getData();

			atype = new AtypeEntity();
			if(cols!=null && data !=null && data.length>0){
				BeanConverter.SQL2VB(cols, data[0], atype);
			}
		}

		return atype;
	}
}

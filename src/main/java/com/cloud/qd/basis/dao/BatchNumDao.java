/*
 * Queries and inserts rows of table_batchNum, batch records tied to a ptypeid and optionally a
 * ktypeid. Most readers take a filter array whose element 0 is the ptypeid and element 1 an
 * optional ktypeid; the count and single-row methods require exactly two elements, the list
 * methods at least two with an optional third value. Text search is a substring match on batchNum
 * or, in the produce-time variants, on datetime_produce. The entity queries left-join ptype and
 * Stock to add pfullname and kfullname, newest datetime_produce first. Rows become BatchNumEnity
 * objects via BeanConverter.SQL2VB, and insertBatchNum writes through the database's transactional
 * exec, rolling back when it reports failure.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BatchNumEnity;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BatchNumDao {
	private Database db = null;

	public BatchNumDao(MyApplication application) {
		if (db == null) 
		{
			db = application.getDbFactory().getDbcommon();
		}
	}

	/**
	 * 转义单引号，防止SQL注入
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a '...' literal; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Overload for filter elements of any type: the value's toString() is escaped, and null stays
	 * null.
	 */
	private static String escapeSql(Object value) {
		return value == null ? null : escapeSql(value.toString());
	}

	/**
	 * 获取批次库存数量
	 */
	public int GetBatchNumCount(String search, Object[] filter) {
		int nCount = 0;
		String strSql = "";

		// A filter of any other length returns 0 without querying.
		if (filter.length != 2) {
			return 0;
		}
		// filter[0] is cast to String, so any other type throws ClassCastException; null passes
		// through.
		String ptypeid = escapeSql((String) filter[0]);
		if (search.length() > 0) {
			// Placeholders: {0} escaped search, {1} ptypeid, {2} the optional ktypeid clause; the
			// empty-search form simply leaves {0} out.
			strSql = "SELECT Count(*) FROM table_batchNum WHERE batchNum like '%{0}%' AND ptypeid = '{1}' {2}";
		} else {
			strSql = "SELECT Count(*) FROM table_batchNum  WHERE ptypeid = '{1}' {2}";
		}
		String strktypefilter = "";
		// A null or empty filter[1] leaves {2} empty, so batches in every stock are counted.
		// Example: search "A" with filter {"P1","K2"} gives WHERE batchNum like '%A%' AND ptypeid
		// = 'P1' AND ktypeid = 'K2'.
		if (filter[1] != null && !filter[1].equals("")) {
			strktypefilter = "AND ktypeid = '" + escapeSql(filter[1].toString()) + "'";
		}

		strSql = StringUtil.format(strSql, escapeSql(search), ptypeid, strktypefilter);
		System.out.println(strSql);
		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() > 0) {
			nCount = Integer.parseInt(result.getData()[0][0]);
		}
		return nCount;
	}

	/**
	 * 获取批次号日期
	 * 
	 * @param search
	 *            搜索批次
	 */
	public BatchNumEnity GetBatchNumEntity(String search, Object[] filter) {
		BatchNumEnity batchNumEnity = null;
		String strSql = "";
		if (filter.length != 2) {
			return null;
		}
		String ptypeid = escapeSql((String) filter[0]);
		if (search.length() > 0) {
			// Left joins keep a batch row even when no matching ptype or Stock row exists; the
			// joined names are then missing. ORDER BY datetime_produce DESC with LIMIT 1 picks the
			// latest batch.
			strSql = "SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b "
					+ "LEFT JOIN ptype p ON b.ptypeid=p.ptypeid "
					+ "LEFT JOIN Stock k ON b.ktypeid=k.ktypeid "
					+ "WHERE b.batchNum like '%{0}%' AND b.ptypeid = '{1}' {2} "
					+ "ORDER BY b.datetime_produce DESC LIMIT 1";
		} else {
			strSql = "SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b "
					+ "LEFT JOIN ptype p ON b.ptypeid=p.ptypeid "
					+ "LEFT JOIN Stock k ON b.ktypeid=k.ktypeid "
					+ "WHERE b.ptypeid = '{1}' {2} "
					+ "ORDER BY b.datetime_produce DESC LIMIT 1";
		}

		String strktypefilter = "";
		if (filter[1] != null && !filter[1].equals("")) {
			// The b. prefix is needed because the joined Stock table also has a ktypeid column.
			strktypefilter = "AND b.ktypeid = '" + escapeSql(filter[1].toString()) + "'";
		}

		strSql = StringUtil.format(strSql, escapeSql(search), ptypeid, strktypefilter);
		System.out.println(strSql);
		String[] cols = null;
		String[][] data = null;
		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() > 0) {
			cols = result.getColsName();
			data = result.getData();

			batchNumEnity = new BatchNumEnity();
			if (cols != null && data != null && data.length > 0) {
				BeanConverter.SQL2VB(cols, data[0], batchNumEnity);
			}
		}
		return batchNumEnity;
	}

	/**
	 * 获取批次号日期
	 * 
	 * @param search
	 *            搜索批次
	 */
	public List<BatchNumEnity> GetBatchNumEntityList(String search,
			int pageIndex, int pageSize, Object[] filter) {
		String strSql = "";
		// Extra elements are accepted here; fewer than two returns null.
		if (filter.length < 2) {
			return null;
		}
		String ptypeid = escapeSql((String) filter[0]);
		String batchNum = null;
		// A third element, when present and non-empty, becomes an exact match on datetime_produce.
		if (filter.length >= 3) {
			if (((String) filter[2]).length() != 0) {
				batchNum = (String) filter[2];
			}
		}
		if (search.length() > 0) {
			// Placeholder order: {0} search, {1} offset, {2} row count, {3} ptypeid, {4} ktypeid
			// clause, {5} datetime clause. pageIndex goes straight into the offset position, so it
			// counts rows, not pages.
			strSql = "SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b "
					+ "LEFT JOIN ptype p ON b.ptypeid=p.ptypeid "
					+ "LEFT JOIN Stock k ON b.ktypeid=k.ktypeid "
					+ "WHERE b.batchNum like '%{0}%' AND b.ptypeid = '{3}' {4} {5} "
					+ "ORDER BY b.datetime_produce DESC LIMIT {1}, {2}";
		} else {
			strSql = "SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b "
					+ "LEFT JOIN ptype p ON b.ptypeid=p.ptypeid "
					+ "LEFT JOIN Stock k ON b.ktypeid=k.ktypeid "
					+ "WHERE b.ptypeid = '{3}' {4} {5} "
					+ "ORDER BY b.datetime_produce DESC LIMIT {1}, {2}";
		}

		String strktypefilter = "";
		if (filter[1] != null && !filter[1].equals("")) {
			strktypefilter = "AND b.ktypeid = '" + escapeSql(filter[1].toString()) + "'";
		}

		String batchNumfilter = "";
		if (batchNum != null && !batchNum.equals("")) {
			batchNumfilter = "AND b.datetime_produce = '" + escapeSql(batchNum.toString())
					+ "'";
		}
		strSql = StringUtil.format(strSql, escapeSql(search), pageIndex, pageSize, ptypeid, strktypefilter, batchNumfilter);
		
		// Results go into a Vector, so a query with no rows returns an empty list rather than
		// null.
		Vector<BatchNumEnity> vBatchNumEntity = new Vector<BatchNumEnity>();

		String[] cols = null;
		String[][] data = null;
		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() > 0) {
			cols = result.getColsName();
			data = result.getData();
			for (int index = 0; index < data.length; index++) {
				BatchNumEnity batchNumEnity = new BatchNumEnity();
				if (cols != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(cols, data[index], batchNumEnity);
				}
				vBatchNumEntity.add(batchNumEnity);
			}
		}
		return vBatchNumEntity;
	}

	/**
	 * 获取批次号列表
	 */
	public List<BatchNumEnity> GetBatchNumEntityList_producetime(String search,
			int pageIndex, int pageSize, Object[] filter) {
		String strSql = "";
		if (filter.length < 2) {
			return null;
		}
		String ptypeid = escapeSql((String) filter[0]);
		String batchNum = null;
		// Here the third element filters b.batchNum exactly, and the search text matches
		// datetime_produce instead of batchNum.
		if (filter.length >= 3) {
				batchNum = (String) filter[2];
		}
		if (search.length() > 0) {
			strSql = "SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b "
					+ "LEFT JOIN ptype p ON b.ptypeid=p.ptypeid "
					+ "LEFT JOIN Stock k ON b.ktypeid=k.ktypeid "
					+ "WHERE b.datetime_produce like '%{0}%' AND b.ptypeid = '{3}' {4}  {5}   "
					+ "ORDER BY b.datetime_produce DESC LIMIT {1}, {2}";
		} else {
			strSql = "SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b "
					+ "LEFT JOIN ptype p ON b.ptypeid=p.ptypeid "
					+ "LEFT JOIN Stock k ON b.ktypeid=k.ktypeid "
					+ "WHERE b.ptypeid = '{3}' {4}  {5}  "
					+ "ORDER BY b.datetime_produce DESC LIMIT {1}, {2}";
		}

		String strktypefilter = "";
		if (filter[1] != null && !filter[1].equals("")) {
			strktypefilter = "AND b.ktypeid = '" + escapeSql(filter[1].toString()) + "'";
		}

		String batchNumfilter = "";
		if (batchNum != null && !batchNum.equals("")) {
			batchNumfilter = "AND b.batchNum = '" + escapeSql(batchNum.toString())
					+ "'";
		}
		strSql = StringUtil.format(strSql, escapeSql(search), pageIndex, pageSize, ptypeid, strktypefilter, batchNumfilter);
		
		Vector<BatchNumEnity> vBatchNumEntity = new Vector<BatchNumEnity>();

		String[] cols = null;
		String[][] data = null;
		QueryResult result = db.querySql(strSql);
		String str = "SELECT b.*  FROM table_batchNum b";
		db.querySql(str);
		if (result != null && result.getRows() > 0) {
			cols = result.getColsName();
			data = result.getData();
			for (int index = 0; index < data.length; index++) {
				BatchNumEnity batchNumEnity = new BatchNumEnity();
				if (cols != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(cols, data[index], batchNumEnity);
				}
				vBatchNumEntity.add(batchNumEnity);
			}
		}
		return vBatchNumEntity;
	}
	
	/**
	 * 搜索批次表中的信息
	 */
	
	public Vector<BatchNumEnity> GetBatchNumList(String batchNum, String k_typeid, String data, String num){
		String platesql = "SELECT * FROM table_batchNum";
		List<String> args = new ArrayList<String>();
		// True as soon as any of the four arguments is non-empty; with all empty the query reads
		// the whole table.
		boolean  where=((batchNum!=null&&batchNum.length()>0)||
				(k_typeid!=null&&k_typeid.length()>0)||
				(data!=null&&data.length()>0)||
				(num!=null&&num.length()>0))?true:false;
			if(where){
				platesql+=" where ";
				// The batchNum argument is compared with the ptypeid column.
				if(batchNum!=null&&batchNum.length()>0){
					platesql+=" ptypeid = ?";
					args.add(batchNum);
				}
				if(k_typeid!=null&&k_typeid.length()>0){
					// The endsWith("where") test tells whether a condition was already added, so
					// "and" goes only between conditions. Example: only k_typeid and num given
					// yields where ktypeid = ? and qty = ? with args [k_typeid, num].
					if(platesql.trim().endsWith("where")){
						platesql +=" ktypeid = ?";
					}else{
						platesql +="  and  ktypeid = ?";
					}
					args.add(k_typeid);
				}
				if(data!=null&&data.length()>0){
					if(platesql.trim().endsWith("where")){
						platesql +=" datetime_produce = ?";
					}else{
						platesql +="  and  datetime_produce = ?";
					}
					args.add(data);
				}
				if(num!=null&&num.length()>0){
					if(platesql.trim().endsWith("where")){
						platesql +=" qty = ?";
					}else{
						platesql +=" and  qty = ?";
					}
					args.add(num);
				}
			}
			
			Vector<BatchNumEnity> vBatchNumEntity = new Vector<BatchNumEnity>();
			// Values are bound to the ? marks in the order they were added to args, which matches
			// the order of the conditions.
			QueryResult result  = db.querySql(platesql, args.toArray(new String[args.size()]));
			String[]cols= null;
			if(result!=null && result.getRows()>0){
				cols = result.getColsName();
				String[][] data0 = result.getData();
				for(int index=0;index<data0.length;index++){
					BatchNumEnity batchNumEnity = new BatchNumEnity();
					if(cols !=null && data0!=null && data0.length>0){
						BeanConverter.SQL2VB(cols, data0[index], batchNumEnity);
					}
					vBatchNumEntity.add(batchNumEnity);
				}
			}
			// The Vector is returned even when no rows were found, so the result is never null.
			return vBatchNumEntity;
		
	}
	
	/**
	 * 获取生产日期数量
	 */
	public int GetProduceTimeCount(String search,Object[] filter) {
		int nCount = 0;
		String strSql = "";
		
		// Same counting rules as GetBatchNumCount, except that the search text matches
		// datetime_produce.
		if(filter.length != 2){
			return 0;
		}
		String ptypeid = escapeSql((String)filter[0]);
		if (search.length() > 0) {
			strSql = "SELECT Count(*) FROM table_batchNum WHERE datetime_produce like '%{0}%' AND ptypeid = '{1}' {2}";
		} else {
			strSql = "SELECT Count(*) FROM table_batchNum  WHERE ptypeid = '{1}' {2}";
		}	
		String strktypefilter ="";
		if(filter[1] != null && !filter[1].equals("")){
			strktypefilter = "AND ktypeid = '"+escapeSql(filter[1].toString())+"'";
		}
		
		strSql = StringUtil.format(strSql, escapeSql(search),ptypeid,strktypefilter);
		
		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() >0) {
			nCount = Integer.parseInt(result.getData()[0][0]);
		}
		return nCount;
	}
	
	/**
	 * 获取生产日期实体
	 * @param search 搜索生产日期
	 */
	public BatchNumEnity GetProduceTimeEntity(String search,Object[] filter) {
		BatchNumEnity batchNumEnity = null;
		String strSql = "";
		if(filter.length != 2){
			return null;
		}
		String ptypeid = escapeSql((String)filter[0]);
		// Same as GetBatchNumEntity except that the search text matches datetime_produce.
		if (search.length() > 0) {
			strSql = 
					"SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b " +
					"LEFT JOIN ptype p ON b.ptypeid=p.ptypeid " +
					"LEFT JOIN Stock k ON b.ktypeid=k.ktypeid " +
					"WHERE b.datetime_produce like '%{0}%' AND b.ptypeid = '{1}' {2} " +
					"ORDER BY b.datetime_produce DESC LIMIT 1";
		} else {
			strSql = 
					"SELECT b.*,p.pfullname,k.kfullname FROM table_batchNum b " +
					"LEFT JOIN ptype p ON b.ptypeid=p.ptypeid " +
					"LEFT JOIN Stock k ON b.ktypeid=k.ktypeid " +
					"WHERE b.ptypeid = '{1}' {2} " +
					"ORDER BY b.datetime_produce DESC LIMIT 1";
		}

		String strktypefilter ="";
		if(filter[1] != null && !filter[1].equals("")){
			strktypefilter = "AND b.ktypeid = '"+escapeSql(filter[1].toString())+"'";
		}
		
	
		strSql = StringUtil.format(strSql, escapeSql(search), ptypeid, strktypefilter);
		System.out.println(strSql);
		String[]cols= null;
		String[][] data= null;
		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() > 0) {
			cols = result.getColsName();
			data = result.getData();

			batchNumEnity = new BatchNumEnity();
			if(cols!=null && data !=null && data.length>0){
				BeanConverter.SQL2VB(cols, data[0], batchNumEnity);
			}
		}
		return batchNumEnity;
		
	}
	

	/**
	 * 根据ptypeid判断是否有这个批次号
	 */
	public int GetPtypeCount(String ptypeid) {
		int count=0;
		// A null or empty id returns 0 without a query; a positive count means at least one batch
		// row exists for that ptypeid.
		if (ptypeid == null || ptypeid.length() == 0) {
			return count;
		}

		String strSql = "SELECT Count(*) FROM table_batchNum where ptypeid = '" + escapeSql(ptypeid) + "'";

		QueryResult result = db.querySql(strSql);
		if(result != null && result.getRows() >0){
			count = Integer.parseInt(result.getData()[0][0]);
		}
		return count;
	}

	/**
	 * 插入批次号
	 */
	public boolean insertBatchNum(BatchNumEnity batchNumEnity) {
		boolean result =false;
		if (batchNumEnity == null) 
		{
			return result;
		}

		// batchnum_id and qty are written unquoted as numbers, while the four text fields are
		// escaped and quoted; {0} to {5} follow the column list order.
		String strSql = StringUtil.format("insert into table_batchNum (batchnum_id,qty,batchNum,datetime_produce,ptypeid,ktypeid) "
				+ "VALUES ( {0}, {1}, '{2}', '{3}', '{4}', '{5}')",
				batchNumEnity.getBatchnum_id(), batchNumEnity.getQty(),
				escapeSql(batchNumEnity.getBatchNum()), escapeSql(batchNumEnity.getDatetime_produce()), escapeSql(batchNumEnity.getPtypeid()), escapeSql(batchNumEnity.getKtypeid()));
		// When the exec reports false, rollbackTransaction is called before false is returned.
		result =  db.execSqlInTransaction(strSql);
		if(!result){
			db.rollbackTransaction();
		}
		return result;
	}
}

/*
 * Reads and writes trading-partner rows in the Btype table and category rows in BTypeCategory
 * through the application's common Database. SQL is built either as text through
 * StringUtil.format, with {0} for a filter and {1}, {2} for the LIMIT offset and count, or with ?
 * parameters. Each reader runs one query and maps result rows onto new entities with
 * BeanConverter.SQL2VB, pairing column names with row values. Many readers keep only rows where
 * isStop is not 1, deleted is not 1 and hasright is not 0. The category keyword lookup and the
 * partner search call checkTable before querying, and writes return the boolean from execSql.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.BtypeCategory;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.ui.login.LoginActivity;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class BtypeDao {
	/**
	 * Shared database taken from the application's DbFactory in the constructor; every query and
	 * write in this class goes through it.
	 */
	private Database dbCommon = null;
	/**
	 * Condition text written for the alias b; getLevelCategory(String) passes it to
	 * StringUtil.format as argument {0}.
	 */
	private final String filterClause = " b.isStop!=1  AND b.deleted != 1 AND b.hasright != 0 ";
 
	/**
	 * Kept for its Context, which the pinyin quoting in insert and update and the app-version
	 * lookup before BTypeCategory access both need.
	 */
	private MyApplication app;

	/**
	 * Passes text through StringUtil.QuotedString before it is spliced into SQL; null stays null,
	 * so methods that read length() afterwards need non-null input.
	 */
	private static String quote(String value) {
		return value == null ? null : StringUtil.QuotedString(value);
	}

	public BtypeDao(MyApplication application) {
		dbCommon = application.getDbFactory().getDbcommon();
		app = application;
	}

	/**
	 * 按关键字统计往来单位数量
	 */
	public int GetBtypeCount(String value) {
		// Stays 0 when the query returns a null result or no rows.
		int count = 0;
		// An empty keyword counts every visible partner; otherwise each {0} is filled with the
		// quoted keyword and a row counts if any listed column contains it. value must not be
		// null, because length() is read before quoting.
		String sql = StringUtil
				.format(
						value.length() > 0 ? "SELECT Count(*) FROM Btype WHERE isStop!=1  AND deleted != 1 AND hasright != 0   AND (bfullname like '%{0}%'  OR bnamepy like '%{0}%'  OR  busercode like '%{0}%' OR  Person1 like '%{0}%' OR  Person1Pinyin like '%{0}%' OR  Person1Phone like '%{0}%' OR  Person2 like '%{0}%' OR  Person2Pinyin like '%{0}%' OR  Person2Phone like '%{0}%' OR  TaxNumber like '%{0}%' OR  address like '%{0}%' OR  addressPinyin like '%{0}%' OR  postcode like '%{0}%' OR  phone like '%{0}%' OR  remark like '%{0}%' OR  Lng like '%{0}%' OR  Lat like '%{0}%')"
								: "SELECT Count(*) FROM Btype WHERE isStop!=1  AND deleted != 1 AND hasright != 0 ",
						quote(value));
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			// COUNT(*) yields one row with one column, which is read as text and parsed.
			count = Integer.parseInt(result.getData()[0][0]);
		}
		return count;
	}

	/**
	 * Returns the first visible partner matching the keyword, or null when nothing matches.
	 */
	public BtypeEntity GetBtypeEntity(String value, int ptypeid[]) {
		value = quote(value);
		BtypeEntity bEntity = null;
		String aytsql = "";
		// Any non-null array, even an empty one, adds the partner-type clause; for {3, 5} the loop
		// builds " AND partnertypeid IN (3,5)", putting a comma after every id but the last.
		if (ptypeid != null) {
			aytsql += " AND partnertypeid IN (";
			for (int i = 0; i < ptypeid.length; i++) {
				if (i == ptypeid.length - 1) {
					aytsql += "" + ptypeid[i] + "";
				} else {
					aytsql += "" + ptypeid[i] + ",";
				}
			}
			aytsql += ")";
		}
			// With a type clause, the keyword filter always applies and rows are ordered by
			// busercode. With no clause but a keyword, only the keyword filter applies. With
			// neither, the first visible row comes back in whatever order the database returns. On
			// the last two paths value must be non-null.
			String sql = aytsql != null && aytsql.length() > 0 ? StringUtil
					.format(
							"SELECT * FROM Btype WHERE isStop!=1 AND deleted != 1 AND hasright != 0   AND (bfullname like '%{0}%' OR bnamepy like '%{0}%' OR  busercode like '%{0}%'  OR  Person1 like '%{0}%' OR  Person1Pinyin like '%{0}%' OR  Person1Phone like '%{0}%' OR  Person2 like '%{0}%' OR  Person2Pinyin like '%{0}%' OR  Person2Phone like '%{0}%' OR  TaxNumber like '%{0}%' OR  address like '%{0}%' OR  addressPinyin like '%{0}%' OR  postcode like '%{0}%' OR  phone like '%{0}%'  OR  remark like '%{0}%' OR  Lng like '%{0}%' OR  Lat like '%{0}%') "
									+ aytsql + " ORDER BY busercode LIMIT 1",
							value)
					: value.length() > 0 ? StringUtil
							.format(
									"SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1 AND hasright != 0    AND (bfullname like '%{0}%'  OR bnamepy like '%{0}%'  OR  busercode like '%{0}%'  OR  Person1 like '%{0}%' OR  Person1Pinyin like '%{0}%' OR  Person1Phone like '%{0}%' OR  Person2 like '%{0}%' OR  Person2Pinyin like '%{0}%' OR  Person2Phone like '%{0}%' OR  TaxNumber like '%{0}%' OR  address like '%{0}%' OR  addressPinyin like '%{0}%' OR  postcode like '%{0}%' OR  phone like '%{0}%' OR  remark like '%{0}%' OR  Lng like '%{0}%' OR  Lat like '%{0}%') LIMIT 1",
									value)
							: StringUtil
									.format(
											"SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1 AND hasright != 0   LIMIT 1",
											"");
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			// The entity is created only once a row exists, so a null return means no match.
			bEntity = new BtypeEntity();
			if (colsName != null && data != null && data.length > 0)
				BeanConverter.SQL2VB(colsName, data[0], bEntity);
		}
		return bEntity;
	}

	/**
	 * 查询往来单位
	 * 
	 * @param bAcctantCategoryEntity
	 * @param page
	 * @param rows
	 * @param ptypeid
	 * @return
	 */
	public List<BtypeEntity> GetBtypeEntityList(
			BtypeEntity bAcctantCategoryEntity, int page, int rows, int ptypeid[]) {
		// Stays null, not an empty list, when no row comes back, so callers must check for null.
		List<BtypeEntity> listBtypeEntity = null;
		String aytsql = "";
		// An empty array adds no clause here, unlike in GetBtypeEntity.
		if (ptypeid != null && ptypeid.length > 0) {
			aytsql += " AND partnertypeid IN (";
			for (int i = 0; i < ptypeid.length; i++) {
				if (i == ptypeid.length - 1) {
					aytsql += "" + ptypeid[i] + "";
				} else {
					aytsql += "" + ptypeid[i] + ",";
				}
			}
			aytsql += ")";
		}
		// All three branches filter on parid equal to the given entity's btypeid, and a null or
		// empty btypeid becomes parid = ''. LIMIT {1}, {2} is offset then count, so page is a row
		// offset: page 20 with rows 10 returns rows 21 to 30 in busercode order.
		String sql = aytsql != null && aytsql.length() > 0 ? StringUtil
				.format(
						"SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1  AND hasright != 0  AND  parid= '{0}' "
								+ aytsql + " ORDER BY busercode LIMIT {1}, {2}",
						quote(bAcctantCategoryEntity.getBtypeid()), page, rows)
				: (bAcctantCategoryEntity.getBtypeid() != null && bAcctantCategoryEntity
						.getBtypeid().length() > 0) ? StringUtil
						.format(
								"SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1  AND hasright != 0   AND parid= '{0}' ORDER BY busercode LIMIT {1}, {2}",
								quote(bAcctantCategoryEntity.getBtypeid()), page, rows)
						: StringUtil
								.format(
										"SELECT * FROM btype WHERE isStop!=1   AND deleted != 1  AND hasright != 0   AND parid= '{0}' ORDER BY busercode LIMIT {1}, {2}",
										"", page, rows);

		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			listBtypeEntity = new LinkedList<BtypeEntity>();
			// Each row becomes a new entity, appended in query order.
			for (int i = 0; i < data.length; i++) {
				BtypeEntity bAcctantCategory = new BtypeEntity();
				if (colsName != null && data != null && data.length > 0)
					BeanConverter.SQL2VB(colsName, data[i],
							bAcctantCategory);
				listBtypeEntity.add(bAcctantCategory);
			}

		}
		return listBtypeEntity;
	}
	
	
	/**
	 * 查询往来单位
	 * 
	 * @param value
	 * @param page
	 * @param rows
	 * @param ptypeid
	 * @return
	 */
	public List<BtypeEntity> GetBtypeEntityList(
			String value , int page, int rows, int ptypeid[]) {
		// value is quoted here and its length() is read below, so it must not be null.
		value = quote(value);
		List<BtypeEntity> listBtypeEntity = null;
		String aytsql = "";
		// When partner types are given, the IN clause is followed either by the keyword filter or,
		// for an empty keyword, by leveal=1, which lists only top-level rows.
		if (ptypeid != null && ptypeid.length > 0) {
			aytsql += " AND partnertypeid IN (";
			for (int i = 0; i < ptypeid.length; i++) {
				if (i == ptypeid.length - 1) {
					aytsql += "" + ptypeid[i] + "";
				} else {
					aytsql += "" + ptypeid[i] + ",";
				}
			}
			aytsql += ")";
			
			// The {0} markers appended here end up in the format string below, where they are
			// filled with the quoted keyword.
			aytsql += value.length() > 0 ? " AND (bfullname like '%{0}%' OR bnamepy like '%{0}%' OR  busercode like '%{0}%'  OR  Person1 like '%{0}%' OR  Person1Pinyin like '%{0}%' OR  Person1Phone like '%{0}%' OR  Person2 like '%{0}%' OR  Person2Pinyin like '%{0}%' OR  Person2Phone like '%{0}%' OR  TaxNumber like '%{0}%' OR  address like '%{0}%' OR  addressPinyin like '%{0}%' OR  postcode like '%{0}%' OR  phone like '%{0}%' OR  remark like '%{0}%' OR  Lng like '%{0}%' OR  Lat like '%{0}%')" : " AND leveal=1 ";
			
		}
		// Without partner types, a keyword searches the listed columns and an empty keyword lists
		// leveal=1 rows. As in the other list method, {1} is the row offset, {2} is the row count,
		// and a null list means no rows.
		String sql = aytsql != null && aytsql.length() > 0 ? StringUtil
				.format(
						"SELECT * FROM Btype WHERE isStop!=1 AND deleted != 1 AND hasright != 0  "
								+ aytsql + " ORDER BY busercode LIMIT {1}, {2}",
								value, page, rows)
				: (value.length() > 0) ? StringUtil
						.format(
"SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1  AND hasright != 0  AND (bfullname like '%{0}%' OR bfullname like '%{0}%' OR bnamepy like '%{0}%' OR  busercode like '%{0}%'  OR  Person1 like '%{0}%' OR  Person1Pinyin like '%{0}%' OR  Person1Phone like '%{0}%' OR  Person2 like '%{0}%' OR  Person2Pinyin like '%{0}%' OR  Person2Phone like '%{0}%' OR  TaxNumber like '%{0}%' OR  address like '%{0}%' OR  addressPinyin like '%{0}%' OR  postcode like '%{0}%' OR  phone like '%{0}%' OR  remark like '%{0}%' OR  Lng like '%{0}%' OR  Lat like '%{0}%')  ORDER BY busercode LIMIT {1}, {2}",
								value, page, rows)
						: StringUtil
								.format(
										"SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1 AND hasright != 0   AND leveal=1 ORDER BY busercode LIMIT {1}, {2}",
										"", page, rows);
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			listBtypeEntity = new LinkedList<BtypeEntity>();
			for (int i = 0; i < data.length; i++) {
				BtypeEntity bAcctantCategory = new BtypeEntity();
				if (colsName != null && data != null && data.length > 0)
					BeanConverter.SQL2VB(colsName, data[i],
							bAcctantCategory);
				listBtypeEntity.add(bAcctantCategory);
			}

		}
		return listBtypeEntity;
	}

	/**
	 * 根据编号、电话或拼音查找往来单位
	 */
	public BtypeEntity GetBtypenumber(String value) {
		BtypeEntity bAcctantCategory = null;
		String code = quote(value);
		// Matches the whole value, not a substring, against the code, either contact phone, the
		// phone or the pinyin. Stopped, deleted or unpermitted rows are not excluded here. Only
		// the first returned row is mapped, and the result is null if none.
		String sql = "SELECT * FROM Btype b WHERE b.busercode ='"+code+"' or b.Person1Phone ='"+code+"' or b.Person2Phone ='"+code+"' or phone ='"+code+"' or b.bnamepy  ='"+code+"'";
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			bAcctantCategory = new BtypeEntity();
			if (colsName != null && data != null && data.length > 0)
				BeanConverter.SQL2VB(colsName, data[0],
						bAcctantCategory);
		}
		return bAcctantCategory;
	}

//#region 查询指定leveal的往来单位
	/**
	 * 查询指定leveal的往来单位
	 */
	public ArrayList<BtypeEntity> GetPtypeEntityList(String value) {
		ArrayList<BtypeEntity> bAcctantCategoryList = new ArrayList<BtypeEntity>();
		// Binds value as a parameter instead of splicing it in, and applies no visibility filter;
		// the list is empty, never null, when nothing matches.
		String sql = "SELECT * from Btype where Leveal=?";
		QueryResult result = dbCommon.querySql(sql, value);
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			if (colsName != null && data != null && data.length > 0) {

				for (int i = 0; i < data.length; i++) {
					BtypeEntity BtypeEntity = new BtypeEntity();
					if (colsName != null && data != null && data.length > 0)
						BeanConverter.SQL2VB(colsName, data[i],
								BtypeEntity);
					bAcctantCategoryList.add(BtypeEntity);
				}
			}
		}
		return bAcctantCategoryList;
	}

//#endregion
	
	public void checkTable(String tablename ,String aytversion){
		//2.1.3  新建往来对象分类表
		if (StringUtil.compareVersion2(aytversion, "2.1.3")
				&& "BTypeCategory".equals(tablename)) {
			// Runs only for the BTypeCategory name, and only when StringUtil.compareVersion2
			// accepts the given version against 2.1.3. IF NOT EXISTS lets it run before every
			// lookup once the table is there.
			dbCommon.execSql("CREATE TABLE IF NOT EXISTS BTypeCategory (bcategoryid int  not null default 1,bcategoryname varchar(100)  not null,bcategorycode varchar(100)  not null,bfullpath varchar(100) not null,bisleaf  int  null default 1,bparid int not null,PRIMARY KEY(bcategoryid))");
		}	
	}
	/**
	 * 选择搜索获取总条数
	 * @param usercode
	 * @param bname
	 * @return
	 */
	public int getBtypeEntityCount(String usercode,String bname) {
		// Applies the same code and name filters as searchBtypeEntity to leaf partners
		// (bsonnum=0), but without the join and without the receivable/payable filter.
		String atysql = "";
		int count = 0;
		if (usercode != null && usercode.length() > 0)
			atysql += StringUtil.format(
					" AND busercode like '%{0}%'", quote(usercode));
		// The ternary appends the name clause to atysql and passes the result as {0}. Usercode 01
		// with bname ab yields a busercode clause followed by a bnamepy/bfullname clause, each
		// built on the quoted value.
		String sql = StringUtil
		.format(
				"SELECT * FROM Btype WHERE  isStop!=1  AND deleted != 1  AND hasright != 0    AND bsonnum=0 {0} ORDER BY busercode",bname != null && bname.length() > 0  ? atysql +=StringUtil.format(
						" AND (bnamepy like '%{0}%' OR bfullname like '%{0}%')",quote(bname)) : atysql);
		QueryResult result = dbCommon.querySql(sql);
		// The count is the number of rows fetched, because the query selects whole rows rather
		// than COUNT(*); it stays 0 when nothing matches.
		if (result != null && result.getRows() > 0)
			count = result.getRows();
		return count;
	}
	
	/**
	 * 根据往来单位id获取往来单位实体
	 * @param id
	 * @return
	 */
	public BtypeEntity getBtypeEntityForPrint(String id) {
		BtypeEntity bEntity = null;
		// Looks up one visible partner by btypeid and returns null when it is missing, stopped,
		// deleted or has no right.
		String sql = "SELECT * FROM Btype WHERE isStop!=1  AND deleted != 1 AND hasright != 0  AND btypeid = '"+quote(id)+"'";
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			bEntity = new BtypeEntity();
			if (colsName != null && data != null && data.length > 0)
				BeanConverter.SQL2VB(colsName, data[0], bEntity);
		}
		return bEntity;
	}
	
	/**
	 * 查找所有 地址非空的 往来单位实体
	 * @param mxtctx
	 * @return
	 */
	public Vector<BtypeEntity> getBtypeIDbyloc(MyApplication mxtctx) {
		// Rows are not filtered by isStop, deleted or hasright.
		String sql = "select * from btype where address is not null";
		Vector<BtypeEntity> vec = new Vector<BtypeEntity>();
		QueryResult result = dbCommon.querySql(sql);
		// 处理查询出来的数据
		if (result != null && result.getRows() > 0) {
			// Iterations whose data array is missing add nothing, and the method returns null
			// rather than an empty vector when the query finds nothing.
			for (int j = 0; j < result.getRows(); j++) {
				BtypeEntity aptype = new BtypeEntity();
				String colsName[] = result.getColsName();
				String data[][] = result.getData();
				if (colsName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colsName, data[j], aptype);
					vec.addElement(aptype);
				}
			}
			return vec;
		}
		return null;
	}
	
	/**
	 * 查找往来单位分类表的 下一级分类
	 * @param btypeCategory
	 * @return
	 */
	public ArrayList<BtypeCategory> getLevelCategory(
			BtypeCategory btypeCategory) {
		// Direct children only: rows whose bparid equals this category's id, concatenated as a
		// number. The result is empty, never null, when there are none.
		String sql = "select * from BTypeCategory where bparid = "+btypeCategory.getBcategoryid();
		QueryResult result = dbCommon.querySql(sql);
		ArrayList<BtypeCategory> listCategorys = new ArrayList<BtypeCategory>();
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			if (colsName != null && data != null && data.length > 0) {

				for (int i = 0; i < data.length; i++) {
					BtypeCategory btypecategory = new BtypeCategory();
					if (colsName != null && data != null && data.length > 0)
						BeanConverter.SQL2VB(colsName, data[i],
								btypecategory);
					listCategorys.add(btypecategory);
				}
			}
		}
		return listCategorys;
	}
	
	/**
	 * 
	 * 获取 往来单位的 分类 或者 分类信息
	 * 
	 */
	public ArrayList<BtypeCategory> getLevelCategory(String bcategoryid) {
		// Calls checkTable so BTypeCategory is created when the version check passes, using the
		// app version from LoginActivity.
		checkTable("BTypeCategory",LoginActivity.getAppVersionName(app.getContext()));
		// A non-empty keyword matches the category name or code as a substring, and an empty one
		// returns rows whose bfullpath is 1. bcategoryid must be non-null, since length() is read
		// first.
		String sql = bcategoryid.length() != 0 ? "SELECT * from BTypeCategory b " + " where (b.bcategoryname like '%"
				+ quote(bcategoryid) + "%' or b.bcategorycode like '%" + quote(bcategoryid)
				+ "%')" : "SELECT * from BTypeCategory b "
				+ " where b.bfullpath = 1";
		
		sql = StringUtil.format(sql,
				filterClause);
		QueryResult result = dbCommon.querySql(sql);
		// The list is empty, never null, when nothing matches.
		ArrayList<BtypeCategory> listCategorys = new ArrayList<BtypeCategory>();
		if (result != null && result.getRows() > 0) {
			String colsName[] = result.getColsName();
			String data[][] = result.getData();
			if (colsName != null && data != null && data.length > 0) {
				for (int i = 0; i < data.length; i++) {
					BtypeCategory btypecategory  = new BtypeCategory();
					BeanConverter.SQL2VB(colsName, data[i],
							btypecategory);
					listCategorys.add(btypecategory);
				}
			}
		}
		return listCategorys;
	}
	
	
	/**
	 * 查找所有 经度纬度 非0 的 往来单位实体
	 * @param mxtctx
	 * @return
	 */
	public Vector<BtypeEntity> getLocation(
			MyApplication mxtctx) {
		// Keeps only rows with a positive Lng; Lat is not checked and no visibility filter
		// applies. Returns null, not an empty vector, when nothing matches.
		String sql = "select * from btype where Lng >0";
		Vector<BtypeEntity> vec = new Vector<BtypeEntity>();
		QueryResult result = dbCommon.querySql(sql);
		// 处理查询出来的数据
		if (result != null && result.getRows() > 0) {
			for (int j = 0; j < result.getRows(); j++) {
				BtypeEntity aptype = new BtypeEntity();
				String colsName[] = result.getColsName();
				String data[][] = result.getData();
				if (colsName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colsName, data[j], aptype);
					vec.addElement(aptype);
				}
			}
			return vec;
		}
		return null;
	}
	
	
	/**
	 * 根据往来单位名称查询 
	 * @param mxtctx
	 * @param string 
	 * @return
	 */
	public BtypeEntity getLocation1(
			MyApplication mxtctx, String string) {
		// Exact full-name match bound as a parameter; the first row is returned, or null when
		// there is none.
		String sql = "select * from btype where bfullName=?";
		QueryResult result = dbCommon.querySql(sql,string);
		// 处理查询出来的数据
		if (result != null && result.getRows() > 0) {
				BtypeEntity aptype = new BtypeEntity();
				String colsName[] = result.getColsName();
				String data[][] = result.getData();
				if (colsName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colsName, data[0], aptype);
				}
			return aptype;
		}
		return null;
	}
	
	
	/**
	 * 插入btype
	 * 
	 * @param bt
	 */
	public boolean insertBtypeEntity(BtypeEntity bt) {
		// Positional insert: values must follow the btype column order exactly, so any column
		// change needs this method and updateBtypeEntity edited together. The literal 0 after
		// isStop and the 1 before btypecategoryid are the same for every row. A null field passed
		// through quote() is written as the text null, because Java string concatenation prints
		// null that way.
		String sql = "INSERT INTO btype values(" + "'" + StringUtil.toTrim(bt.getBtypeid()) + "'," + "'"	+ StringUtil.toTrim(bt.getParid()) + "'," + bt.getLeveal() +"," + bt.getSoncount()
				+ "," + bt.getBsonnum() + "," + "'" + StringUtil.QuotedString(bt.getBusercode()) + "'," + "'" + StringUtil.QuotedString(bt.getBfullname()) + "','" + StringUtil.QuotedString(bt.getBname())	+ "','" + StringUtil.QuotedString(bt.getBnamepy())
				+ "'," + bt.getARTotal() + "," + bt.getAPTotal() + "," + (bt.getDeleted() ? "1" : "0") + "," + bt.getIsStop() + ","+0+",'" + bt.getModifiedOn()
				+ "'," + bt.getPartnertypeid()+",'"+ quote(bt.getPerson1())+"','"+ StringUtil.QuotedPinyinString(app.getContext(),bt.getPerson1Pinyin())+"','"+ quote(bt.getPerson1Phone())+"','"
				+ quote(bt.getPerson2())+"','"+ StringUtil.QuotedPinyinString(app.getContext(),bt.getPerson2Pinyin())+"','"+ quote(bt.getPerson2Phone())+"','"+ quote(bt.getTaxNumber())+"','"
				+ quote(bt.getAddress())+"','"+ StringUtil.QuotedPinyinString(app.getContext(),bt.getAddressPinyin())+"','"+ quote(bt.getPostcode())+"','"+ quote(bt.getPhone())+"','"
				+ quote(bt.getRemark())+"','"+ bt.getLng()+"','"+ bt.getLat()+"'" +" , 1," +bt.getBtypecategoryid()+ ")";

		// Returns whatever execSql reports for the insert.
		return dbCommon.execSql(sql);
	}

	
	public boolean isBtypeEnable(String btypeid) {
		// Checks only that the row is not stopped and ignores deleted. Returns true only when
		// hasright is exactly 1, and false for any other value or a missing partner. A non-numeric
		// hasright makes parseInt throw NumberFormatException.
		String sql = StringUtil.format("SELECT hasright "
				+ " FROM btype WHERE isStop!=1 AND btypeid = '" + quote(btypeid) + "'",btypeid);
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String data[][] = result.getData();
			Integer hasright  = Integer.parseInt(data[0][0]);
			return hasright == 1? true : false;
		}
		return false;
	}
	/**
	 * @param usercode
	 * @param bname
	 * @param startIndex
	 * @param rows
	 * @param bvec
	 * @param expr  筛选往来对象是否为欠款单位, 1代表应收, 2代表应付
	 */
	public void searchBtypeEntity(String usercode,String bname,int startIndex,int rows, Vector<BtypeEntity> bvec,int expr) {
		// Calls checkTable first, because the query below joins BTypeCategory.
		checkTable("BTypeCategory",LoginActivity.getAppVersionName(app.getContext()));
		String atysql = "";
		// The code and name filters are substring matches on quoted input, combined with AND.
		if (usercode != null && usercode.length() > 0)
			atysql += StringUtil.format(
					" AND busercode like '%{0}%'", quote(usercode));
	
			if (bname != null && bname.length() > 0)
				atysql += StringUtil.format(
						" AND (bnamepy like '%{0}%' OR bfullname like '%{0}%')",quote(bname));
			
			// expr 1 keeps partners with a positive receivable total and 2 those with a positive
			// payable total; 0 and any other value add nothing.
			switch(expr){
			case 0:
				break;
			case 1:
				atysql = atysql + " and artotal > 0";
				break;
			case 2:
				atysql = atysql + " and aptotal > 0";
				break;
			}
			
			// LEFT JOIN keeps partners that have no category. Only leaf rows (bsonnum=0) come
			// back, ordered by busercode, with startIndex as the row offset and rows as the count.
			String sql = StringUtil
					.format(
							"SELECT * FROM Btype b left join  BTypeCategory bt on bt.bcategoryid=b.btypecategoryid WHERE "
									+ " isStop!=1  AND deleted != 1  AND hasright != 0   AND bsonnum=0 {0} ORDER BY busercode LIMIT {1}, {2}",
									atysql,startIndex,rows);
			QueryResult result = dbCommon.querySql(sql);
			if (result != null && result.getRows() > 0) {
				String colsName[] = result.getColsName();
				String data[][] = result.getData();
				
				// Results are appended to the caller's vector, which is not cleared first, so
				// reusing one vector across pages accumulates rows.
				for (int i = 0; i < data.length; i++) {
					BtypeEntity	bEntity1  = new BtypeEntity();
					if (colsName != null && data != null && data.length > 0)
						BeanConverter.SQL2VB(colsName, data[i],
								bEntity1);
					bvec.addElement(bEntity1);
				}
			}
	}
	
	
	/**
	 * 替换往来单位
	 * @param bt
	 * @return
	 */
	public boolean updateBtypeEntity( BtypeEntity bt) {
		// Uses the same column order as insertBtypeEntity, but REPLACE removes any row that
		// conflicts on a unique key before inserting, so it acts as an upsert; both statements
		// must change together.
		String sql = "REPLACE INTO btype values(" + "'" + StringUtil.toTrim(bt.getBtypeid()) + "'," + "'"	+ StringUtil.toTrim(bt.getParid()) + "'," + bt.getLeveal() +"," + bt.getSoncount()
				+ "," + bt.getBsonnum() + "," + "'" + StringUtil.QuotedString(bt.getBusercode()) + "'," + "'" + StringUtil.QuotedString(bt.getBfullname()) + "','" + StringUtil.QuotedString(bt.getBname())	+ "','" + StringUtil.QuotedString(bt.getBnamepy())
				+ "'," + bt.getARTotal() + "," + bt.getAPTotal() + "," + (bt.getDeleted() ? "1" : "0") + "," + bt.getIsStop() + ","+0+",'" + bt.getModifiedOn()
				+ "'," + bt.getPartnertypeid()+",'"+ quote(bt.getPerson1())+"','"+ StringUtil.QuotedPinyinString(app.getContext(),bt.getPerson1Pinyin())+"','"+ quote(bt.getPerson1Phone())+"','"
				+ quote(bt.getPerson2())+"','"+ StringUtil.QuotedPinyinString(app.getContext(),bt.getPerson2Pinyin())+"','"+ quote(bt.getPerson2Phone())+"','"+ quote(bt.getTaxNumber())+"','"
				+ quote(bt.getAddress())+"','"+ StringUtil.QuotedPinyinString(app.getContext(),bt.getAddressPinyin())+"','"+ quote(bt.getPostcode())+"','"+ quote(bt.getPhone())+"','"
				+ quote(bt.getRemark())+"','"+ bt.getLng()+"','"+ bt.getLat()+"'" +" , 1," +bt.getBtypecategoryid()+ ")";

		return dbCommon.execSql(sql);
	}

	
}

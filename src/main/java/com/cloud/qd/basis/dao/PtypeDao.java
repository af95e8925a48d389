/*
 * Reads and writes product (ptype) rows, their barcodes, units, prices, stock and serial numbers
 * in the application's local database. Each method builds its own SQL text, runs it on the single
 * Database handle taken in the constructor, and maps every result row onto PtypeEntity,
 * PtypeUnitEntity or PtypeUnitPriceEntity by column name through BeanConverter.SQL2VB. Most read
 * templates receive defaultFilter in a {0} placeholder to leave out stopped and deleted products.
 * Stock-bearing lists join GoodsStocks, Stock and GoodsStocksInLocal, either for one warehouse or
 * summed over all of them. The only shared state is the handle and the filter text, so methods can
 * be called in any order once the object is built.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Keeps no mutable state beyond the handle assigned once here, so one instance can serve any
 * number of independent calls.
 */
public class PtypeDao {
	/**
	 * Database handle shared by every query and update in this class; set once in the constructor
	 * and not reassigned afterwards.
	 */
	private Database db = null;
	/**
	 * Filter fragment placed into {0} by StringUtil.format; it names the alias p, so any template
	 * that uses it must alias the product table as p.
	 */
	private final String defaultFilter =  " p.isStop!=1  AND p.deleted != 1 ";
	public PtypeDao(MyApplication myApp) {
		// Takes the common database from the application's DB factory; every later method depends
		// on this handle.
		db = myApp.getDbFactory().getDbcommon();
	}
	
	/**
	 * 根据商品ID和条码模糊查询xw_PtypeBarcode表中的条码
	 * @param PTypeId
	 * @param BarCode
	 * @return String
	 */
	public String GetBarCode(String PTypeId, String BarCode) {
		// The second argument is matched as a substring, so "123" finds a stored barcode "A1234";
		// this method differs from GetBarcode below only by letter case and by matching on text
		// instead of unit number.
		String sql = "select BarCode from xw_PtypeBarcode " +
					"WHERE PtypeId = ? " +
					"AND BarCode like '%' || ? || '%'";
		QueryResult result = db.querySql(sql, PTypeId, BarCode);
		// Stays "" when the product has no matching barcode, so callers get an empty string rather
		// than null for a miss.
		String strBarcode = "";
		if(result != null && result.getRows() > 0) {
			String[][] resultdataBarcode = result.getData();
			// Only the first returned row is used; if several barcodes contain the fragment, which
			// one comes first is left to the database since there is no ORDER BY.
			if(resultdataBarcode.length > 0)
				strBarcode = resultdataBarcode[0][0];
		}
		return strBarcode;
	}
	
	/**
	 * 根据PtypeId以及Ordid查询 xw_PtypeBarcode 表中的条码
	 * @param PTypeId
	 * @param UnitId
	 * @return String
	 */
	public String GetBarcode(String PTypeId, String UnitId) {
		// Exact lookup of the barcode tied to one unit, using the unit's Ordid rather than a
		// barcode fragment.
		String sql = "select BarCode from xw_PtypeBarCode " +
				"WHERE PtypeId = ? " +
				"AND Ordid = ?";
		// Prints the statement text only; the bound PtypeId and Ordid values are not part of what
		// is printed.
		System.out.println(sql);
		QueryResult result = db.querySql(sql, PTypeId, UnitId);
		String strBarcode = "";
		if(result != null && result.getRows() > 0) {
			String[][] resultdataBarcode = result.getData();
			if(resultdataBarcode.length > 0)
				strBarcode = resultdataBarcode[0][0];
		}	
		return strBarcode;	
	}
	
	//根据PTypeId得到其下所有的Barcode
	public Vector<String> GetPtypeBarcodeList(String PTypeId) {
		// Returns every barcode of the product, in the order the database yields them.
		String sql = "select xwp.BarCode from " +
				"xw_PtypeBarcode xwp " +
				"WHERE xwp.PtypeId = ? ";
		QueryResult result = db.querySql(sql, PTypeId);
		Vector<String> BarcodeVector = new Vector<String>();
		if(result != null && result.getRows() > 0) {
			String[][] resultdata = result.getData();
			String Barcode = "";
			// Skips null and empty barcodes and duplicates; rows "A", "", "A", "B" give the vector
			// [A, B].
			for(int i = 0;i < resultdata.length;i++) {
				Barcode = resultdata[i][0];
				if(Barcode != null && Barcode.length() > 0 && !BarcodeVector.contains(Barcode))
					BarcodeVector.addElement(Barcode);
			}
		}
		return BarcodeVector;
	}
	
	//根据 PtypeId 以及 UnitId 得到其下属所有的Barcode
	public void GetPtypeBarcodeList(PtypeEntity entity, Vector<PtypeUnitEntity> UnitList) {	
		// Runs one query per unit, matching the UnitID column against that unit's Ordid, and fills
		// each unit's own barcode list in place; nothing is returned.
		for(int i = 0;i < UnitList.size();i++) {
			PtypeUnitEntity unitEntity = UnitList.elementAt(i);
			String sql = "select BarCode , UnitID " +
					"from xw_PtypeBarcode  WHERE PtypeId = ? "+
					" AND UnitID = ?";
			// Clearing first keeps repeated calls from piling up barcodes on the same unit
			// objects.
			unitEntity.getBarCode().clear();
			QueryResult result = db.querySql(sql, entity.getPtypeid(), unitEntity.getOrdid());
			if(result != null && result.getRows() > 0) {
				String[][] resultdatas = result.getData();
				for(int j=0;j<resultdatas.length;j++) {
					String Barcode = resultdatas[j][0];
					// Null or empty barcodes are dropped, so a unit whose only rows are blank ends
					// up with an empty list.
					if(Barcode != null && Barcode.length() > 0) 
						unitEntity.addBarCode(Barcode);
				
				}
			} else {
				// A unit with no barcode rows at all gets one "" entry, so that case still leaves
				// exactly one element in its list.
				unitEntity.addBarCode("");
			}
		}	
	}
	
	//查询商品大类别
	public List<PtypeEntity> GetPtypeCategory() {
		// {0} receives defaultFilter; keeps only products whose ptypeid is exactly 8 characters
		// long. The result is an empty list, never null, when nothing matches.
		String sql = StringUtil.format("SELECT * from PTYPE p where " +
				"{0} AND LENGTH(ptypeid) = 8 ",
				defaultFilter);
		QueryResult result = db.querySql(sql);
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		return ptypes;
	}
	
	//填充搜索
	public List<PtypeEntity> GetPtypeCategory(String search){
		String sql = "";
		// search must be non-null because length() is called on it; an empty string selects every
		// 8-character id with no text match.
		if(search.length() > 0) {
			sql = "SELECT * FROM ptype p WHERE LENGTH(ptypeid) = 8 "+	
			" AND  (pfullname like  '%' || ? || '%' OR  pnamepy like '%' || ? || '%' OR  pusercode like '%' || ? || '%')";
		} else {
			// Neither template here carries a {0} placeholder, so stopped and deleted rows are not
			// excluded the way GetPtypeCategory() excludes them.
			sql = "SELECT * from PTYPE p where " +
			"LENGTH(ptypeid) = 8 ";
		}
	
		String _sql = StringUtil.format(sql, defaultFilter, search);
		// The three ? markers all receive the same search text, tested as a substring of
		// pfullname, pnamepy and pusercode.
		QueryResult result = search.length() > 0 ? db.querySql(_sql, search, search, search) : db.querySql(_sql);
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		return ptypes;	
	}
		
	//得到商品大类别名称
	public PtypeEntity GetPtypeCategoryName(PtypeEntity ptypeItem) {
		// Looks up the row whose ptypeid equals the item's ParId, that is, the item's parent; the
		// template has no {0}, so the parent is returned even when it is stopped or deleted.
		String sql = "SELECT * FROM Ptype p WHERE p.ptypeid = ?";
		String _sql = StringUtil.format(sql, defaultFilter);
		QueryResult result = db.querySql(_sql, ptypeItem.getParId());
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		// Returns the first matching row, or null when the parent id is not found.
		return ptypes.isEmpty() ? null : ptypes.get(0);
	}
	
	//查询商品小类别
	public List<PtypeEntity> GetPtypeCategory(int leveal) {
		String sql = "";
		// leveal 0 selects 5-character ids; any other value selects every id whose length is not
		// 5. Neither template contains {0}, so defaultFilter does not apply.
		if(leveal == 0) {
			sql = StringUtil.format("SELECT * from PTYPE p where " +
			"LENGTH(ptypeid) = 5 ",
			defaultFilter);
		} else {
			sql = StringUtil.format("SELECT * from PTYPE p where " +
			"LENGTH(ptypeid) != 5 ",
			defaultFilter);
		}
		
		QueryResult result = db.querySql(sql);
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		return ptypes;
	}
	
	//查询商品指令解析表小类别
	public List<PtypeEntity> GetPtypeCategoryUpdate(int leveal) {
		String sql = "";
		// Same shape as GetPtypeCategory(int) but reads PTYPE_ttt; the non-zero branch excludes
		// 8-character ids here, not 5-character ones.
		if(leveal == 0) {
			sql = StringUtil.format("SELECT * from PTYPE_ttt p where " +
			"LENGTH(ptypeid) = 5 ",
			defaultFilter);
		} else {
			sql = StringUtil.format("SELECT * from PTYPE_ttt p where " +
			"LENGTH(ptypeid) != 8 ",
			defaultFilter);
		}
		
		QueryResult result = db.querySql(sql);
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		return ptypes;
	}

	/**
	 * 查询商品条数
	 * @param condition 查询条件
	 * @return int
	 */
	public int GetPtypeCount(String condition) {
		String sql = "";
		// condition must be non-null; a non-empty value is tested as a substring of pfullname,
		// pnamepy, pusercode or any of the product's barcodes.
		if(condition.length() > 0) {
			sql = "SELECT Count(*) FROM ptype p WHERE {0} "+	
				" AND  (pfullname like  '%' || ? || '%' OR  pnamepy like '%' || ? || '%' OR  pusercode like '%' || ? || '%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode  xw where xw.BarCode like '%' || ? || '%'))";
		} else {
			// With no condition, only rows with Leveal=1 are counted, still under defaultFilter.
			sql = "SELECT Count(*) FROM ptype p WHERE {0} AND Leveal=1 ";
		}
		String reaulsql = StringUtil.format(sql, defaultFilter, condition);
		// The four ? markers are bound to the same condition in the order the template lists them;
		// the empty branch binds nothing.
		QueryResult result = condition.length() > 0 ? db.querySql(reaulsql, condition, condition, condition, condition) : db.querySql(reaulsql);
		if(result != null && result.getRows() > 0) {
			String[][] resultdata = result.getData();
			// Reads the single COUNT cell; Integer.parseInt throws NumberFormatException if that
			// cell is not a decimal integer.
			return Integer.parseInt(resultdata[0][0]);
		}
		return 0;
	}
	
	/**
	 * 查询商品条数-根据序列号
	 * @param condition 序列号查询条件
	 * @param serialNum 商品ID
	 * @return int
	 */
	public int GetPtypeCountBySerialNum(String condition, String serialNum) {
		// Counts serial rows joined to their product; condition is a serial fragment and serialNum
		// is compared with goodsId, so both must be non-null.
		String sql = "";
		if(condition.length() > 0) {
			sql = "SELECT Count(*) FROM  GoodsSerial g JOIN  ptype p   ON g.goodsId=p.ptypeid WHERE {0} "+	
				" AND  (g.serial like '%' || ? || '%')";
		} else {
			sql = "SELECT Count(*) FROM GoodsSerial g  JOIN  ptype p ON g.goodsId=p.ptypeid WHERE {0} ";
		}
		
		// A non-empty serialNum replaces whichever template was chosen above, adding an exact
		// goodsId match on top of the serial fragment.
		if(serialNum.length() > 0) { 
			sql = "SELECT Count(*) FROM  GoodsSerial g JOIN  ptype p   ON g.goodsId=p.ptypeid WHERE {0} "
					+" AND  (g.serial like '%' || ? || '%') AND  (g.goodsId = ?) ";
		}
		
		String reaulsql = StringUtil.format(sql, defaultFilter, condition,serialNum);
		QueryResult result;
		// Binding follows the chosen template: serialNum present binds condition then serialNum;
		// with condition "" and serialNum "P1" the LIKE becomes '%%', which matches every non-null
		// serial, so all serials of goods P1 are counted.
		if(serialNum.length() > 0)
			result = db.querySql(reaulsql, condition, serialNum);
		else if(condition.length() > 0)
			result = db.querySql(reaulsql, condition);
		else
			result = db.querySql(reaulsql);
		if(result != null && result.getRows() > 0) {
			String[][] resultdata = result.getData();
			return Integer.parseInt(resultdata[0][0]);
		}
		return 0;
	}

	/**
	 * 从ptype_ttt表得到单个PtypeEntity实体
	 * @return PtypeEntity
	 */
	public PtypeEntity GetPtypeEntity() {
		// Takes the first row of ptype_ttt that passes defaultFilter; with no ORDER BY, which row
		// that is depends on the database.
		String sql = StringUtil.format("SELECT * FROM ptype_ttt p  "
				+ "WHERE {0} LIMIT 1", defaultFilter, "");
		
		QueryResult result = db.querySql(sql);
		PtypeEntity ptype = null;
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			// The entity is created before the column check, so a result with rows but no column
			// names yields an empty entity; no rows yields null.
			ptype = new PtypeEntity();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				BeanConverter.SQL2VB(columnNames, resultdatas[0], ptype);
			}
		}
		return ptype;
	}
	
	/**
	 * 根据商品全名和编号得到单个PtypeEntity实体
	 * @param ptype
	 * @return PtypeEntity
	 */
	public PtypeEntity GetPtypeEntity(PtypeEntity ptype) {
		// Exact match on both full name and user code; the template has no {0}, so stopped or
		// deleted products can be returned. The first match or null comes back.
		String sql = StringUtil.format("SELECT * FROM Ptype p WHERE p.pfullname = ? AND p.pusercode = ?" , defaultFilter);
		
		QueryResult result = db.querySql(sql, ptype.getPfullname(), ptype.getPusercode());
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptypeItem = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptypeItem);
					ptypes.add(ptypeItem);
				}
			}
		}
		return ptypes.isEmpty() ? null : ptypes.get(0);
	}

	/**
	 * 根据基本信息查询商品
	 * @param condition
	 * @return PtypeEntity
	 */
	public PtypeEntity GetPtypeEntity(String condition) {
		String sql = "";
		// Returns the first product whose pfullname, pnamepy, pusercode or any barcode contains
		// condition; an empty condition returns the first row passing defaultFilter.
		if(condition.length() > 0) {
			sql = "SELECT * FROM ptype  p WHERE {0} "+	
				" AND  (pfullname like  '%' || ? || '%' OR pnamepy like '%' || ? || '%' OR  pusercode like '%' || ? || '%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode  xw where xw.BarCode like '%' || ? || '%')) LIMIT 1";
		} else {
			sql = "SELECT * FROM ptype p  WHERE {0} LIMIT 1";
		}
		
		String reaulsql = StringUtil.format(sql, defaultFilter, condition);
		// Four identical bindings line up with the four ? markers of the non-empty template.
		QueryResult result = condition.length() > 0 ? db.querySql(reaulsql, condition, condition, condition, condition) : db.querySql(reaulsql);
		PtypeEntity ptypes = null;
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			// Null means no row matched; an entity left empty means rows came back without column
			// names.
			ptypes = new PtypeEntity();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				BeanConverter.SQL2VB(columnNames, resultdatas[0], ptypes);
			}
		}
		return ptypes;
	}

	/**
	 * 根据Barcode查询商品
	 * @param barcode
	 * @return PtypeEntity
	 */
	public PtypeEntity GetPtypeEntityByBarcode(String barcode) {
		// Exact barcode match joined to the product; square brackets quote column names. When
		// several products share the barcode, only the first row is mapped.
		String sql = StringUtil.format("select p.* from xw_PtypeBarcode c JOIN ptype p ON p.[ptypeid]=c.ptypeid WHERE  {0}"+
				" AND c.[barcode]=?", defaultFilter);
		QueryResult result = db.querySql(sql, barcode);
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			PtypeEntity ptypes = new PtypeEntity();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				BeanConverter.SQL2VB(columnNames, resultdatas[0], ptypes);
				return ptypes;
			}
		}
		
		// Reached both when nothing matches and when the result lacks column names.
		return null;
		
	}
	
	/**
	 * 根据Barcode模糊查询商品集合
	 * @param barcode
	 * @param ktypeId 仓库ID，为空时汇总所有仓库的库存
	 * @param kfullnameDefault
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityByBarcodeList(String barcode, int start, int end, String ktypeId, String kfullnameDefault) {
		// Fuzzy barcode search with stock figures; the branch depends on whether a warehouse id is
		// given.
		String sql = "";
		
		// Warehouse branch: the warehouse condition sits inside each LEFT JOIN, so products with
		// no stock there still appear with pStockcount 0 and kfullnameDes falling back to
		// kfullnameDefault. One row is produced per matching barcode row.
		if (ktypeId != null && ktypeId.length()>0) {
			sql = "select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
					+ "ifnull(g.Qty,0) as pStockcount  , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal from "
					+ " xw_PtypeBarcode c   JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' "
					+ " WHERE  {0} " + " AND c.[barcode] like '%' || ? || '%'";
		} else {
			// All-warehouse branch: the inner query yields one row per product, barcode and stock
			// record; the outer GROUP BY on the product columns sums Qty and local changes, so
			// stock of 3 in one warehouse and 5 in another shows as 8, labelled 'ALLSTOCK_EMPTY'.
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type, 'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount,sum(qtyChangedInLocal) as qtyChangedInLocal   "
					+ ", manageType  FROM ( "
					+ "select p.*,ifnull(g.Qty,0) as pStockcount  , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   "
					+ "FROM  xw_PtypeBarcode c  JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE  {0}" + " AND c.[barcode] like '%' || ? || '%'"
					+ "  ORDER BY p.pusercode " + " ) z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type  , manageType " ;
		}
		
		String reaulsql = StringUtil.format(sql, defaultFilter);
		// Only the barcode fragment is bound; ktypeId and kfullnameDefault are already part of the
		// statement text.
		QueryResult result = db.querySql(reaulsql, barcode);
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>(); 
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				for(int i = 0; i < resultdatas.length; i++) {
					PtypeEntity ptypeItem = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
					ptypes.add(ptypeItem);
				}
				return ptypes;
			}
		}
		// The caller always receives a list, empty when nothing matches.
		return ptypes;
		
	}
	
	/**
	 * 根据Barcode精确查询商品集合
	 * @param barcode
	 * @param ktypeId 仓库ID，为空时汇总所有仓库的库存
	 * @param kfullnameDefault
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityByBarcodeList(String barcode, String ktypeId, String kfullnameDefault) {
		String sql = "";
		// Same two branches as the fuzzy variant, but the barcode must equal the argument exactly.
		if (ktypeId != null && ktypeId.length()>0) {
			sql = "select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
					+ "ifnull(g.Qty,0) as pStockcount  , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal from "
					+ " xw_PtypeBarcode c   JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' "
					+ " WHERE  {0} " + " AND c.[barcode] = ?";
		} else {
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type, 'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount,sum(qtyChangedInLocal) as qtyChangedInLocal "
					+ ", manageType FROM ( "
					+ "select p.*,ifnull(g.Qty,0) as pStockcount  , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   "
					+ "FROM  xw_PtypeBarcode c  JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE  {0} " + " AND c.[barcode] = ?"
					+ " ORDER BY p.pusercode " + " ) z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type  , manageType" ;
		}
		String reaulsql = StringUtil.format(sql, defaultFilter);
		QueryResult result = db.querySql(reaulsql, barcode);
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>(); 
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				for(int i = 0; i < resultdatas.length; i++) {
					PtypeEntity ptypeItem = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
					// Each returned product carries the scanned code, so the caller knows which
					// barcode produced the hit.
					ptypeItem.setBarcode(barcode);//赋值当前存储的条码
					ptypes.add(ptypeItem);
				}
				return ptypes;
			}
		}
		return ptypes;
		
	}
	
	/**
	 * 根据Barcode模糊查询商品集合，不含attribute为84的商品
	 * @param barcode
	 * @param ktypeId 仓库ID，为空时汇总所有仓库的库存
	 * @param kfullnameDefault
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityByBarcodeListforService(String barcode, int start, int end, String ktypeId, String kfullnameDefault) {
		String sql = "";
		
		// Fuzzy barcode search like GetPtypeEntityByBarcodeList; the attribute!=84 exclusion
		// appears only in the all-warehouse template, not in the warehouse one.
		if (ktypeId != null && ktypeId.length()>0) {
			sql = "select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
					+ "ifnull(g.Qty,0) as pStockcount  , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal from "
					+ " xw_PtypeBarcode c   JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' "
					+ " WHERE  {0} " + " AND c.[barcode] like '%' || ? || '%'";
		} else {
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type, 'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount,sum(qtyChangedInLocal) as qtyChangedInLocal   "
					+ ", manageType  FROM ( "
					+ "select p.*,ifnull(g.Qty,0) as pStockcount  , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   "
					+ "FROM  xw_PtypeBarcode c  JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE  {0} " + "AND p.attribute!=84 " + " AND c.[barcode] like '%' || ? || '%'"
					+ "  ORDER BY p.pusercode " + " ) z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type  , manageType " ;
		}
		
		String reaulsql = StringUtil.format(sql, defaultFilter);
		QueryResult result = db.querySql(reaulsql, barcode);
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>(); 
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				for(int i = 0; i < resultdatas.length; i++) {
					PtypeEntity ptypeItem = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
					ptypes.add(ptypeItem);
				}
				return ptypes;
			}
		}
		return ptypes;
		
	}

	
	
	/**
	 * 根据序列号查询商品
	 * @param serialnum
	 * @return PtypeEntity
	 */
	public PtypeEntity GetPtypeEntityBySerial(String serialnum) {
		// Finds one product that owns a serial in state 95, matching serialnum as a substring;
		// serialnum must be non-null.
		String sql = "";
		String reaulsql = "";
		if(serialnum.length() > 0) {
			sql = "SELECT p.*, ifnull(g.serial,'') as serialNum FROM GoodsSerial g JOIN  ptype p ON g.goodsId=p.ptypeid WHERE {0} "+
				" AND g.state = 95 "+"AND g.serial like '%' || ? || '%' LIMIT 1";
			reaulsql = StringUtil.format(sql, defaultFilter, serialnum);
		} else {
			// With an empty serialnum, any product that has a state-95 serial is returned, chosen
			// by database order.
			sql = "SELECT p.* , ifnull(g.serial,'') as serialNum  FROM GoodsSerial g JOIN  ptype p  ON g.goodsId=p.ptypeid WHERE {0} AND g.state = 95 LIMIT 1  ";
			reaulsql = StringUtil.format(sql, defaultFilter, serialnum);
		}
		
		// The non-empty branch binds serialnum once for its single ?; the empty branch binds
		// nothing.
		QueryResult result = serialnum.length() > 0 ? db.querySql(reaulsql, serialnum) : db.querySql(reaulsql);
		PtypeEntity entity = null;
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			// Null when no serial row matches; otherwise the product columns plus serialNum, with
			// a missing serial read as "".
			entity = new PtypeEntity();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				BeanConverter.SQL2VB(columnNames, resultdatas[0], entity);
			}
		}
		return entity;
		
	}
	
	/**
	 * 根据序列号及仓库查询商品
	 * @param serialnum
	 * @param KtypeId
	 * @return PtypeEntity
	 */
	public PtypeEntity GetPtypeEntityBySerial(String serialnum,String KtypeId) {
		String sql = "";
		String reaulsql = "";
		if(serialnum.length() > 0) {
			// KtypeId is written into the text unquoted as the warehouseId value and only in this
			// branch; the empty-serial branch below ignores the warehouse.
			sql = "SELECT p.*, ifnull(g.serial,'') as serialNum FROM GoodsSerial g JOIN  ptype p ON g.goodsId=p.ptypeid WHERE {0} "+
				" AND g.state = 95 "+"AND g.warehouseId = "+KtypeId+" and  g.serial like '%' || ? || '%' LIMIT 1";
			reaulsql = StringUtil.format(sql, defaultFilter, serialnum);
		} else {
			sql = "SELECT p.* , ifnull(g.serial,'') as serialNum  FROM GoodsSerial g JOIN  ptype p  ON g.goodsId=p.ptypeid WHERE {0} AND g.state = 95 LIMIT 1  ";
			reaulsql = StringUtil.format(sql, defaultFilter, serialnum);
		}
		
		QueryResult result = serialnum.length() > 0 ? db.querySql(reaulsql, serialnum) : db.querySql(reaulsql);
		PtypeEntity entity = null;
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			entity = new PtypeEntity();
			if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
				BeanConverter.SQL2VB(columnNames, resultdatas[0], entity);
			}
		}
		return entity;
		
	}
	
	/**
	 * 根据级别和上级ID查询商品集合
	 * @param level
	 * @param parid
	 * @return ArrayList<PtypeEntity>
	 */
	public ArrayList<PtypeEntity> GetPtypeEntityList(String level, String parid) {
		// level and parid are concatenated into the statement, so each must already be valid SQL
		// literal text; defaultFilter is not applied. Children come back ordered by pusercode.
		String sql = StringUtil.format("SELECT * from PTYPE " +
				"where Leveal="+level+" and parid="+parid+" " +
				"ORDER BY pusercode", level, parid);
		QueryResult result = db.querySql(sql);
		
		ArrayList<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0;i<resultdata.length;i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		return ptypes;
	}
	
	/**
	 * 分页查询某类别下的商品集合
	 * @param ptype 上级类别
	 * @param ktypeId 仓库ID，为空时汇总有权限仓库的库存
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityList(PtypeEntity ptype, int start, int end, String ktypeId, String kfullnameDefault) {
		// Pages the children of one category with stock figures; LIMIT {2}, {3} reads as offset
		// then row count, so start 20 and end 20 return rows 21 to 40.
		String subSql = "";
		String reaulsql ;
		if (ktypeId != null && ktypeId.length() > 0) {
			subSql ="select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
				+ "ifnull(g.Qty,0) as pStockcount  ,ifnull(g.floatunit,0) as floatunit, ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   from ptype p "
				+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' "
				+ " WHERE {0} {1}  ORDER BY p.pusercode " + "LIMIT {2}, {3} ";
			// The {1} fragment restricts to the category's children and drops rows whose attribute
			// is '0'.
			reaulsql = StringUtil.format(subSql, defaultFilter, "AND p.parid='"+ptype.getPtypeid()+"'"+"AND p.attribute!='0' ", start, end);
		} else {
			// The inner query carries the LIMIT, so the page is counted in joined stock rows
			// before grouping; a product stocked in three warehouses uses three slots and the
			// grouped page can hold fewer products than end.
			subSql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,attribute,'ALLSTOCK_EMPTY' as kfullnameDes,(case ifnull(hasright,0) when 0 then 0 else sum(pStockcount) end) AS pStockcount , sum(qtyChangedInLocal) as qtyChangedInLocal "
					+ " ,sum(floatunit) as floatunit  "
					+ ",  manageType  "
					+ " FROM (" 
					+ "select p.*,ifnull(g.Qty,0) as pStockcount "
					+ " , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal " 
					+ " ,ifnull(g.floatunit,0) as floatunit, k.hasright,k.ktypeid from ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.ktypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE {0} {1}  "
					+ " ORDER BY p.pusercode " + "LIMIT {2}, {3} ) "
					+ "z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type  , manageType , hasright" ;
			reaulsql = StringUtil.format(subSql, defaultFilter, "AND p.parid='"+ptype.getPtypeid()+"'"+"AND p.attribute!='0' ", start, end);
		}
		
		// No ? markers remain, so the query runs without bindings.
		QueryResult result = db.querySql(reaulsql);
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
			for (int i = 0; i < resultdatas.length; i++) {
				PtypeEntity ptypeItem = new PtypeEntity();
				if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
				}
				// Every item is tagged with the warehouse id it was read for, which is null or
				// empty in the all-warehouse branch.
				ptypeItem.setKtypeid(ktypeId);
				ptypes.add(ptypeItem);
			}
			return ptypes;
		}
		// Null, not an empty list, when nothing matches; callers must check for it.
		return null;
	}
	
	/**
	 * 按条件分页查询商品集合
	 * @param condition 查询条件，为空时查询一级商品
	 * @param ktypeId 仓库ID，为空时汇总所有仓库的库存
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityList(String condition, int start, int end, String ktypeId, String kfullnameDefault) {
		// condition must be non-null; a non-empty value is matched as a substring of Standard,
		// Type, pfullname, pnamepy, pusercode or any barcode, and an empty one lists Leveal=1
		// products.
		String sql = "";
		if (ktypeId != null && ktypeId.length() > 0) {
			sql = "select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
				+ "ifnull(g.Qty,0) as pStockcount  ,ifnull(g.floatunit,0) as floatunit, ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   from ptype p "
				+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' " 
				+ " WHERE {0} {1}  ORDER BY p.pusercode " + "LIMIT {2}, {3} ";
			sql = StringUtil.format(sql, defaultFilter, condition.length() > 0 ? "AND  (p.Standard like '%' || ? || '%' OR p.Type like '%' || ? || '%' OR p.pfullname like  '%' || ? || '%' OR  p.pnamepy like '%' || ? || '%' OR  p.pusercode like '%' || ? || '%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw  where xw.BarCode like '%' || ? || '%')) " : " AND p.Leveal=1 ", start, end);
		} else {
			// This all-warehouse form has no Stock join, so no hasright handling, and floatunit is
			// computed inside but not carried to the outer select.
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,attribute,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount,sum(qtyChangedInLocal) as qtyChangedInLocal  "
					+ ", manageType "
					+ " FROM (" 
					+ "select p.*,ifnull(g.Qty,0) as pStockcount  ,ifnull(g.floatunit,0) as floatunit, ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal "
					+ "from ptype p "									                
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "	
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE {0} {1}   ORDER BY p.pusercode "
					+ "LIMIT {2}, {3} ) "
					+ "z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type, manageType" ;
			sql = StringUtil.format(sql, defaultFilter, condition.length() > 0 ? "AND  (p.Standard like '%' || ? || '%' OR p.Type like '%' || ? || '%' OR p.pfullname like  '%' || ? || '%' OR  p.pnamepy like '%' || ? || '%' OR  p.pusercode like '%' || ? || '%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw  where xw.BarCode like '%' || ? || '%')) " : " AND p.Leveal=1 ", start, end);
		}
		
		// Six identical bindings line up with the six ? markers in the {1} fragment; the Leveal=1
		// form binds none.
		QueryResult result = condition.length() > 0 ? db.querySql(sql, condition, condition, condition, condition, condition, condition) : db.querySql(sql);
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
			for (int i = 0; i < resultdatas.length; i++) {
				PtypeEntity ptypeItem = new PtypeEntity();
				if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
				}
				ptypes.add(ptypeItem);
			}
			return ptypes;
		}
		// Null when no rows match, as in the category variant.
		return null;
	}
	
	
	/**序列号查询商品集合
	 * @param condition 序列号查询条件
	 * @param start 起始位置
	 * @param end 条数
	 * @param condition2 商品ID
	 * @param warehouseId 仓库ID
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityListBySerial(String condition, int start, int end,String condition2,String warehouseId,String orderby) {
		String sql = "";
		if(warehouseId != null && warehouseId.length() > 0) {
			//仓库ID不为空时，只查询该仓库下的序列号
			sql = "select p.* ,ifnull(gs.serial,'') as  serialNum from GoodsSerial gs  "
				+ "JOIN ptype p ON p.PtypeId = gs.goodsId AND gs.warehouseId = '"+warehouseId+"' "
				+ " WHERE {0} {1} AND gs.state = 95  LIMIT {2}, {3} ";
			// Starting with AND 1 = 1 lets each optional clause be appended with a leading AND
			// whether or not an earlier one was added.
			String filter = " AND 1 = 1";
			if(condition2.length() > 0)
				filter = filter + " AND gs.goodsId = ? ";
			else
				sql = "SELECT p.*,ifnull(gs.serial,'') as  serialNum FROM  ptype p  "
					+ "JOIN GoodsSerial gs ON p.PtypeId = gs.goodsId  AND gs.warehouseId = '"+ warehouseId +"' "
					+ " WHERE {0} {1} AND gs.state = 95   "
					+ "LIMIT {2}, {3} ";
	
			if(condition.length() > 0)
				filter = filter + " AND gs.serial like '%' || ? || '%' ";
			// LIMIT {2}, {3} is offset then count; with no ORDER BY the page boundaries follow
			// database order.
			sql = StringUtil.format(sql, defaultFilter, filter, start, end);
		} else {
			//仓库ID为空时，关联Stock表查询
			sql = "select p.* ,ifnull(gs.serial,'') as  serialNum from GoodsSerial gs  "
					+ "JOIN ptype p ON p.PtypeId = gs.goodsId "
					+ " JOIN stock s ON s.ktypeId = gs.warehouseId "
					+ " WHERE {0} {1} AND gs.state = 95 AND s.hasright = 1 "
					+ "LIMIT {2}, {3} ";
			String filter = " AND 1 = 1";
			if(condition2.length() > 0)
				filter = filter + " AND gs.goodsId = ? ";
			else
				sql = "SELECT p.*,ifnull(gs.serial,'') as  serialNum FROM  ptype p  "
					+ "JOIN GoodsSerial gs ON p.PtypeId = gs.goodsId "
					+ " JOIN stock s ON s.ktypeId = gs.warehouseId "
					+ " WHERE {0} {1} AND gs.state = 95   "
					+ "LIMIT {2}, {3} ";

			if(condition.length() > 0)
				filter = filter + " AND gs.serial like '%' || ? || '%' ";
			sql = StringUtil.format(sql, defaultFilter, filter, start, end);
		}
		
		// Parameters are added in the same order as the clauses: goods id first, then serial
		// fragment; condition2 "P1" and condition "SN" bind [P1, SN].
		List<String> params = new ArrayList<String>();
		if(condition2.length() > 0)
			params.add(condition2);
		if(condition.length() > 0)
			params.add(condition);
		QueryResult result = db.querySql(sql, params.toArray(new String[params.size()]));
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
			for (int i = 0; i < resultdatas.length; i++) {
				PtypeEntity ptypeItem = new PtypeEntity();
				if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
				}
				ptypes.add(ptypeItem);
			}
			return ptypes;
		}
		// Null when nothing matches.
		return null;
	}

	
	/**
	 * 查询商品大类- 小类下面集合，不含attribute为84的商品
	 * @param ptype 上级类别
	 * @param ktypeId 仓库ID，为空时汇总有权限仓库的库存
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityListforService(PtypeEntity ptype, int start, int end, String ktypeId, String kfullnameDefault) {
		// Same paging and stock logic as GetPtypeEntityList(PtypeEntity, ...), but the {1}
		// fragment drops rows with attribute '84' instead of '0'.
		String subSql = "";
		String reaulsql ;
		if (ktypeId != null && ktypeId.length() > 0) {
			subSql ="select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
				+ "ifnull(g.Qty,0) as pStockcount  , ifnull(g.floatunit,0) as floatunit,ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   from ptype p "
				+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' "
				+ " WHERE {0} {1}  ORDER BY p.pusercode " + "LIMIT {2}, {3} ";
			reaulsql = StringUtil.format(subSql, defaultFilter, "AND p.parid='"+ptype.getPtypeid()+"'"+"AND p.attribute!='84' ", start, end);
		} else {
			subSql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,attribute,'ALLSTOCK_EMPTY' as kfullnameDes,(case ifnull(hasright,0) when 0 then 0 else sum(pStockcount) end) AS pStockcount , sum(qtyChangedInLocal) as qtyChangedInLocal "
					+ " ,sum(floatunit) as floatunit  "
					+ ",  manageType  "
					+ " FROM (" 
					+ "select p.*,ifnull(g.Qty,0) as pStockcount "
					+ " , ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal "
					+ " , ifnull(g.floatunit,0) as floatunit , k.hasright,k.ktypeid from ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.ktypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE {0} {1}  "
					+ " ORDER BY p.pusercode " + "LIMIT {2}, {3} ) "
					+ "z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type  , manageType , hasright" ;	
			reaulsql = StringUtil.format(subSql, defaultFilter, "AND p.parid='"+ptype.getPtypeid()+"'"+"AND p.attribute!='84' ", start, end);
		}
		
		QueryResult result = db.querySql(reaulsql);
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
			for (int i = 0; i < resultdatas.length; i++) {
				PtypeEntity ptypeItem = new PtypeEntity();
				if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
				}
				// Tags each item with the requested warehouse id, empty or null for the summed
				// branch.
				ptypeItem.setKtypeid(ktypeId);
				ptypes.add(ptypeItem);
			}
			return ptypes;
		}
		return null;
	}
	
	/**
	 * 按条件分页查询商品集合，有条件时不含attribute为84的商品
	 * @param condition 查询条件，为空时查询一级商品
	 * @param ktypeId 仓库ID，为空时汇总所有仓库的库存
	 * @return List<PtypeEntity>
	 */
	public List<PtypeEntity> GetPtypeEntityListforService(String condition, int start, int end, String ktypeId, String kfullnameDefault) {
		// Same as GetPtypeEntityList(String, ...), except that a non-empty condition also drops
		// attribute 84; the Leveal=1 listing used for an empty condition keeps it.
		String sql = "";
		if (ktypeId != null && ktypeId.length() > 0) {
			sql = "select p.*,ifnull(k.kfullname,'"+kfullnameDefault+"') as kfullnameDes,"
				+ "ifnull(g.Qty,0) as pStockcount  ,ifnull(g.floatunit,0) as floatunit, ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal   from ptype p "
				+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"+ktypeId+"' "
				+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"+ktypeId+"' " 
				+ " WHERE {0} {1}  ORDER BY p.pusercode " + "LIMIT {2}, {3} ";
			sql = StringUtil.format(sql, defaultFilter, condition.length() > 0 ? " AND p.attribute!=84  AND  (p.Standard like '%' || ? || '%' OR p.Type like '%' || ? || '%' OR p.pfullname like  '%' || ? || '%' OR  p.pnamepy like '%' || ? || '%' OR  p.pusercode like '%' || ? || '%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw  where xw.BarCode like '%' || ? || '%')) " : " AND p.Leveal=1 ", start, end);
		} else {
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,attribute,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount,sum(qtyChangedInLocal) as qtyChangedInLocal  "
					+ ", manageType "
					+ " FROM (" 
					+ "select p.*,ifnull(g.Qty,0) as pStockcount  ,ifnull(g.floatunit,0) as floatunit, ifnull(gsl.QtyChangedInLocal,0)   as qtyChangedInLocal "
					+ "from ptype p "									                
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "	
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE {0} {1}   ORDER BY p.pusercode "
					+ "LIMIT {2}, {3} ) "
					+ "z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type, manageType" ;
			sql = StringUtil.format(sql, defaultFilter, condition.length() > 0 ? " AND p.attribute!=84  AND  (p.Standard like '%' || ? || '%' OR p.Type like '%' || ? || '%' OR p.pfullname like  '%' || ? || '%' OR  p.pnamepy like '%' || ? || '%' OR  p.pusercode like '%' || ? || '%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw  where xw.BarCode like '%' || ? || '%')) " : " AND p.Leveal=1 ", start, end);
		}
		
		// Six bindings for the six ? markers, or none for the Leveal=1 listing.
		QueryResult result = condition.length() > 0 ? db.querySql(sql, condition, condition, condition, condition, condition, condition) : db.querySql(sql);
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
			for (int i = 0; i < resultdatas.length; i++) {
				PtypeEntity ptypeItem = new PtypeEntity();
				if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
				}
				ptypes.add(ptypeItem);
			}
			return ptypes;
		}
		return null;
	}
	
	
	

	/**
	 * 得到商品价格和基本单位,辅助单位
	 * @param BTypeId 
	 * @param PTypeId
	 * @param step 步骤
	 * @return Vector<PtypeUnitEntity>
	 */
	public Vector<PtypeUnitEntity> GetPtypeUnitAndPricesList(String BTypeId,String PTypeId, int step) {
		// Builds every unit of a product with its ordered price list; step picks the sort order
		// and which recent price a follow-up row uses, and BTypeId, when given, reorders and
		// extends the list.
		Vector<PtypeUnitEntity> unitEntityList = new Vector<PtypeUnitEntity>();
		double baseUnitPriceTemp = 0;
		//先取基本单位价格
		QueryResult  resultPrice = db.querySql(
				"SELECT t.price FROM xw_P_PtypePrice t JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId " + 
				"AND u.IsBase=1 WHERE  t.PTypeId=? ", PTypeId);
		// The first price found for the base unit (IsBase=1) becomes the fallback base price; it
		// stays 0 when none exists.
		String[][] resultdataPrice = resultPrice.getData();
		if(resultdataPrice != null && resultdataPrice.length > 0)
			baseUnitPriceTemp = Double.valueOf(resultdataPrice[0][0]);
		// Casting Ordid to int sorts units numerically, so unit "10" follows unit "2".
		String sql = "SELECT * FROM xw_PtypeUnit WHERE PTypeId=? "+
				" order by cast(Ordid as int)";
		QueryResult result = db.querySql(sql, PTypeId);
		if (result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdata = result.getData();
			for (int i = 0; i < resultdata.length; i++) {
				PtypeUnitEntity entity = new PtypeUnitEntity();
				if(columnNames != null && resultdata != null && resultdata.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdata[i], entity);
				}
				
				//加入价格组类别名称返回
				String sqlPrice = "";
				// Steps 6 and 7 list a unit's prices highest first; every other step lists them
				// lowest first.
				if(step == 6 || step == 7) {
					//步骤6、7 --- 价格降序
					sqlPrice = "SELECT t.*,ppt.PRName FROM xw_P_PtypePrice t JOIN xw_P_PriceType ppt ON ppt.PRTypeId = t.PRTypeId WHERE t.PTypeId=? AND UnitId=?";
					sqlPrice += " ORDER BY t.Price DESC";
				}
				else {
					//其他步骤 --- 价格升序
					sqlPrice = "SELECT t.*,ppt.PRName FROM xw_P_PtypePrice t JOIN xw_P_PriceType ppt ON ppt.PRTypeId = t.PRTypeId WHERE t.PTypeId=? AND UnitId=?";
					sqlPrice += " ORDER BY t.Price ASC";
				}
				QueryResult resultPtypeUnitPrice = db.querySql(sqlPrice, PTypeId, entity.getOrdid());
				if(resultPtypeUnitPrice != null && resultPtypeUnitPrice.getData() != null && resultPtypeUnitPrice.getRows()>0) {
					String[][] resultdatas = resultPtypeUnitPrice.getData();
					String[] PriceColumnNames = resultPtypeUnitPrice.getColsName();
					for(int j=0;j<resultdatas.length;j++) {
						if(PriceColumnNames != null && resultdatas != null && resultdatas.length > 0) {
							PtypeUnitPriceEntity unietPriceEntity = new PtypeUnitPriceEntity();
							BeanConverter.SQL2VB(PriceColumnNames, resultdatas[j], unietPriceEntity);
							entity.getPrices().addElement(unietPriceEntity);
						}
					}
				}
				else {
					// A unit with no price rows gets one computed price: URate times the base
					// price, so base 2.5 and URate 12 give 30.
					PtypeUnitPriceEntity priceEntity = new PtypeUnitPriceEntity();	
					priceEntity.setPrice(entity.getURate() * baseUnitPriceTemp);
					priceEntity.setPRName(entity.getUnit1()+"的基本价格");
					entity.getPrices().addElement(priceEntity);
				}
				
				//将往来单位设置的价格组移到首位
				if((BTypeId != null) && (BTypeId.length() > 0)) {
					// Looks up the price group linked to the business unit and moves every
					// matching price to the front; only the first PRTypeId row is used.
					String sqlPRTypeId = "SELECT PRTypeId FROM " + 
						" xw_P_PtypeBPrice" + 
						" WHERE BTypeId = ?";
					QueryResult resultPRTypeId = db.querySql(sqlPRTypeId, BTypeId);
					if(resultPRTypeId != null && resultPRTypeId.getRows()>0) {
						String TempPRTypeId = resultPRTypeId.getData()[0][0];
						Vector<PtypeUnitPriceEntity> Prices = entity.getPrices();
						// Moving an element to index 0 shifts the earlier ones right, so each
						// element is still visited once; with [A, B, C] where B and C match, the
						// list becomes [C, B, A].
						for(int x=0; x<Prices.size(); x++) {
							PtypeUnitPriceEntity TempPrice = Prices.elementAt(x);
							if(TempPrice.getPRTypeId().equals(TempPRTypeId)) {
								Prices.remove(TempPrice);
								Prices.insertElementAt(TempPrice, 0);
							}
						}
					}
				}
				//判断价格组不存在的处理
				if(entity.getPrices().size() == 0) {
					PtypeUnitPriceEntity priceEntity = new PtypeUnitPriceEntity();
					priceEntity.setPrice(entity.getURate() * baseUnitPriceTemp);
					priceEntity.setPRName(entity.getUnit1() + "的计算价格");
					entity.getPrices().addElement(priceEntity);
				}
				//加入价格跟踪表
				if((BTypeId != null) && (BTypeId.length() > 0)) {
					// The unit number is concatenated into the text while BTypeId and PTypeId are
					// bound, in that order.
					String sqlPriceFollow = "SELECT t.* FROM" + 
							" xw_P_PriceFollow t " + 
							" WHERE t.BTypeId = ? AND t.UnitId=" + entity.getOrdid() + " AND t.PTypeId=?";
					QueryResult resultPriceFollow = db.querySql(sqlPriceFollow, BTypeId, PTypeId);
					if(resultPriceFollow != null && resultPriceFollow.getData() != null && resultPriceFollow.getRows()>0) {
						String[][] resultDatas = resultPriceFollow.getData();
						String[] datas = resultPriceFollow.getColsName();
						for(int j=0;j<resultDatas.length;j++) {
							if(datas != null && resultDatas != null && resultDatas.length > 0) {
								PtypeUnitPriceEntity FollowPriceEntity = new PtypeUnitPriceEntity();
								BeanConverter.SQL2VB(datas, resultDatas[j], FollowPriceEntity);
								// Steps 4, 6 and 7 take the most recent selling price and
								// discount; steps 1, 2 and 5 take the most recent input price and
								// discount; any other step keeps the price as read.
								if(step == 6 || step == 7 || step == 4) {
									//步骤4、6、7 --- 取最近销售价格
									FollowPriceEntity.setPrice(FollowPriceEntity.getPrice_Sell_Recently());
									FollowPriceEntity.setDiscount(FollowPriceEntity.getDiscount_Sell_Recently());
								}
								else if(step == 2 || step == 5 || step == 1) {
									//步骤1、2、5 --- 取最近购进价格
									FollowPriceEntity.setPrice(FollowPriceEntity.getPrice_Input_Recently());
									FollowPriceEntity.setDiscount(FollowPriceEntity.getDiscount_Input_Recently());	
								}
								FollowPriceEntity.setPRName(FollowPriceEntity.getPRName() + "(追踪)");
								// Follow-up prices go in front of everything, ahead of the
								// business unit's group; with several follow-up rows, the last one
								// read ends up first.
								entity.getPrices().insertElementAt(FollowPriceEntity, 0);
							}		
						}
					}
				}
				
				// Both branches append, so the vector keeps the numeric Ordid order set by the
				// query.
				if (entity.getIsBase() == 1) {
					unitEntityList.addElement(entity);
				} else {
					unitEntityList.addElement(entity);
				}
			}
		}
		return unitEntityList;
	}
	
	/**
	 * 列表所有Unit集合
	 * @param PTypeId
	 * @return Vector<PtypeUnitEntity>
	 */
	public Vector<PtypeUnitEntity> GetPtypeUnitList(String PTypeId) {
		Vector<PtypeUnitEntity> unitEntityList = new Vector<PtypeUnitEntity>();
		// Units only, without prices, in numeric Ordid order; an empty vector when the product has
		// none.
		String sql = "SELECT * FROM xw_PtypeUnit WHERE PTypeId=? ORDER BY cast(Ordid as int) ";
		QueryResult result = db.querySql(sql, PTypeId);
		if (result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdata = result.getData();
			for (int i = 0; i < resultdata.length; i++) {
				PtypeUnitEntity entity = new PtypeUnitEntity();
				if(columnNames != null && resultdata != null && resultdata.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdata[i], entity);
				}
				unitEntityList.add(entity);
			}
		}
		return unitEntityList;
	}

	
	/**
	 * 根据Barcode得到单位Ordid
	 * @param PTypeId
	 * @param Barcode
	 * @return String
	 */
	public String GetUnitOrdid(String PTypeId, String Barcode) {
		// Returning early avoids a '%%' pattern, which would match every barcode of the product
		// and return an arbitrary unit.
		if(Barcode == null || Barcode.length() == 0)
			return "";
		String sql = "select unitid from xw_PtypeBarcode " +
				"WHERE PtypeId = ? " +
				"AND BarCode like '%' || ? || '%'";
		QueryResult result = db.querySql(sql, PTypeId, Barcode);
		String UnitId = "";
		if(result != null && result.getRows() > 0) {
			String[][] resultdataUntiId = result.getData();
			if(resultdataUntiId.length > 0)
				UnitId = resultdataUntiId[0][0];
		}
		// The unit number of the first barcode containing the fragment, or "" when none does.
		return UnitId;
	}
	
	/**
	 * Insert Into Ptype
	 * @param t
	 * @param flag 0为INSERT，其他为REPLACE
	 * @return boolean
	 */
	public boolean InsertToPtype(PtypeEntity t, int flag) {
		String sql = "";
		if(flag == 0)
			sql = "   INSERT INTO ";
		else
			sql = " REPLACE INTO ";
		// Values are positional: ptypeid, ParId, leveal, psonnum, soncount, pusercode, pfullname,
		// pname, Standard, deleted, pnamepy, isStop, LastBuyPrice, updatetag fixed to 0,
		// punitname, ModifiedOn, Type, manageType, attribute; a change to the table's column order
		// must be mirrored here and in updatePtype.
		sql += "  ptype values('"+sqlText(t.getPtypeid())+"'," +
					"'"+t.getParId()+"',"+t.getLeveal()+"," +	
					""+t.getPsonnum()+","+t.getSoncount()+"," +
					"'"+sqlText(t.getPusercode())+"','"+sqlText(t.getPfullname())+"'," +
					"'"+sqlText(t.getPname())+"','"+sqlText(t.getStandard())+"'," +
					""+(t.getDeleted()?"1":"0")+",'"+sqlText(t.getPnamepy())+"'," +
					""+(!t.getDeleted() && !(t.getDeleted()+"").equals("1")?"0":"1")+","+t.getLastBuyPrice()+",0"+",'"+sqlText(t.getPunitname())+"'," +
					"'"+sqlText(t.getModifiedOn())+"','"+sqlText(t.getType())+"'" +
					","+ t.getManageType() + ","+ t.getAttribute() +")";
		
		return db.execSql(sql);
	}
	
	
	/**
	 * Doubles single quotes so the value can sit inside a quoted literal; String.valueOf turns a
	 * null field into the text "null", which is then stored as such.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 更改已使用的serial状态
	 * @param goodsId
	 * @param serial
	 * @param state
	 * @return boolean
	 */
	public boolean UpdatePtypeEntityBySerial(String goodsId, String serial, int state) {
		
		// state and goodsId are written into the text unquoted, while serial is quoted after
		// sqlText; the result is whatever execSql reports.
		String sql = "UPDATE GoodsSerial  SET  state = "+state+" " +
				" WHERE goodsId = "+goodsId+" AND serial = '"+sqlText(serial)+"' ";
		return db.execSql(sql);
		
	}

	/**
	 * 取得商品的备注说明
	 * @param PType_One
	 * @return String
	 */
	public String getAptypeStringNote(String PType_One) {
		// PType_One is appended unquoted after LIKE; without wildcards it behaves as an equality
		// test, and only the first row's note is returned, or "" when no row comes back.
		String sql = "SELECT note FROM Ptype p WHERE p.ptypeid like " + PType_One;
		QueryResult result = db.querySql(sql);
		if(result.getData().length == 0)
			return "";
		else
			return result.getData()[0][0];
	}
	/**
	 * 取得商品的产地说明
	 * @param PType_One
	 * @return String
	 */
	public String getAptypeStringOrigin(String PType_One) {
		// Same lookup as getAptypeStringNote, reading the origin column.
		String sql = "SELECT origin FROM Ptype p WHERE p.ptypeid like " + PType_One;
		QueryResult result = db.querySql(sql);
		if(result.getData().length == 0)
			return "";
		else
			return result.getData()[0][0];
	}

	/**
	 * 得到商品的基本单位及其价格
	 * @param Ptypeid
	 * @return PtypeUnitEntity
	 */
	public PtypeUnitEntity getBasePtypeUnitEntity(String Ptypeid) {
		// Reads the product's base unit row; when several rows have IsBase = 1, only the first is
		// used.
		String sql = "SELECT * FROM xw_PtypeUnit WHERE PTypeId=?  " +
				" " +
				"AND "+
				"  IsBase = 1 ";
		QueryResult result = db.querySql(sql, Ptypeid);
		PtypeUnitEntity PtypeUnitItem = new PtypeUnitEntity();
		if(result != null && result.getRows()>0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			if(resultdatas != null && resultdatas.length > 0) {
				BeanConverter.SQL2VB(columnNames, resultdatas[0], PtypeUnitItem);
				//同时加入价格信息
				QueryResult  resultPrice = db.querySql(
				"SELECT t.*,ppt.PRName FROM xw_P_PtypePrice t JOIN xw_P_PriceType ppt ON ppt.PRTypeId = t.PRTypeId WHERE t.PTypeId=? AND UnitId=?",
				Ptypeid, PtypeUnitItem.getOrdid());
				if(resultPrice != null && resultPrice.getData() != null && resultPrice.getRows()>0) {
					String[][] resultdatasPrice = resultPrice.getData();
					String[] PriceColumnNames = resultPrice.getColsName();
					for(int j=0;j<resultdatasPrice.length;j++) {
						if(PriceColumnNames != null && resultdatasPrice != null && resultdatasPrice.length > 0) {
							PtypeUnitPriceEntity unietPriceEntity = new PtypeUnitPriceEntity();
							BeanConverter.SQL2VB(PriceColumnNames, resultdatasPrice[j], unietPriceEntity);
							PtypeUnitItem.getPrices().addElement(unietPriceEntity);
						}
					}	
				}
				return PtypeUnitItem;
			}
		}
		// Null when the product has no base unit row.
		return null;
	}

	
	/**
	 * 根据商品ID返回二级分类信息 
	 * @param ptypeItem
	 * @return ArrayList<PtypeEntity>
	 */
	public ArrayList<PtypeEntity> getLevelCategory(PtypeEntity ptypeItem) {
		// Children of the given item whose ids are 8 characters long, under defaultFilter; the
		// parent id is concatenated into the statement.
		String sql = StringUtil.format("SELECT * from PTYPE p where " +
						"{0} AND LENGTH(ptypeid) = 8 " +
						"AND " +
						"parid = '"+ptypeItem.getPtypeid()+"'", 
						defaultFilter);
		QueryResult result = db.querySql(sql);
		
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		// The cast holds because ptypes was created as an ArrayList above.
		return (ArrayList<PtypeEntity>) ptypes;
	}
	
	
	/**
	 * 根据商品ID返回二级分类信息...模糊查找 
	 * @param ptypeId
	 * @return ArrayList<PtypeEntity>
	 */
	public ArrayList<PtypeEntity> getLevelCategory(String ptypeId) {
		
		// A non-empty argument is matched as a substring of ptypeid, pfullname or pusercode among
		// 8-character ids; an empty one lists those with leveal 1.
		String sql = StringUtil.format(ptypeId.length() != 0 ? "SELECT * FROM PTYPE p WHERE {0} AND LENGTH(ptypeid) = 8 AND ( ptypeid like '%' || ? || '%' OR pfullname like '%' || ? || '%' OR pusercode like '%' || ? || '%')" : "SELECT * from PTYPE p where " +
								"{0} AND LENGTH(ptypeid) = 8 AND leveal = 1" ,  defaultFilter);
		// Three identical bindings for the three ? markers; ptypeId must be non-null.
		QueryResult result = ptypeId.length() != 0 ? db.querySql(sql, ptypeId, ptypeId, ptypeId) : db.querySql(sql);
		
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		return (ArrayList<PtypeEntity>) ptypes;
	}
	
	
	/**
	 * 返回大类ID 
	 * @param ptypeid 商品id
	 * @return PtypeEntity
	 */
	public PtypeEntity getParId(String ptypeid) {
		// Selects only parid, so the returned entity has just that field filled; ptypeid is bound
		// to the LIKE.
		String sql = StringUtil.format("SELECT "+
				" parid "+
				" FROM Ptype "+ 
				" WHERE "+
				" ptypeid " + "like ?  ORDER BY pusercode" ,  ptypeid);
		QueryResult result = db.querySql(sql, ptypeid);
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		// With no matching row, get(0) throws IndexOutOfBoundsException instead of returning null.
		return ptypes.get(0);
	}
	
	/**
	 * 得到单个PtypeEntity实体
	 * @param ptypeid
	 * @return PtypeEntity
	 */
	public PtypeEntity getPtypeEntityByPtypeid(String ptypeid) {
		
		// The template has no {0}, so defaultFilter does not take part; LIKE with a plain id works
		// as an equality test.
		String sql = StringUtil.format("SELECT * FROM Ptype p WHERE p.ptypeid like ?",
				defaultFilter);
		QueryResult result = db.querySql(sql, ptypeid);
		
		String[] columnNames = null;
		String[][] resultdata = null;
		List<PtypeEntity> ptypes = new ArrayList<PtypeEntity>();
		if(result != null && result.getRows() > 0) {
			columnNames = result.getColsName();
			resultdata = result.getData();
			if(columnNames != null && resultdata != null && resultdata.length > 0) {
				for(int i=0; i < resultdata.length; i++) {
					PtypeEntity ptype = new PtypeEntity();
					BeanConverter.SQL2VB(columnNames, resultdata[i], ptype);
					ptypes.add(ptype);
				}
			}
		}
		// Throws IndexOutOfBoundsException when the id is not found.
		return ptypes.get(0);
	}

	/**
	 * 查询符合条件的商品条数
	 * @param condition 商品ID查询条件
	 * @param keyword 名称或拼音关键字
	 * @return int
	 */
	public int getPtypeEntityCount(String condition, String keyword) {
		// Counts leaf products (psonnum=0) that are neither stopped nor deleted; condition is
		// matched against ptypeid here, whereas searchPtypeEntity matches it against pusercode.
		String filter = "";
		List<String> params = new ArrayList<String>();
		if(condition != null && condition.length() > 0) {
			filter += " AND ptypeid like '%' || ? || '%'";
			params.add(condition);
		}
		// ORDER BY has no effect on the count; every matching row is fetched and the number of
		// rows is returned.
		String sql = " SELECT * FROM ptype WHERE  isStop!=1 "+
			" AND deleted != 1  AND psonnum=0 {0} ORDER BY pusercode ";
		String filterSql = "";
		if(keyword != null && keyword.length() > 0) {
			filterSql = " AND (pnamepy like '%' || ? || '%' OR pfullname like '%' || ? || '%')";
			// Keyword is added twice, once for pnamepy and once for pfullname, after any condition
			// value, matching the order of the ? markers.
			params.add(keyword);
			params.add(keyword);
		}
		
		sql = StringUtil.format(sql, filter + filterSql);
		
		QueryResult result = db.querySql(sql, params.toArray(new String[params.size()]));
		if(result != null && result.getRows() > 0)
			return result.getRows();
		return 0;
	}

	/**
	 * 分页搜索商品，并填充基本单位名称
	 * @param condition 商品编号查询条件
	 * @param keyword 名称或拼音关键字
	 * @param ptypeList 存放结果的集合
	 */
	public void searchPtypeEntity(String condition, String keyword, int start, int end, Vector<PtypeEntity> ptypeList, int appModel) {
		// Appends one page of leaf products to the caller's vector without clearing it; start is
		// the row offset and end the page size.
		String filter = "";
		List<String> params = new ArrayList<String>();
		if(condition != null && condition.length() > 0) {
			filter += " AND pusercode like '%' || ? || '%'";
			params.add(condition);
		}
		String sql = "SELECT * FROM ptype WHERE  isStop!=1 "+
				" AND deleted != 1 AND psonnum=0 {0} ORDER BY pusercode LIMIT {1}, {2}";
		
		String filterSql = "";
		if(keyword != null && keyword.length() > 0) {
			filterSql = " AND (pnamepy like '%' || ? || '%' OR pfullname like '%' || ? || '%')";
			params.add(keyword);
			params.add(keyword);
		}
		
		// {0} receives both optional filters and {1}, {2} the paging values; params already hold
		// condition, then keyword twice, in marker order.
		sql = StringUtil.format(sql, filter + filterSql, start, end);
		
		QueryResult result = db.querySql(sql, params.toArray(new String[params.size()]));
		if(result != null && result.getRows() > 0) {
			String[] columnNames = result.getColsName();
			String[][] resultdatas = result.getData();
			for (int i = 0; i < resultdatas.length; i++) {
				PtypeEntity ptypeItem = new PtypeEntity();
				if(columnNames != null && resultdatas != null && resultdatas.length > 0) {
					BeanConverter.SQL2VB(columnNames, resultdatas[i], ptypeItem);
				}
				
				//get unitname
				String sqlUnit = "SELECT unit1 FROM xw_ptypeunit WHERE isbase = 1 AND ptypeid like " + ptypeItem.getPtypeid();
				QueryResult resultUnit = db.querySql(sqlUnit);
				// With no base unit row, the unit name is set to "" rather than left as read from
				// ptype.
				if(resultUnit.getData().length == 0)
					ptypeItem.setPunitname( "");
				else {
					String unitname = resultUnit.getData()[0][0];
					ptypeItem.setPunitname(unitname);
				}
				ptypeList.addElement(ptypeItem);
			}
		}
	}

	/**
	 * 查询序列号表中是否已经存在此序列号
	 * @param serialnum
	 * @return boolean
	 */
	public boolean isExistSerialNum(String serialnum) {
		// True when at least one serial equal to the argument has state 95; false for no rows or a
		// count of 0.
		String sql = "SELECT Count(*) FROM GoodsSerial g WHERE g.serial = ? and g.state=95";

		QueryResult result = db.querySql(sql, serialnum);	
		if(result != null && result.getRows()>0){
			String[][] resultdatas = result.getData();
			if(Integer.parseInt(resultdatas[0][0]) > 0)
				return true;
		}
		return false;
	}
	
	/**
	 * 更改单个PtypeEntity实体
	 * @param entity
	 * @return boolean
	 */
	public boolean updatePtype(PtypeEntity entity) {
		// Always REPLACE, with the same column order and isStop derivation as InsertToPtype, but
		// the values are inserted as given, without passing through sqlText.
		String sql = " REPLACE INTO ptype values('"+entity.getPtypeid()+"'," +
			"'"+entity.getParId()+"',"+entity.getLeveal()+"," +	
			""+entity.getPsonnum()+","+entity.getSoncount()+"," +
			"'"+entity.getPusercode()+"','"+entity.getPfullname()+"'," +
			"'"+entity.getPname()+"','"+entity.getStandard()+"'," +
			""+(entity.getDeleted()?"1":"0")+",'"+entity.getPnamepy()+"'," +
			""+(!entity.getDeleted() && !(entity.getDeleted()+"").equals("1")?"0":"1")+","+entity.getLastBuyPrice()+",0"+",'"+entity.getPunitname()+"'," +
			"'"+entity.getModifiedOn()+"','"+entity.getType()+"'" +	
			","+ entity.getManageType() + ","+ entity.getAttribute() +")";
		
		return db.execSql(sql);
	}
}

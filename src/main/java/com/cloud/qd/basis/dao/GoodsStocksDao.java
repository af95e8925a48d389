/*
 * Searches the goods stock table, joined with product, warehouse and local-change data and
 * filtered by optional product and warehouse ids, and returns either one page of GoodsStocksEntity
 * rows or their total count. Each filter becomes an " AND g.X=?" fragment spliced into the {0}
 * slot, and its value is bound in the same order. When zero stock is shown, paging happens in SQL.
 * Otherwise all rows are fetched, rows whose getTotal() is not above 0 are dropped, and paging is
 * applied in Java. The count method repeats the same filter so that its result agrees with the
 * pages.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.GoodsStocksEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchStockEntity;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GoodsStocksDao {
	private Database dbCommon = null;

	public GoodsStocksDao(MyApplication application) {

		dbCommon = application.getDbFactory().getDbcommon();
	}

	/**
	 * 获取符合搜索条件的商品库存
	 */
	public Vector<GoodsStocksEntity> searchGoodsStocksEntity(
			MyApplication application, SearchStockEntity e) {
		String ptypeCondition = e.getPtypeid();
		String ktypeCondition = e.getKtypeid();
		int startIndex = e.getStartIndex();
		int limit = e.getLimit();
		boolean showZero = e.isShow_zero();
		String whereCondition = "";
		List<String> params = new ArrayList<String>();
		// Each non-empty id adds one condition and one bound value, which keeps the clause and
		// params in step. A null or empty id imposes no filter.
		if (ptypeCondition != null && ptypeCondition.length() > 0) {
			whereCondition = whereCondition + " AND g.PtypeId=?";
			params.add(ptypeCondition);
		}
		if (ktypeCondition != null && ktypeCondition.length() > 0) {
			whereCondition = whereCondition + " AND g.KtypeId=?";
			params.add(ktypeCondition);
		}

		// With showZero, the database applies LIMIT startIndex, limit. Without it, LIMIT 0, -1
		// asks SQLite for all rows, because a negative limit has no upper bound, so the filtering
		// can happen before paging.
		String sql = StringUtil
				.format("SELECT g.*,p.pusercode, p.pfullname, p.Type,p.punitname ,k.kfullname,gsl.QtyChangedInLocal,gsl.QtyUpload FROM GoodsStocks g  JOIN ptype p ON p.ptypeid = g.PtypeId  JOIN Stock k ON k.ktypeid = g.KtypeId  LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId  WHERE 1=1 {0} ORDER BY g.PtypeId LIMIT {1}, {2}",
						whereCondition, showZero ? startIndex : 0, showZero ? limit : -1);
		Vector<GoodsStocksEntity> entityList = new Vector<GoodsStocksEntity>();
		int skipped = 0;
		QueryResult queryResult = dbCommon.querySql(sql,
				params.toArray(new String[params.size()]));
		if (queryResult == null || queryResult.getRows() <= 0) {

			return entityList;
		} else {
			String[] colsName = queryResult.getColsName();
			String[][] data = queryResult.getData();
			for (int i = 0; i < data.length; i++) {
				GoodsStocksEntity goods = new GoodsStocksEntity(application);
				if (colsName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colsName, data[i], goods);
				}
				// 不显示零库存时只保留数量大于0的记录
				if (showZero) {
					entityList.addElement(goods);
				} else {
					if (goods.getTotal() > 0) {

						// startIndex counts rows with positive stock, not raw rows. With
						// startIndex 20 and limit 10, the first 20 rows with a total above 0 are
						// skipped, the next 10 are kept and the rest are ignored.
						if (skipped < startIndex) {
							skipped++;
						} else if (entityList.size() < limit) {
							entityList.addElement(goods);
						}
					}
				}
			}
		}
		return entityList;
	}

	/**
	 * 获取符合搜索条件的商品库存的长度
	 */
	public int searchGoodsStocksEntitySize(SearchStockEntity e) {
		String ptypeCondition = e.getPtypeid();
		String ktypeCondition = e.getKtypeid();
		e.isShow_zero();

		String whereCondition = "";
		List<String> params = new ArrayList<String>();
		if (ptypeCondition != null && ptypeCondition.length() > 0) {
			whereCondition = whereCondition + " AND g.PtypeId=?";
			params.add(ptypeCondition);
		}
		if (ktypeCondition != null && ktypeCondition.length() > 0) {
			whereCondition = whereCondition + " AND g.KtypeId=?";
			params.add(ktypeCondition);
		}
		String sql = StringUtil
				.format("SELECT g.*,p.pusercode, p.pfullname,k.kfullname,gsl.QtyChangedInLocal,gsl.QtyUpload FROM GoodsStocks g  JOIN ptype p ON p.ptypeid = g.PtypeId  JOIN Stock k ON k.ktypeid = g.KtypeId  LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId  WHERE 1=1 {0} ORDER BY g.PtypeId",
						whereCondition);
		QueryResult queryResult = dbCommon.querySql(sql,
				params.toArray(new String[params.size()]));
		if (queryResult == null || queryResult.getRows() <= 0) {
			return 0;
		} else if (e.isShow_zero()) {
			// With zero stock shown, every joined row counts.
			return queryResult.getRows();
		} else {
			// 不显示零库存时只计金额大于0的记录，与 searchGoodsStocksEntity 一致
			int count = 0;
			String[] colsName = queryResult.getColsName();
			for (String[] row : queryResult.getData()) {
				// Each row is converted only to read getTotal(), and the entity here is built with
				// a null application.
				GoodsStocksEntity goods = new GoodsStocksEntity(null);
				BeanConverter.SQL2VB(colsName, row, goods);
				if (goods.getTotal() > 0)
					count++;
			}
			return count;
		}

	}

}

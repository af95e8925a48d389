/*
 * Stores company account sets in table Zt of the common Database, keyed by Ztorder, and tracks
 * which one is selected through the isSelected column.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * 本地保存的公司账套列表与当前选中的账套（表 Zt）
 */
public class ZtDao {

	private Database db = null;

	public ZtDao(MyApplication mContext) {
		db = mContext.getDbFactory().getDbcommon();
	}

	/**
	 * 按 Ztorder 替换：已有的行先删除再插入
	 */
	public boolean insertZt(ZtDbInfoEntity zt) {
		// Ztorder is bound as text; the query only decides whether a delete is needed first.
		QueryResult result = db.querySql("select * from Zt where Ztorder = ?", zt.getOrder() + "");
		if (result != null && result.getRows() > 0
				&& !db.execSql("delete from Zt where Ztorder = ?", zt.getOrder() + "")) {
			return false;
		}
		return db.execSql("insert into Zt (Ztorder,dbname,fullname,isSelected) values (?,?,?,?)",
				zt.getOrder() + "", zt.getDbname(), zt.getFullname(), zt.getisSelected() ? "1" : "0");
	}

	public List<ZtDbInfoEntity> selectZt() {
		List<ZtDbInfoEntity> list = new LinkedList<ZtDbInfoEntity>();
		QueryResult result = db.querySql("select * FROM Zt order by Ztorder");
		if (result != null && result.getRows() > 0) {
			String[] cols = result.getColsName();
			String[][] data = result.getData();
			// Each row is mapped onto a new entity by column name, in Ztorder order; an empty
			// table gives an empty list, never null.
			for (int index = 0; index < data.length; index++) {
				ZtDbInfoEntity zt = new ZtDbInfoEntity();
				BeanConverter.SQL2VB(cols, data[index], zt);
				list.add(zt);
			}
		}
		return list;
	}

	/**
	 * 第一条 isSelected=1 的账套，没有选中时为 null
	 */
	public ZtDbInfoEntity selectZtSeleted() {
		ZtDbInfoEntity zt = null;
		QueryResult result = db.querySql("select * FROM Zt WHERE isSelected=1");
		if (result != null && result.getRows() > 0) {
			zt = new ZtDbInfoEntity();
			// Only the first matching row is read; the query has no ordering, so with several
			// selected rows which one comes first is not fixed.
			BeanConverter.SQL2VB(result.getColsName(), result.getData()[0], zt);
		}
		return zt;
	}

	public boolean updateSelectedZt(int order) {
		// Clears every flag before setting one, so after success exactly the row with that order
		// is selected. Example: order 2 sets all rows to 0, then Ztorder 2 to 1.
		boolean flag2 = db.execSql("update Zt Set isSelected=0 ");
		boolean flag = db.execSql("update Zt Set isSelected=1 WHERE Ztorder=?", order + "");
		return flag2 && flag;
	}
}

/*
 * Maintains the Branch table, rows of branchId, branchname and isSelected, through the
 * application's shared Database. insertBranch replaces any row with the same branchId by deleting
 * it before inserting. updateSelectedBranch marks one branch as selected, and selectBranchSeleted
 * reads back the first row so marked.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.common.binding.BeanConverter;

import java.util.LinkedList;
import java.util.List;

public class BranchDao {

	private Database db = null;


	public BranchDao(MyApplication mContext){
		if(db==null)
		{
			db = mContext.getDbFactory().getDbcommon();
		}
	}

	public boolean clearAllBranchData() {
		String sql1 = "delete from Branch";
		// Deletes every row; the execSql result is also printed to standard output.
		boolean result = db.execSql(sql1);
		System.out.println("delete is " + result) ;
		return result;
	}

	public boolean insertBranch(BranchInfoEntity branchInfoEntity) {
		boolean flag = true;
		String sql = "select * from Branch where branchId = ?";
		QueryResult result = db.querySql(sql, branchInfoEntity.getBranchId()+"");
		// An existing row with the same id is deleted first, so re-inserting a branch replaces it
		// instead of duplicating it; if that delete fails, nothing is inserted.
		if(result != null && result.getRows() >0){
			flag = db.execSql("delete from Branch where branchId = ?", branchInfoEntity.getBranchId() + "");
		}
		if(!flag)
		{
			return false;
		}
		sql   = "insert into Branch (branchId,branchname,isSelected) values (?,?,?)";

		return db.execSql(sql, branchInfoEntity.getBranchId()+"", branchInfoEntity.getBranchname(), Boolean.valueOf(branchInfoEntity.getisSelected()));
	}

	public List<BranchInfoEntity> selectBranch() {
		// Starts empty, so no rows gives an empty list rather than null.
		List<BranchInfoEntity> branchInfoList = new LinkedList<BranchInfoEntity>();
		String sql   = "select * FROM Branch ";

		QueryResult result = db.querySql(sql);
		if(result!=null && result.getRows()>0)
		{
			String[] cols = result.getColsName();
			String[][] data = result.getData();

			for(int index=0;index<data.length;index++){
				BranchInfoEntity branchInfoEntity = new BranchInfoEntity();

				if(cols!=null && data !=null && data.length>0){
					BeanConverter.SQL2VB(cols, data[index], branchInfoEntity);
				}
				branchInfoList.add(branchInfoEntity);
			}
			return branchInfoList;
		}

		return branchInfoList;
	}

	public BranchInfoEntity selectBranchSeleted() {
		// Returns null when no row has isSelected=1; if several do, only the first is mapped.
		String sql   = "select * FROM Branch WHERE isSelected=1";
		BranchInfoEntity branchInfoEntity = null;
		QueryResult result = db.querySql(sql);
		if(result!=null && result.getRows()>0)
		{
			String[] cols = result.getColsName();
			String[][] data = result.getData();


			branchInfoEntity = new BranchInfoEntity();

			if(cols!=null && data !=null && data.length>0){
				BeanConverter.SQL2VB(cols, data[0], branchInfoEntity);
			}

		}
		return branchInfoEntity;
	}

	public boolean updateSelectedBranch(int branchId) {
		boolean rflag  = true;
		try {
			// Clearing every flag before setting one leaves at most one selected branch when
			// branchId is unique. Both statements run even if the first fails; either failure, or
			// an exception, makes the method return false.
			String sql   = "update Branch Set isSelected=0 ";
			boolean flag2 = db.execSql(sql);

			String sql2   = "update Branch Set isSelected=1 WHERE branchId=?";
			boolean flag = db.execSql(sql2,branchId+"");
			if(!flag2 || !flag)
			{
				rflag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rflag = false;
		}
		return rflag;
	}

}

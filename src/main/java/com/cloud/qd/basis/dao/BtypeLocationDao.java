/*
 * Stores a longitude and latitude per BtypeID in the BtypeLocation table, along with NeedUpdate
 * and IsUpload flags. isNeedUpdateLoction creates the table when missing and reports whether a
 * location still has to be recorded. insertBtypeLocation then writes the coordinates, updating an
 * existing row or inserting a new one, and both paths set NeedUpdate and IsUpload to 0.
 * getBtypeIDbyloc lists rows that have a longitude, and UpdateIsUpLoad sets the upload flag per
 * BtypeID.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BtypeLocationEntity;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.view.basis.util.StringUtil;

import java.util.Vector;

public class BtypeLocationDao {

	private Database db = null;

	/**
	 * Uses the given Database directly instead of the application's factory.
	 */
	public BtypeLocationDao(Database db){
		this.db=db;
	}

	public BtypeLocationDao(MyApplication mContext){
		if(db==null)
		{
			db = mContext.getDbFactory().getDbcommon();
		}
	}
	
	/**
	 * 根据BtypeID更新location是否上传状态
	 */
	public boolean UpdateIsUpLoad(String ikey,int isUpload) {		
		// {0} is the BtypeID, escaped below, and {1} the new flag, written unquoted as a number.
		String strSql = "UPDATE BtypeLocation SET IsUpload={1} WHERE BtypeID='{0}'";
		
		// 转义单引号，防止SQL注入
		String escapedKey = ikey == null ? null : ikey.replace("'", "''");
		strSql = StringUtil.format(strSql,escapedKey,isUpload+"");
		
		return db.execSql(strSql);
	}
	
	/**
	 * 获取所有有经度的位置数据
	 */
	public Vector<BtypeLocationEntity> getBtypeIDbyloc(MyApplication mContext) {
		Vector<BtypeLocationEntity> btypeLocationEntityList = null;

		String strSql = "select * from BtypeLocation where Lng is not null";
		
		btypeLocationEntityList = new Vector<BtypeLocationEntity>();

		String[]cols= null;
		String[][] data= null;

		QueryResult result = db.querySql(strSql);
		if (result != null && result.getRows() > 0) {
			for(int i= 0; i < result.getRows(); i++ ) {
				BtypeLocationEntity btypeLocationEntity = new BtypeLocationEntity();
				cols = result.getColsName();
				data = result.getData();
				if(cols!=null && data !=null && data.length>0){
					BeanConverter.SQL2VB(cols, data[i], btypeLocationEntity);
					btypeLocationEntityList.addElement(btypeLocationEntity);
				}
			}
		} else {
			// No matching rows returns null, not an empty Vector.
			return null;
		}
		return btypeLocationEntityList;
	}
	
	public boolean insertBtypeLocation(BtypeLocationEntity btypeLocationEntity) {
		boolean bresult=false;		
		String strSql = "SELECT BtypeID,Lng,Lat,NeedUpdate from BtypeLocation WHERE BtypeID=?";
		
		QueryResult result = db.querySql(strSql,btypeLocationEntity.getBtypeID());
		if (result!=null&& result.getRows() > 0) {
			//更新
			String strsql ="UPDATE BtypeLocation SET Lng={1},Lat={2},NeedUpdate=0,IsUpload=0 WHERE BtypeID=?";
			// Lng and Lat are placed into the text by StringUtil.format, while the BtypeID is
			// bound to the ? by execSql.
			strsql = StringUtil.format(strsql, btypeLocationEntity.getBtypeID(),btypeLocationEntity.getLng(),btypeLocationEntity.getLat());
			bresult=db.execSql(strsql, btypeLocationEntity.getBtypeID());
		} else {
			//插入
			String strSql2 = StringUtil.format("INSERT INTO BtypeLocation (BtypeID, Lng, Lat, NeedUpdate,ModifiedOn,IsUpload) "
					+ "VALUES (?,{1}, {2}, {3},{4},{5})",
					btypeLocationEntity.getBtypeID(),btypeLocationEntity.getLng(),btypeLocationEntity.getLat(),
					"0","DATETIME('now','localtime')","0");
			bresult=db.execSql(strSql2, btypeLocationEntity.getBtypeID());
		}
		return bresult;
	}
	
	public boolean isNeedUpdateLoction(String BtypeID){
		// Creating the table when missing lets this check run before any location has been stored.
		String sql = "CREATE TABLE IF NOT EXISTS BtypeLocation ( " +
				"BtypeID              varchar(25)  PRIMARY KEY         not null, " +
				"Lng          numeric(22,10)              null, " +
				"Lat          numeric(22,10)              null, " +
				"NeedUpdate           int                  null, " +
				"ModifiedOn           datetime             null, " +
				"IsUpload             int                  default 0" +
				")";
		
		db.execSql(sql);
		
		String sql2 = "SELECT BtypeID,Lng,Lat,NeedUpdate from BtypeLocation WHERE BtypeID=?";
		
		QueryResult result = db.querySql(sql2,BtypeID);
		if (result!=null&& result.getRows() > 0) {
			String[][] data= result.getData();
			// Index 3 is NeedUpdate in the SELECT column order; the value "1" means an update is
			// needed.
			if(data[0][3].equals("1"))
				return true;
			else
				return false;
		} else {
			// A BtypeID with no row also counts as needing an update.
			return true;
		}
	}
}

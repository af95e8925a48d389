/*
 * Logs operator position points in a local OperaterLocation table, each keyed by CoordinateUid,
 * and sets their IsUpload flag through UpdateIsUpLoad.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.OperaterLocationEntity;
import com.cloud.view.basis.util.StringUtil;

public class OperaterLocationDao {

	private Database db = null;

	public OperaterLocationDao(MyApplication mApplication) {
		db = mApplication.getDbFactory().getDbcommon();
	}
	
	public boolean UpdateIsUpLoad(String sourceID,int uploadresult) {
		
		String sql = "UPDATE OperaterLocation SET IsUpload=? WHERE CoordinateUid=?";
		return db.execSql(sql, uploadresult, sourceID);
		
	}
	
	
	public boolean insertOperaterLocation(OperaterLocationEntity entity){

		db.execSql("CREATE TABLE IF NOT EXISTS OperaterLocation "
				+ "( CoordinateUid varchar(36) not null, "
				+ "OperaterID\t\t varchar(25)  not null, "
				+ "CreatedOn \t datetime   not null, "
				+ "Lng \t\tdouble default 0 , "
				+ "Lat   \t\tdouble default 0, "
				+ "IsUpload int default 0 "
				+ ")");
		
		
		// CreatedOn comes from SQLite's local clock rather than the entity, and IsUpload keeps its
		// default of 0 until UpdateIsUpLoad changes it by CoordinateUid.
		String sql = "INSERT INTO OperaterLocation (CoordinateUid, OperaterID, Lng, Lat, CreatedOn)"
				+ " VALUES (?, ?, ?, ?, DATETIME('now','localtime'))";
		return db.execSql(sql,
				entity.getCoordinateUid(),
				entity.getOperaterID(),
				entity.getLng(),
				entity.getLat());
		
	}

	
	
}

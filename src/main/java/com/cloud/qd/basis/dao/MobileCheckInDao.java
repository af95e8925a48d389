/*
 * Records visits to a btype in the local MobileCheckIn table and moves each visit through its
 * states. insertMobileCheckIn stores an open visit with State 1 and the current local time.
 * getCurrentMobileCheckIn finds the newest open visit. completeCheckIn closes a visit with State
 * 2, a checkout time and position, and IsUpload reset to 0. UpdateIsUpLoad sets the IsUpload flag
 * and two readers check it. Only insertMobileCheckIn creates the table.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.BtypeLocationEntity;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.view.basis.util.StringUtil;

public class MobileCheckInDao {

	private Database db = null;

	public MobileCheckInDao(MyApplication mApplication) {
		db = mApplication.getDbFactory().getDbcommon();
	}
	
	/**
	 * Any IsUpload of 1 or more counts as uploaded, so a value of 2 also gives true; a missing row
	 * gives false, and a non-numeric value makes parseInt throw.
	 */
	public boolean SelectMobileCheckInIsUploaded(String CheckInID) {
	
		boolean uploaded = false;
		
		String sql = " SELECT  IsUpload FROM MobileCheckIn WHERE CheckInID = ?  ";
		
		QueryResult qr;
		qr = db.querySql(sql, CheckInID);
		if (qr != null && qr.getRows() > 0) {

			String isUpload = qr.getData()[0][0];

			if (Integer.parseInt(isUpload) < 1) {
				uploaded = false;
			} else {
				uploaded = true;
			}
		}else{
			uploaded = false;
		}
		return uploaded;
	}

	
	public String SelectMobileCheckInNotes(String CheckInID) {
		
		String sql = " SELECT  Notes FROM MobileCheckIn WHERE CheckInID = ?  ";
		String NotesResult = "";
		QueryResult qr;
		qr = db.querySql(sql, CheckInID);
		
		if (qr != null && qr.getRows() > 0) {

			
			 NotesResult = String.valueOf(qr.getData()[0][0]);
			
			if(NotesResult.length()>0){
				
			}else{
				NotesResult = "";
			}
			
			
		}
		
		return NotesResult;
	}
	
	public boolean UpdateIsUpLoad(String sourceID,int uploadresult) {
		
		String sql = "UPDATE MobileCheckIn SET IsUpload=? WHERE CheckInID=?";
		return db.execSql(sql, uploadresult, sourceID);
		
	}
	
	
	
	public boolean completeCheckIn(MobileCheckInEntity entity) {
		
		// The checkout position is read from the entity's CheckIn_Lng and CheckIn_Lat, so the
		// caller puts the current position there before closing; only CheckInID is bound.
		String sql = "UPDATE MobileCheckIn SET CheckOut_DateTime=DATETIME('now','localtime')";
		
		sql += ",CheckOut_Lng="+ entity.getCheckIn_Lng()+"";
		
		sql += ",CheckOut_Lat="+ entity.getCheckIn_Lat()+"";
		// State 2 removes the visit from getCurrentMobileCheckIn's State=1 search, and IsUpload 0
		// clears any earlier upload flag.
		sql += ",State=2,IsUpload=0";

		sql += "  WHERE CheckInID=?";
		
		return db.execSql(sql, entity.getCheckInID());
		
	}
	
	public String getCheckOpterateName(String checkInID){
		// An unknown check-in, or one whose btype has no row, gives an empty string.
		String sql = "Select b.bfullname  FROM btype b  WHERE BtypeID IN( SELECT  BtypeID FROM MobileCheckIn WHERE  checkInID =  ? )";
		QueryResult qr = db.querySql(sql, checkInID);
		if(qr == null || qr.getRows() <= 0)
			return  "";
		
		return qr.getData()[0][0];
	}

	
	
	public MobileCheckInEntity getCurrentMobileCheckIn() {
		// The inner JOIN hides an open visit whose BtypeID has no btype row; among several open
		// visits, only the latest by CheckIn_DateTime is returned.
		String sql = "Select m.*,b.bfullname  FROM MobileCheckIn m JOIN btype b ON b.btypeid = m.BtypeID  WHERE State=1 ORDER BY CheckIn_DateTime DESC LIMIT 1 "; 

		QueryResult qr;
		qr = db.querySql(sql);
		if (qr == null || qr.getRows() <= 0) {
			return null;
		}
		String[] cols = qr.getColsName();
		String[][] data = qr.getData();
		MobileCheckInEntity c = new MobileCheckInEntity();
		if (cols != null && data != null && data.length > 0)
			BeanConverter.SQL2VB(cols, data[0], c);
		return c;
	}

	public boolean insertMobileCheckIn(MobileCheckInEntity entity) {
		
		// The btype's stored location may be refreshed from the check-in position, as
		// BtypeLocationDao decides, before the visit row is written and whether or not the insert
		// later succeeds.
		BtypeLocationDao btypeLocationDao = new BtypeLocationDao(db);

		boolean isNeedUpdate = btypeLocationDao.isNeedUpdateLoction(entity.getBtypeID());
		
		if(isNeedUpdate){
			BtypeLocationEntity btypeLoc = new BtypeLocationEntity();
			btypeLoc.setBtypeID(entity.getBtypeID());
			btypeLoc.setLng(entity.getCheckIn_Lng());
			btypeLoc.setLat(entity.getCheckIn_Lat());
			btypeLocationDao.insertBtypeLocation(btypeLoc);
		}
		
		
		db.execSql("CREATE TABLE IF NOT EXISTS MobileCheckIn "
				+ "( CheckInID\t\t\tvarchar(36)  PRIMARY KEY  not null, "
				+ "BtypeID             varchar(25)   not null, "
				+ "IsClient            int           default 0 , "
				+ "OperaterID\t\t    varchar(25)   not null, "
				+ "CheckIn_Lng         numeric(22,10) default 0, "
				+ "CheckIn_Lat         numeric(22,10) default 0, "
				+ "CheckIn_DateTime   datetime  null , "
				+ "AddressDesc         varchar(100)  null , "
				+ "UpdateBLocation\t\tint default 0 , "
				+ "IsUpload            int default 0 , "
				+ "CheckOut_Lng        numeric(22,10) default 0 , "
				+ "CheckOut_Lat        numeric(22,10) default 0 , "
				+ "CheckOut_DateTime  datetime null, "
				+ "State\t\t\t   int \t\tdefault 0, "
				+ "Notes              varchar(1000)    null"
				+ ")");

		// State is fixed at 1 and CheckIn_DateTime comes from SQLite's local clock; the eight ?
		// are bound in the order of the arguments below, and a repeated CheckInID breaks the
		// primary key.
		String sql = "INSERT INTO MobileCheckIn ( CheckInID, BtypeID, IsClient,"
				+ " OperaterID, CheckIn_Lng, CheckIn_Lat,"
				+ " CheckIn_DateTime, AddressDesc, State, Notes"
				+ ")"
				+ " VALUES ( ?, ?, ?, ?, ?, ?,"
			    + " DATETIME('now','localtime'), ?, 1 ,?"
				+ " )";
		
		return db.execSql(sql,
				entity.getCheckInID(),
				entity.getBtypeID(),
				entity.getIsClient(),
				entity.getOperaterID(),
				entity.getCheckIn_Lng(),
				entity.getCheckIn_Lat(),
				entity.getAddressDesc(),
				entity.getNotes());
	}



	public boolean insertMobileCheckInNotes(String Notes,String CheckInID) {
		
		String sql = "UPDATE MobileCheckIn SET Notes=? WHERE CheckInID = ?";
		
		return db.execSql(sql, Notes, CheckInID);
	}

	/**
	 * Applies the same rule as SelectMobileCheckInIsUploaded, keyed by the media entity's
	 * CheckInID.
	 */
	public boolean isUploadCheckData(MediaDataEntity mediaDataEntity) {
		boolean uploaded = false;
		
		String sql = " SELECT  IsUpload FROM MobileCheckIn WHERE CheckInID = ?  ";
		
		String sqluid = " SELECT  * FROM MobileCheckIn WHERE CheckInID = ?  ";
		
		QueryResult qr;
		qr = db.querySql(sql, mediaDataEntity.getCheckInID());

		QueryResult qruid;
		qruid = db.querySql(sqluid, mediaDataEntity.getCheckInID());
		
		
		if (qr != null && qr.getRows() > 0) {

			String isUpload = qr.getData()[0][0];

			if (Integer.parseInt(isUpload) < 1) {
				uploaded = false;
			} else {
				uploaded = true;
			}
		}else{
			uploaded = false;
		}
		return uploaded;
	}
	
	
	
}

/*
 * Keeps local records of image files attached to a ptypeid in table_ptype_image, identified by
 * attachment_id, FileUid and ptypeid. The isDownload, isUpload and isDeleted flags drive the sync.
 * Rows arrive either as a batch in one transaction or one at a time, each with plain INSERT or
 * REPLACE INTO. selectPtypeImageEntityList_needDownload lists rows still to fetch, and the setters
 * flip flags or record downloadSize as work proceeds. The count methods report pending and
 * finished downloads among undeleted rows.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.app.basis.config.ActionContextEntity;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.view.basis.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PtypeImageDao {
	public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private Database db = null;

	private String baseCondition = " 1 = 1 ";

	
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	private ActionContextEntity actionContext;
	
	
	public PtypeImageDao(MyApplication mApplication) {
		db = mApplication.getDbFactory().getDbcommon();
		actionContext  = mApplication.getStaticUserInfo().getActionContextEntity();
	}
	
	/**
	 * All three keys must match, so only that attachment's row for that file and ptypeid is
	 * removed.
	 */
	public boolean deletePtypeImgData(PtypeImageEntity ptypeImgData) {
		String deleteSql = " delete  from  table_ptype_image "
				+" where attachment_id = ?"
				+"  AND FileUid = ? "
				+ " AND ptypeid = ?  ";
		return  db.execSql(deleteSql, ptypeImgData.getAttachment_id(), ptypeImgData.getFileUid(),
				ptypeImgData.getPtypeid());
		
	}
	
	
	public int getFileNeedDownloadCount(int searchType) {
		// Counts undeleted rows still to download by loading them and taking the data array's
		// length.
		String  sqlall = "select  * from table_ptype_image where   isDownload = 0 AND isDeleted = 0 ";
		QueryResult query = db.querySql(sqlall);
		if( query != null){
				if( query.getRows()>0){
					 if(null != query.getData()){
						 return query.getData().length;
					 }
				}
		}
		return 0;
		
	}
	
	/**
	 * 也是下载图片
	 */
	public int getFileUploadCount() {
		// count(*) returns a single row, whose first cell holds the total of undeleted, downloaded
		// images.
		String  sqlall = "select count(*) from table_ptype_image where isDownload = 1 " +" AND isDeleted = 0 ";
		
		QueryResult query = db.querySql(sqlall);
		if( query != null)
			if( query.getRows()>0)
				 return Integer.valueOf(query.getData()[0][0]);
		return 0;
	}

	public boolean insertPtypeImageEntityList(ArrayList<PtypeImageEntity> PtypeImageEntityList, int _deleteFlag ) {
		//  1 表示覆盖插入
		String linkTemp = _deleteFlag == 1 ? " REPLACE INTO " :  " INSERT  INTO " ;
		
		// The thirteen placeholders {0} to {12} follow the column list; text values, createdOn
		// included, go through sqlText into single quotes, while the three sizes and three flags
		// are written bare.
		String inseSql = linkTemp + " table_ptype_image(" +"attachment_id,ptypeid ,fileUid , fileName , filePath ,"+
				" filePathInServer  , fileSize ,uploadSize, downloadSize,createdOn, "+"isUpload,isDownload,isDeleted " +")VALUES"
				+ "('{0}','{1}','{2}','{3}','{4}','{5}',{6},{7},{8},'{9}',{10}"+",{11},{12}"
				+ ")";
		
		// All rows share one transaction, so the first failing statement rolls back every earlier
		// one and returns false. A null list throws at size() inside the try, ends in the catch
		// and also returns false; an empty list commits and returns true. REPLACE INTO in SQLite
		// removes any row that clashes on a unique constraint before inserting.
		db.beginTransaction();
		try {
			for (int i = 0; i < PtypeImageEntityList.size(); i++) {

				PtypeImageEntity PtImEntity = PtypeImageEntityList.get(i);
				String inseSql2 = StringUtil.format(
						inseSql,
						sqlText(PtImEntity.getAttachment_id()),
						sqlText(PtImEntity.getPtypeid()),
						sqlText(PtImEntity.getFileUid()),
						sqlText(PtImEntity.getFileName()),
						sqlText(PtImEntity.getFilePath()),
						sqlText(PtImEntity.getFilePathInServer()),
						PtImEntity.getFileSize(),
						PtImEntity.getUploadSize(),
						PtImEntity.getDownloadSize(),
						sqlText(PtImEntity.getCreatedOn()),
						PtImEntity.getIsUpload(),
						PtImEntity.getIsDownload(),
						PtImEntity.getIsDeleted()
						);

				if (!db.execSqlInTransaction(inseSql2)) {
					db.rollbackTransaction();
					return false;
				}
			}
			db.commitTransaction();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();

			db.rollbackTransaction();
			return false;

		}
	}
	
	/**
	 * Doubles single quotes so it's becomes it''s; null is returned unchanged.
	 */
	private static String sqlText(Object value) {
		return value == null ? null : String.valueOf(value).replace("'", "''");
	}

	/**
	 * Looks up by attachment_id alone; only the first row is read, and only the exact value 1
	 * counts as downloaded.
	 */
	public boolean isHasFileDownload(String attachmentID) {
		boolean result = false;
		QueryResult qr;
		qr = db.querySql("select isDownload from table_ptype_image where attachment_id = ?", attachmentID);
		if (qr == null || qr.getRows() <= 0) {
			result = false;
		} else {
			String isDownload = qr.getData()[0][0];
			if(Integer.valueOf(isDownload)== 1){
				result =  true;
			}
		}
		return result;
	}
	
	
	/**
	 * Applies the same check to isUpload, looked up by fileUid.
	 */
	public boolean isHasFileUpload(String fileUid) {
		boolean result = false;
		QueryResult qr;
		qr = db.querySql("select isUpload from table_ptype_image where fileUid = ?", fileUid);
		if (qr == null || qr.getRows() <= 0) {
			result = false;
		} else {
			String IsUpload = qr.getData()[0][0];
			if(Integer.valueOf(IsUpload)== 1){
				result =  true;
			}
		}
		return result;
	}


	/**
	 * 查找相关照片 （同一个 ptypeid）
	 */
	public ArrayList<PtypeImageEntity> selectPtypeImageEntityList(String  ptypeid) {
		
		ArrayList<PtypeImageEntity> MediaDataList = new ArrayList<PtypeImageEntity>();
		QueryResult qr ;
		// No flag filter is applied, so deleted and not-yet-downloaded images are returned too.
		String sql1 = " select  * from table_ptype_image where  ptypeid = ?  ";
		qr = db.querySql(sql1, ptypeid);
		if (qr != null)
			if (qr.getRows() > 0) {
				String[][] dataSet = qr.getData();
				String[] colsName = qr.getColsName();

				int rows = qr.getRows();
				for(int i=0; i<rows; i++){
					if (colsName != null && dataSet != null && dataSet.length > 0){
						PtypeImageEntity entity = new PtypeImageEntity();
						BeanConverter.SQL2VB(colsName, dataSet[i], entity);
						MediaDataList.add(entity);
					}
				}
			}
		return MediaDataList;
	}


	public ArrayList<PtypeImageEntity> selectPtypeImageEntityList_needDownload() {
		ArrayList<PtypeImageEntity> MediaDataList = new ArrayList<PtypeImageEntity>();
		QueryResult qr ;
		// Rows marked through setPtypeImageEntity_upload are excluded, along with deleted and
		// already downloaded ones.
		qr = db.querySql(" select  * from table_ptype_image where  isDeleted = 0 AND isDownload = 0  AND isUpload = 0 ");
		if (qr != null)
			if (qr.getRows() > 0) {
				String[][] dataSet = qr.getData();
				String[] colsName = qr.getColsName();

				int rows = qr.getRows();
				for(int i=0; i<rows; i++){
					if (colsName != null && dataSet != null && dataSet.length > 0){
						PtypeImageEntity entity = new PtypeImageEntity();
						BeanConverter.SQL2VB(colsName, dataSet[i], entity);
						MediaDataList.add(entity);
					}
				}
			}
		return MediaDataList;
	
	}


	public boolean setPtypeImageEntity_download(PtypeImageEntity ptypeImgData) {
		String updateSql = " UPDATE table_ptype_image SET isDownload = 1 "+" WHERE  "
				+" attachment_id = ?  "
				+"AND FileUid = ?  AND ptypeid = ?  ";
		return  db.execSql(updateSql, ptypeImgData.getAttachment_id(), ptypeImgData.getFileUid(),
				ptypeImgData.getPtypeid());
	}
	
	public boolean setPtypeImageEntity_upload(PtypeImageEntity ptypeImgData) {
		String updateSql = " UPDATE table_ptype_image SET isUpload = 1 "+" WHERE  "
				+" attachment_id = ?  "
				+"AND FileUid = ?  AND ptypeid = ?  ";
		return  db.execSql(updateSql, ptypeImgData.getAttachment_id(), ptypeImgData.getFileUid(),
				ptypeImgData.getPtypeid());
	}
	
	
	public boolean updateDownSize(PtypeImageEntity ptypeImgData,int downSize) {
		// Matched only by FileUid and ptypeid, so every attachment_id that shares that pair gets
		// the new downloadSize.
		String modifySql = " update table_ptype_image set downloadSize = ? where FileUid = ? and ptypeid = ? ";
		return db.execSql(modifySql, downSize,ptypeImgData.getFileUid(), ptypeImgData.getPtypeid() );
	}


	/**
	 * _deleteFlag 为 1 时覆盖插入
	 */
	public boolean updatePtypeImageEntity(PtypeImageEntity entity,int _deleteFlag) {
		
		// Unlike the batch insert, values are bound as parameters, so no quote doubling is needed,
		// and the single statement runs outside an explicit transaction.
		String linkTemp = _deleteFlag == 1 ? " REPLACE INTO " :  " INSERT  INTO " ;
		String inseSql = linkTemp + " table_ptype_image(" +"attachment_id,ptypeid ,fileUid , fileName , filePath ,"+
				" filePathInServer  , fileSize ,uploadSize, downloadSize,createdOn, "+"isUpload,isDownload,isDeleted " 
				+ ")VALUES"+ "(?,?,?,?,?,?,?,?,?,?,?"+",?,?"+ ")";
		return db.execSql(
				inseSql,
				entity.getAttachment_id(),
				entity.getPtypeid(),
				entity.getFileUid(),
				entity.getFileName(),
				entity.getFilePath(),
				entity.getFilePathInServer(),
				entity.getFileSize(),
				entity.getUploadSize(),
				entity.getDownloadSize(),
				entity.getCreatedOn(),
				entity.getIsUpload(),
				entity.getIsDownload(),
				entity.getIsDeleted()
				);
	
	}
}

/*
 * Stores media file records in a local MediaInput table, one row per file keyed by CheckInID and
 * FileUid, and tracks each file's upload state in the IsUpload column. insertMediaData replaces
 * the file set of one check-in inside a transaction. The list and count methods select rows by
 * IsUpload, FileType or CheckInID. setMediaDataState and deleteMediaData change or remove a single
 * file by its two keys. Only getAllNeedUploadMediaDataList, insertMediaData and the search
 * overload of selectMediaDataList create the table if absent, so the other methods expect one of
 * them to have run first.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.app.basis.config.ActionContextEntity;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchMediaEntity;
import com.cloud.view.basis.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MediaInputDao {
	public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private Database db = null;

	/**
	 * Always-true prefix that lets selectMediaDataList append a search fragment directly after
	 * WHERE, whether or not the fragment adds conditions.
	 */
	private String baseCondition = " 1 = 1 ";

	
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	private ActionContextEntity actionContext;
	
	public MediaInputDao(MyApplication mApplication) {
		db = mApplication.getDbFactory().getDbcommon();
		actionContext  = mApplication.getStaticUserInfo().getActionContextEntity();
	}

	public void clearActionHistory(int deleteCount){
		QueryResult qr ;
		qr = db.querySql( "select * from T_ActionHistory where IsUpload = ? and ActionType <> 1" ,"1");
		if(null != qr)
		if(qr.getRows() > 0){
			String[] cols = qr.getColsName() ;
			String[][] data = qr.getData();
			if(cols!= null &&  null != data){
					int  rows = qr.getRows();
					
			}
		}
	}

	
	
	
	
	public boolean deleteMediaData(MediaDataEntity mediaDataEntity) {
		// Both CheckInID and FileUid must match, so other files of the same check-in stay in
		// place.
		String deleteSql = " delete  from  MediaInput where CheckInID = ? AND FileUid = ? ";
		
		return  db.execSql(deleteSql, mediaDataEntity.getCheckInID(), mediaDataEntity.getFileUid());
		
	}

	public ArrayList<MediaDataEntity> getAllNeedUploadMediaDataList() {
		// Whichever of the three CREATE TABLE copies runs first defines the table, so a column
		// change has to be made in all three.
		db.execSql("CREATE TABLE IF NOT EXISTS MediaInput "
				+ "( CheckInID varchar(36) not null, "
				+ "FileUid varchar(36)  not null, "
				+ "BtypeID varchar(25)  not null, "
				+ "IsClient int default 0 , "
				+ "OperaterID varchar(25)  not null, "
				+ "FileName varchar(100)  not null, "
				+ "FileDesc varchar(100)   null, "
				+ "FilePath varchar(100)   null, "
				+ "FilePathInServer varchar(100)   null, "
				+ "FileSize int default 0 , "
				+ "UploadSize int default 0 , "
				+ "CreatedOn datetime null , "
				+ "IsUpload int default 0 , "
				+ "FileType int default 0 )");

		ArrayList<MediaDataEntity> MediaDataEntityList = new ArrayList<MediaDataEntity>();

		QueryResult qr;
		qr = db.querySql(" select  * from MediaInput where  IsUpload = 0  ORDER BY  CreatedOn DESC ");

		if (qr != null)
			if (qr.getRows() > 0) {
				String[][] dataSet = qr.getData();
				String[] colsName = qr.getColsName();

				int rows = qr.getRows();
				// The loop bound comes from getRows while the rows come from getData, so the two
				// must agree; each row is passed with the column names to BeanConverter.SQL2VB to
				// fill a fresh entity.
				for (int i = 0; i < rows; i++)

					if (colsName != null && dataSet != null && dataSet.length > 0) {
						MediaDataEntity h = new MediaDataEntity();

						BeanConverter.SQL2VB(colsName, dataSet[i], h);
						MediaDataEntityList.add(h);
					}
			}
		return MediaDataEntityList;

	}

	
	
	
	public int getFileNeedUploadCount(int searchType) {
		// Counts by loading the matching rows and taking the data array's length. For example,
		// searchType 2 builds "... where 1 = 1 and FileType = 2 and IsUpload = 0", while 0 or a
		// negative value skips the FileType filter.
		String  sqlall = "select  * from MediaInput where  1 = 1 ";
		if(searchType>0)
			sqlall += " and FileType = "+searchType;
		
		sqlall += " and IsUpload = 0 ";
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
	
	
	public int getFileUploadCount(int searchType) {
		// Unlike getFileNeedUploadCount, this counts files whatever their IsUpload value. With
		// searchType 3 the text becomes "select count(*) from MediaInput where FileType = 3", and
		// the space before "where" comes from the base string's trailing space.
		String  sqlall = "select count(*) from MediaInput ";
		if(searchType>0)
			sqlall += "where FileType = "+searchType;
		
		QueryResult query = db.querySql(sqlall);
		if( query != null){
			if( query.getRows()>0){
				 return Integer.valueOf(query.getData()[0][0]);
			}
		}
		return 0;
	}

	public boolean insertMediaData(ArrayList<MediaDataEntity> MediaDataList) {
		db.execSql("CREATE TABLE IF NOT EXISTS MediaInput "
				+ "( CheckInID varchar(36) not null, "
				+ "FileUid varchar(36)  not null, "
				+ "BtypeID varchar(25)  not null, "
				+ "IsClient int default 0 , "
				+ "OperaterID varchar(25)  not null, "
				+ "FileName varchar(100)  not null, "
				+ "FileDesc varchar(100)   null, "
				+ "FilePath varchar(100)   null, "
				+ "FilePathInServer varchar(100)   null, "
				+ "FileSize int default 0 , "
				+ "UploadSize int default 0 , "
				+ "CreatedOn datetime null , "
				+ "IsUpload int default 0 , "
				+ "FileType int default 0 )");
		
		// The delete and all inserts share one transaction, so a failure anywhere also undoes the
		// delete and the old rows for the check-in survive.
		db.beginTransaction();
		try {
			// Only the first entry's CheckInID is cleared, so the list is expected to hold files
			// of a single check-in; entries with another CheckInID are added without their old
			// rows being removed.
			if(MediaDataList!= null && MediaDataList.size() > 0){
				MediaDataEntity MediaDataEntity = MediaDataList.get(0);
				if (!db.execSqlInTransaction(" delete  from  MediaInput where CheckInID = '" + escapeSql(MediaDataEntity.getCheckInID()) + "'")) {
					db.rollbackTransaction();
					return false;
				}
			}

			// An empty list skips the delete and commits with true. A null list throws at size()
			// here and ends in the catch, which returns false.
			for (int i = 0; i <MediaDataList.size(); i++) {

				MediaDataEntity MediaDataEntity = MediaDataList.get(i);
				// The fourteen placeholders {0} to {13} follow the column list; text values sit
				// inside single quotes, while IsClient, FileSize, UploadSize, IsUpload and
				// FileType are written bare.
				String inseSql = " Insert into MediaInput"
						+ "("
						+ "CheckInID,"
						+ "FileUid ,"
						+ "BtypeID , "
						+ "IsClient , "
						+ "OperaterID,"
						+ "FileName  , "
						+ "FileDesc ,"
						+ "FilePath, "
						+ "FilePathInServer,"
						+ "FileSize, "
						+ "UploadSize,"
						+ "CreatedOn,"
						+ "IsUpload,"
						+ "FileType"
						+ ")"
						+ "VALUES"
						+ "("
						+ "'{0}','{1}','{2}',{3},'{4}','{5}','{6}','{7}','{8}',{9},{10},'{11}',{12},{13}"
						+ ")";

				String inseSql2 = StringUtil.format(inseSql,
						escapeSql(MediaDataEntity.getCheckInID()),
						escapeSql(MediaDataEntity.getFileUid()),
						escapeSql(MediaDataEntity.getBtypeID()),
						MediaDataEntity.getIsClient(),
						escapeSql(MediaDataEntity.getOperaterID()),
						escapeSql(MediaDataEntity.getFileName()),
						escapeSql(MediaDataEntity.getFileDesc()),
						escapeSql(MediaDataEntity.getFilePath()),
						escapeSql(MediaDataEntity.getFilePathInServer()),
						MediaDataEntity.getFileSize(),
						MediaDataEntity.getUploadSize(),
						MediaDataEntity.getCreatedOn(),
						MediaDataEntity.getIsUpload(),
						MediaDataEntity.getFileType());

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
	 * Doubles each single quote, so it's becomes it''s and stays inside its quoted literal; null
	 * is returned as null.
	 */
	private static String escapeSql(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	public boolean isHasFileUpload(String fileUid) {
		boolean result = false;
		QueryResult qr;
		qr = db.querySql("select IsUpload from MediaInput where FileUid = ?", fileUid);
		// A missing file counts as not uploaded. With several rows for the FileUid only the first
		// is read, and only the exact value 1 gives true.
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


	public ArrayList<MediaDataEntity> selectMediaDataList(SearchMediaEntity searchMediaDataEntity) {
		db.execSql("CREATE TABLE IF NOT EXISTS MediaInput "
				+ "( CheckInID varchar(36) not null, "
				+ "FileUid varchar(36)  not null, "
				+ "BtypeID varchar(25)  not null, "
				+ "IsClient int default 0 , "
				+ "OperaterID varchar(25)  not null, "
				+ "FileName varchar(100)  not null, "
				+ "FileDesc varchar(100)   null, "
				+ "FilePath varchar(100)   null, "
				+ "FilePathInServer varchar(100)   null, "
				+ "FileSize int default 0 , "
				+ "UploadSize int default 0 , "
				+ "CreatedOn datetime null , "
				+ "IsUpload int default 0 , "
				+ "FileType int default 0 )");
		ArrayList<MediaDataEntity> MediaDataList = new ArrayList<MediaDataEntity>();
		
		QueryResult qr;
		// The search entity's fragment is appended right after " 1 = 1 ", so it must be empty or
		// begin with its own connective such as AND or ORDER BY.
		String sql = "select  * from MediaInput where " + baseCondition
				+ searchMediaDataEntity.getChangeFiledValue();

		qr = db.querySql(sql);

		if (qr != null)
			if (qr.getRows() > 0) {
				String[][] dataSet = qr.getData();
				String[] colsName = qr.getColsName();

				int rows = qr.getRows();

				
				for(int i=0; i<rows; i++){
					if (colsName != null && dataSet != null && dataSet.length > 0){
						MediaDataEntity MediaDataEntity = new MediaDataEntity();
						BeanConverter.SQL2VB(colsName, dataSet[i], MediaDataEntity);
						MediaDataList.add(MediaDataEntity);
					}
				}
			}
		return MediaDataList;
	}

	public ArrayList<MediaDataEntity> selectMediaDataList(String CheckInID) {
		ArrayList<MediaDataEntity> MediaDataList = new ArrayList<MediaDataEntity>();
		
		QueryResult qr;
		
		qr = db.querySql("select  * from MediaInput where CheckInID = ?",  CheckInID);

		if (qr != null)
			if (qr.getRows() > 0) {
				String[][] dataSet = qr.getData();
				String[] colsName = qr.getColsName();

				int rows = qr.getRows();

				
				for(int i=0; i<rows; i++){
					if (colsName != null && dataSet != null && dataSet.length > 0){
						MediaDataEntity MediaDataEntity = new MediaDataEntity();
						BeanConverter.SQL2VB(colsName, dataSet[i], MediaDataEntity);
						MediaDataList.add(MediaDataEntity);
					}
				}
			}
		return MediaDataList;
	}


	public boolean setMediaDataState(MediaDataEntity uploadhistory) {
		
		// The new IsUpload value is written into the text as an int, while the row is matched by
		// the bound CheckInID and FileUid.
		String updateSql = " UPDATE MediaInput SET IsUpload = " + uploadhistory.getIsUpload()
				+" WHERE CheckInID = ?  AND FileUid = ? ";
		
		return  db.execSql(updateSql, uploadhistory.getCheckInID(), uploadhistory.getFileUid());
	}
	
	
}

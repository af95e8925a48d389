/*
 * Holds one file record's fields and exposes them to generic code through AbsValueBean's indexed
 * contract: getPropertyCount gives 15, getPropertyAbsInfo names each index, and getProperty and
 * setProperty read and write the field at that index. Typed getters and setters reach the same
 * fields directly and store values as given, with no checks or change tracking. isDeleteFromLocal
 * compares the stored createdOn text with a cutoff some days back to decide whether the record may
 * be removed locally.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.view.basis.util.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaDataEntity extends AbsValueBean implements Serializable {
	public MediaDataEntity(){};
	
	private String checkInID="";
	/**
	 * fileUid starts null, as does notes, unlike the other text fields, which start as empty
	 * strings.
	 */
	private GuidZG fileUid;
	private String btypeID="";
	private int isClient=0;
	private String operaterID="";
	private String fileName="";
	private String fileDesc="";
	private String filePath="";
	private String filePathInServer="";
	private double fileSize;
	private double uploadSize;
	private String createdOn="";
	private int isUpload;
	private int fileType;
	private String notes;
	
	
	public String getBtypeID() {
		return btypeID;
	}

	public String getCheckInID() {
		return checkInID;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getFileDesc() {
		return fileDesc;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFilePathInServer() {
		return filePathInServer;
	}

	public double getFileSize() {
		return fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public GuidZG getFileUid() {
		return fileUid;
	}

	public int getIsClient() {
		return isClient;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public String getNotes() {
		return notes;
	}

	public String getOperaterID() {
		return operaterID;
	}

	/**
	 * Index order here must match the names in getPropertyAbsInfo and the conversions in
	 * setProperty, since callers pair the three by index. Primitive fields come back boxed as
	 * Integer or Double, and an index outside 0..14 returns null. Index 1 returns the GuidZG
	 * object itself, while setProperty expects a String at that index.
	 */
	@Override
	public Object getProperty(int ind) {
		Object val=null;
		switch(ind)
		{
			case 0:val=this.checkInID;break;
			case 1:val=this.fileUid;break;
			case 2:val=this.btypeID;break;
			case 3:val=this.isClient;break;
			case 4:val=this.operaterID;break;
			case 5:val=this.fileName;break;
			case 6:val=this.fileDesc;break;
			case 7:val=this.filePath;break;
			case 8:val=this.filePathInServer;break;
			case 9:val=this.fileSize;break;
			case 10:val=this.uploadSize;break;
			case 11:val=this.createdOn;break;
			case 12:val=this.isUpload;break;
			case 13:val=this.fileType;break;
			case 14:val=this.notes;break;
		}
		return val;
	}

	/**
	 * Fills only the name of the supplied AbsPropertyInfo; an out-of-range index leaves it
	 * untouched. Each name is the field name with a capital first letter.
	 */
	@Override
	public void getPropertyAbsInfo(int ind, AbsPropertyInfo absinfo) {
	
		switch(ind)
		{
			case 0:absinfo.name="CheckInID";break;
			case 1:absinfo.name="FileUid";break;
			case 2:absinfo.name="BtypeID";break;
			case 3:absinfo.name="IsClient";break;
			case 4:absinfo.name="OperaterID";break;
			case 5:absinfo.name="FileName";break;
			case 6:absinfo.name="FileDesc";break;
			case 7:absinfo.name="FilePath";break;
			case 8:absinfo.name="FilePathInServer";break;
			case 9:absinfo.name="FileSize";break;
			case 10:absinfo.name="UploadSize";break;
			case 11:absinfo.name="CreatedOn";break;
			case 12:absinfo.name="IsUpload";break;
			case 13:absinfo.name="FileType";break;
			case 14:absinfo.name="Notes";break;
		}
	}

	/**
	 * Must equal the number of cases in the three index switches; a larger count would make the
	 * extra indexes read as null and be ignored on write.
	 */
	@Override
	public int getPropertyCount() {
		return 15;
	}

	public double getUploadSize() {
		return uploadSize;
	}



	/**判断当前实体是否允许从本地删除**/
	public boolean isDeleteFromLocal(int days){
		// Starts as true; an empty or unparseable createdOn is reported as not deletable once the
		// exception is caught and printed.
		boolean b=true;
		
		// Today's date, with no time part, is the base from which the cutoff is counted back.
		String timenow=DateUtil.getDate("yyyy-MM-dd");
		
		DateUtil dt=new DateUtil();
		 
		// The cutoff text must fit the pattern used below, because both it and createdOn are
		// parsed with the same format.
		String timebef=dt.getBeforeTimeByDay(timenow,"yyyy-MM-dd",days,"yyyy-MM-dd 23:59:59");
		//永远时间为nowTime -[days]天的23:59:59
		
		String patten="yyyy-MM-dd HH:mm:ss";
		
		// createdOn must be stored as "yyyy-MM-dd HH:mm:ss"; a value holding only a date fails to
		// parse and ends in the catch.
		SimpleDateFormat myDateFormat = new SimpleDateFormat(patten);//设置日期格式
		try {
			Date d1=myDateFormat.parse(this.createdOn);
			Date d2=myDateFormat.parse(timebef);
			// The comparison is strict: a record created at 10:00 on the cutoff day, or exactly at
			// 23:59:59, is not later than the cutoff, so it stays deletable. With days=3, a record
			// created two days ago is later and is kept.
			if(d1.getTime()>d2.getTime())
			{
				b=false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			b=false;
		}
		
		
		return b;
	}
	
	
	public void setBtypeID(String btypeID) {
		this.btypeID = btypeID;
	}

	public void setCheckInID(String checkInID) {
		this.checkInID = checkInID;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFilePathInServer(String filePathInServer) {
		this.filePathInServer = filePathInServer;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setFileUid(GuidZG fileUid) {
		this.fileUid = fileUid;
	}

	public void setIsClient(int isClient) {
		this.isClient = isClient;
	}


	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOperaterID(String operaterID) {
		this.operaterID = operaterID;
	}

	/**
	 * Text fields are cast directly, so a non-String value throws ClassCastException and null is
	 * stored as null. Numeric fields go through val+"" and a parse, so 3 and "3" both give 3,
	 * while null becomes "null" and throws NumberFormatException, and "3.0" fails for the int
	 * fields. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int ind, Object val) {
		switch(ind)
		{
			case 0:this.checkInID=(String)val;break;
			// A new GuidZG is built from the String, so callers must pass text here even though
			// getProperty(1) hands back a GuidZG.
			case 1:this.fileUid=new GuidZG((String)val);break;
			case 2:this.btypeID=(String)val;break;
			case 3:this.isClient=Integer.valueOf(val+"");break;
			case 4:this.operaterID=(String)val;break;
			case 5:this.fileName=(String)val;break;
			case 6:this.fileDesc=(String)val;break;
			case 7:this.filePath=(String)val;break;
			case 8:this.filePathInServer=(String)val;break;
			case 9:this.fileSize=Double.valueOf(val+"");break;
			case 10:this.uploadSize=Double.valueOf(val+"");break;
			case 11:this.createdOn=(String)val;break;
			case 12:this.isUpload=Integer.valueOf(val+"");break;
			case 13:this.fileType=Integer.valueOf(val+"");break;
			case 14:this.notes=(String)val;break;
		}
	}

	public void setUploadSize(double uploadSize) {
		this.uploadSize = uploadSize;
	}



}

/*
 * Holds one stock-count document: header fields, a list of detail lines, and upload and print
 * status. These are exposed both through bean accessors and through 19 numbered property slots.
 * getProperty, getPropertyAbsInfo and getPropertyName share the same numbering from 0 to 18, and
 * getPropertyCount returns 19, so adding a field means changing all four together. When
 * listenUpdate is on, several bean setters record a quoted column assignment for each changed
 * value, while setProperty writes fields directly and records nothing. Upload and print status
 * text is worked out from the numeric flags each time it is read.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 盘点单
 */
public class StockCheckEntity extends AbsValueBean  implements Serializable {

	// 主表属性
	private int vchcode;
	private String date;
	private String etypeid;
	private String ktypeid;
	private String summary;
	private String modifiedOn;
	/**
	 * Created empty on the first getDetails call, so callers of getDetails never get null.
	 */
	private Vector<BakPtypeStockEntity> details;
	private int isUpload;
	private String isUploadDes;
	private int isHang;
	private String number;
	private String dtypeid;//部门
	private String userid;
	private double floatunit=0; //悬浮金额
	
	private String errorCode;

	// 仓库
	private String kfullname;
	// 经手人
	private String efullname;
	//部门
	private String dfullname;
	
	/**
	 * Only a cache: getTotalNum overwrites it from the detail lines on every call.
	 */
	private double totalNum;
	
	private int isprint=0;
	private String isprintDES="";
	
	
	private String GUID="";//表单的唯一码
	
	/**
	 * 开单日期
	 * 
	 * @return
	 */
	public String getDate() {
		return date;
	}

	/**
	 * 明细
	 * 
	 * @return
	 */
	public Vector<BakPtypeStockEntity> getDetails() {
		if (details == null) {
			details = new Vector<BakPtypeStockEntity>();
		}
		return details;
	}
	
	public String getDfullname() {
		return dfullname;
	}
	public String getDtypeid() {
		return dtypeid;
	}
	
	public String getEfullname() {
		return efullname;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * 经手人
	 * 
	 * @return
	 */
	public String getEtypeid() {
		return etypeid;
	}

	public double getFloatunit() {
		return floatunit;
	}

	public String getGUID() {
		return GUID;
	}

	public int getIsHang() {
		return isHang;
	}

	/**
	 * 是否上传
	 * 
	 * @return
	 */
	public int getIsUpload() {
		return isUpload;
	}

	/**
	 * 上传状态
	 * 
	 * @return
	 */
	public String getIsUploadDes() {
		// Rebuilds the text from the flag on every call. Flags 1 and 2 have their own wording, and
		// any other value, including 0, reads as not uploaded.
		switch (isUpload) {
		case 1:
			isUploadDes = "上传成功";
			break;
		case 2:
			isUploadDes = "上传失败";
			break;
		default:
			isUploadDes = "未上传";
			break;
		}
		
		// An error code adds "/" and its message only when the table knows the code.
		// getErrorCodeDesc returns unknown codes unchanged, so the equality test drops them.
		// Example: isUpload 2 with code "-1" gives "上传失败/库存不足", while code "-999" gives just
		// "上传失败".
		if(errorCode!=null && errorCode.length()>0)
		{
			String errorCodeDes=ErrorCodeInfo.getErrorCodeDesc(errorCode);
			if(errorCodeDes==null || !errorCodeDes.equals(errorCode))
			{
				isUploadDes+="/"+errorCodeDes;
			}
			
		}
		return isUploadDes;
	}

	public int getIsprint() {
		return isprint;
	}

	public String getIsprintDES() {
		// There is no default branch, so a flag other than 0 or 1 returns whatever isprintDES held
		// before, which starts as an empty string.
		switch(isprint){
		case 0:
			isprintDES="未打印";
			break;
		case 1:
			isprintDES="已打印";
			break;
		}
		return isprintDES;
	}

	public String getKfullname() {
		return kfullname;
	}

	public String getKtypeid() {
		return ktypeid;
	}
   
	public String getModifiedOn() {
		return modifiedOn;
	}

   //单据编号
	public  String  getNumber() {
		 
		// Tabs and newlines are stripped on read; null stays null.
		return  number == null ? null : number.replaceAll("[\t\n]", "");
	}

	@Override
	public Object getProperty(int id) {
		// Slot 10 refreshes the upload text before returning it, and slot 17 computes the print
		// text, so neither slot returns stale stored text. Ids outside 0 to 18 give null.
		Object value = null;
		switch (id) {
		case 0:
			value = vchcode;
			break;
		case 1:
			value = date;
			break;
		case 2:
			value = etypeid;
			break;
		case 3:
			value = ktypeid;
			break;
		case 4:
			value = summary;
			break;
		case 5:
			value = modifiedOn;
			break;
		case 6:
			value = isUpload;
			break;
		case 7:
			value = errorCode;
			break;
		case 8:
			value = efullname;
			break;
		case 9:
			value = kfullname;
			break;
		case 10:
			getIsUploadDes();
			value = isUploadDes;
			break;
		case 11:
			value = userid;
			break;
		case 12:
			value = isHang;
			break;
		case 13:
			// Returns the raw field. setNumber strips tabs and newlines before storing, but
			// setProperty slot 13 does not.
			value = number;
			break;
		case 14:
			value = dtypeid;
			break;
		case 15:
			value = dfullname;
			break;
		case 16:
			value = isprint;
			break;
		case 17:
			
			value = this.getIsprintDES();
		    break;
		    
		case 18:
			value=floatunit;
			break;
		default:
			break;

		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int id, AbsPropertyInfo propertyInfo) {
		// Fills only the name, using the same text as getPropertyName for each id; other ids leave
		// propertyInfo untouched.
		switch (id) {
		case 0:
			propertyInfo.name="Vchcode";
			break;
		case 1:
			propertyInfo.name="Date";
			break;
		case 2:
			propertyInfo.name="etypeid";
			break;
		case 3:
			propertyInfo.name="ktypeid";
			break;
		case 4:
			propertyInfo.name="summary";
			break;
		case 5:
			propertyInfo.name="ModifiedOn";
			break;
		case 6:
			propertyInfo.name="IsUpload";
			break;
		case 7:
			propertyInfo.name="ErrorCode";
			break;
		case 8:
			propertyInfo.name="efullname";
			break;
		case 9:
			propertyInfo.name="kfullname";
			break;
		case 10:
			propertyInfo.name="isUploadDes";
			break;
		case 11:
			propertyInfo.name="userid";
			break;
		case 12:
			propertyInfo.name="IsHang";
			break;
		case 13:
			propertyInfo.name="Number";
			break;
		case 14:
			propertyInfo.name="Dtypeid";
			break;
		case 15:
			propertyInfo.name="dfullname";
			break;
		case 16:
			propertyInfo.name="isprint";
			break;
		case 17:
			
			propertyInfo.name="isprintDES";
		    break;
		case 18:
			propertyInfo.name="floatunit";
			break;
		default:
			break;

		}
		
	}

	/**
	 * 获取属性中文名称
	 */
	public String getPropertyBigName(int id) {
		// Display labels exist only for ids 0, 1, 4, 5, 8, 9, 13 and 15; every other id gives an
		// empty string.
		String name = "";
		switch (id) {
		case 0:
			name = "分支机构";
			break;
		case 1:
			name = "制单日期";
			break;
		case 4:
			name = "摘要";
			break;
		case 5:
			name = "最后修改时间";
			break;
		case 8:
			name = "经手人";
			break;
		case 9:
			name = "仓库";
			break;
		case 15:
			name = "部门";
			break;
		case 13:
			name = "单据编号";
			break;
		}
		return name;
	}

	@Override
	public int getPropertyCount() {
	// Must equal the number of slots handled by getProperty and setProperty, which run from 0 to
	// 18.
	return 19;
	}

	/**
	 * 获取属性名称
	 */
	public String getPropertyName(int id) {
		String name = "";
		switch (id) {
		case 0:
			name = "Vchcode";
			break;
		case 1:
			name = "Date";
			break;
		case 2:
			name = "etypeid";
			break;
		case 3:
			name = "ktypeid";
			break;
		case 4:
			name = "summary";
			break;
		case 5:
			name = "ModifiedOn";
			break;
		case 6:
			name = "IsUpload";
			break;
		case 7:
			name = "ErrorCode";
			break;
		case 8:
			name = "efullname";
			break;
		case 9:
			name = "kfullname";
			break;
		case 10:
			name="isUploadDes";
			break;
		case 11:
			name="userid";
			break;
		case 12:
			name="IsHang";
			break;
		case 13:
			name="Number";
			break;
		case 14:
			name="Dtypeid";
			break;
		case 15:
			name="dfullname";
			break;
		case 16:
			name="isprint";
			break;
		case 17:
			name="isprintDES";
		    break;
		case 18:
			name="floatunit";
			break;
		default:
			break;
		}
		return name;

	}
   
	public int getStateForForm() {
		
		// Maps the upload flag to a form state: 1 gives 2, and every other value gives 1.
		return isUpload==1?2:1;
	}

	/**
	 * 摘要
	 * 
	 * @return
	 */
	public String getSummary() {
		return summary;
	}
    
	public double getTotalNum() {
		// Recomputed from scratch on each call as the sum of the detail quantities. For example,
		// lines with qty 3 and 2.5 give 5.5, and with no details the total is 0. A value given to
		// setTotalNum lasts only until the next read.
		totalNum=0;
		for(BakPtypeStockEntity bpte :getDetails()){
			totalNum=totalNum+bpte.getQty();
			
		}
	
		return totalNum;
	}	     

	public String getUserid() {
		return userid;
	}

	/**
	 * 主键
	 * 
	 * @return
	 */
	public int getVchcode() {
		return vchcode;
	}

	/**
	 * 开单日期
	 * 
	 * @param date
	 */
	public void setDate(String date) {
		// 判断修改前后的字段值是否一致，是的话跳过，不是的话记录修改
		if ((date != null)
				&& (!date.equals(this.date)) && listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("Date", "Date='" + date.replace("'", "''") + "',");
		// The field is assigned whether or not a change was recorded; a null date is stored but
		// never recorded.
		this.date = date;
	}

	/**
	 * 明细
	 * 
	 * @param details
	 */
	public void setDetails(Vector<BakPtypeStockEntity> details) {
		this.details = details;
	}

	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}

	public void setDtypeid(String dtypeid) {
		this.dtypeid = dtypeid;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 经手人
	 * 
	 * @param etypeid
	 */
	public void setEtypeid(String etypeid) {
		// 判断修改前后的字段值是否一致，是的话跳过，不是的话记录修改
				if (etypeid != null
						&& (!etypeid.equals(this.etypeid)) && listenUpdate)
					// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
					changedFields.put("etypeid", "etypeid='" + etypeid.replace("'", "''") + "',");
		// Single quotes are doubled in the recorded text, so etypeid a'b is recorded as
		// etypeid='a''b',.
		this.etypeid = etypeid;
	}

	public void setFloatunit(double floatunit) {
		this.floatunit = floatunit;
	}

	/**
	 * Unlike the other string setters, this one also records a null value, as an empty quoted
	 * value, because it only tests equality with the current GUID.
	 */
	public void setGUID(String gUID) {
		// Like the string setters, this fragment puts the value in quotes with single quotes doubled.
		if ((!this.GUID.equals(gUID)) && listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("GUID", " GUID='" + (gUID == null ? "" : gUID.replace("'", "''")) + "',");
		
		GUID = gUID;
	}
	
	 public void setIsHang(int isHang) {
		// 判断修改前后的字段值是否一致，是的话跳过，不是的话记录修改
		if ((this.isHang != isHang)
				&& listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("IsHang", "IsHang=" + isHang + ",");				   
		// Integer flags are recorded without quotes; for example, changing IsHang to 1 records
		// IsHang=1,.
		this.isHang = isHang;
	}

	public void setIsUpload(int isUpload) {
		// 判断修改前后的字段值是否一致，是的话跳过，不是的话记录修改
		 if ((this.isUpload != isUpload) && listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("IsUpload", "IsUpload=" + isUpload + ",");																						
		this.isUpload = isUpload;
	}

	public void setIsUploadDes(String isUploadDes) {
		this.isUploadDes = isUploadDes;
	}

	public void setIsprint(int isprint) {
		this.isprint = isprint;
	}

	public void setIsprintDES(String isprintDES) {
		this.isprintDES = isprintDES;
	}

	public void setKfullname(String kfullname) {
		// Null becomes an empty string here, but setProperty slot 9 stores null as given.
		this.kfullname = kfullname==null ? "":kfullname ;
	}

	/**
	 * 仓库
	 * 
	 * @param ktypeid
	 */
	public void setKtypeid(String ktypeid) {
		// 判断修改前后的字段值是否一致，是的话跳过，不是的话记录修改
		if (ktypeid != null
				&& (!ktypeid.equals(this.ktypeid)) && listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("ktypeid", "ktypeid='" + ktypeid.replace("'", "''") + "',");
		this.ktypeid = ktypeid;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
	
	/**
	 * Tabs and newlines are removed from both the recorded text and the stored value, so getNumber
	 * and the change record agree.
	 */
	public void setNumber(String number){
		if (number != null && (!number.equals(this.number)) && listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("Number", "Number='" +number.replaceAll("[\t\n]", "").replace("'", "''")+ "',");
		this.number =number == null ? null : number.replaceAll("[\t\n]", "");
	}
   
	@Override
	public void setProperty(int id, Object value) {
		// Numeric slots go through Integer.valueOf or Double.valueOf on the value's text, so 5 and
		// "5" both work, while null becomes "null" and fails to parse. String slots are cast and
		// need a String or null.
		switch (id) {
		case 0:
			vchcode = Integer.valueOf(""+value);
			break;
		case 1:
			date = (String) value;
			break;
		case 2:
			etypeid =(String) value;
			break;
		case 3:
			ktypeid =(String) value;
			break;
		case 4:
			summary = (String) value;
			break;
		case 5:
			modifiedOn = (String) value;
			break;
		case 6:
			isUpload = Integer.valueOf(""+value);       
			break;
		case 7:
			errorCode =(String) value;
			break;
		case 8:
			efullname = (String) value;
			break;
		case 9:
			kfullname = (String) value;
			break;
		case 10:
			isUploadDes =(String) value;
			break;
		case 11:
			userid = (String) value;
			break;
		case 12:
			isHang =  Integer.valueOf(""+value);
			break;
		case 13:
			number =(String) value;
			break;
		case 14:
			dtypeid = (String) value;
			break;
		case 15:
			dfullname = (String) value;
			break;
		case 16:
			isprint = Integer.valueOf(""+value);
			break;
		case 17:
			isprintDES = (String) value;
			break;
		case 18:
			floatunit = Double.valueOf(""+value);
			break;
			default:
			break;

		}

	}

	/**
	 * 摘要
	 * 
	 * @param summary
	 */
	public void setSummary(String summary) {

		// 判断修改前后的字段值是否一致，是的话跳过，不是的话记录修改
		if (summary != null
				&& (!summary.equals(this.summary)) && listenUpdate)
			// 修改之后的条件，如果修改后的字段跟之前不一样，放在changedFields中
			changedFields.put("summary", "summary='" + summary.replace("'", "''") + "',");
		// Summary a'b is recorded as summary='a''b',. A null summary leaves the record unchanged
		// but still clears the field.
		this.summary = summary;

	}

	public void setTotalNum(double totalNum) {
		this.totalNum = totalNum;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * 主键
	 * 
	 * @param vchcode
	 */
	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}

}

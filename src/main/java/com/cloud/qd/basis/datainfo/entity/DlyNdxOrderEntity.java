/*
 * Holds an order document header together with its detail lines (details), and uses the same
 * index-based property interface as other AbsValueBean types, with 36 indexes (0–35). getProperty,
 * setProperty, getPropertyAbsInfo and getPropertyName follow that numbering. When the inherited
 * listenUpdate flag is on, many typed setters store an SQL assignment fragment in the inherited
 * changedFields, keyed by column, whereas setProperty assigns fields directly and records nothing.
 * calculate and setFinalDiscount derive total and goodsCount from the details, and the label
 * getters recompute text and cache it in fields that getProperty returns.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;

import java.io.Serializable;
import java.util.Vector;

public class DlyNdxOrderEntity  extends AbsValueBean  implements Serializable{
	private   int   vchcode;
	private   String      date;
	private   String      number="";
	private   int   vchType;
	private   String summary = "";
	private   String comment = "";
	private   String btypeid = "";
	private   String     etypeid = "";
	private   String ktypeid = "";
	private   int orderOver;
    private   String toDate;
    private   double total; 
    /**
     * Whole-order discount. It starts at 1.0, and setFinalDiscount copies it into every detail
     * line.
     */
    private   double defdiscount = 1.0;
    private   String modifiedOn = "";
    private   int isUpload;
    private   int vchcodeInServer;
    private   String errorCode;
    private   String bfullname;
    private   String bname;
    private   String efullname = "";
    private   String kfullname = ""; 
    private   String orderOverDes="";
    private   String isUploadDes = "";
    private   String vchTypeDes="";
    private   double goodsCount;
    private   String userid;
    private   String deptID = "";
    private   String dfullname;
    /**
     * Starts as an empty vector. setDetails can replace it with null, which getDetails and
     * calculate tolerate.
     */
    private   Vector<BakDlyOrderEntity> details= new Vector<> ();  
    private   int isHang;
    private  int isprint=0;
    private  String isprintDES="";
    private   String GUID="";
    private String  deposits;
    private   String bank;
    private   String payfor;
    private   String btype;
    private double  floatunit;
    
    /**
     * Calls calculate on each detail line first, then sums that line's total and quantity. With no
     * details, or null details, both sums are 0. Example: two lines with totals 10.5 and 4.5 and
     * quantities 2 and 3 give 15 and 5, which NumberUtil.getDecimalFormat then formats.
     */
    public void calculate() {
		
		double total = 0;
		double goodsCount =0;
		if (details != null) {
			for (int i = 0; i < details.size(); i++) {
				BakDlyOrderEntity bde = (BakDlyOrderEntity) details
						.elementAt(i);
				bde.calculate();
				total +=bde.getTotal();
				goodsCount += bde.getQty();
			}
		}
		
		// The total goes through setTOTAL, so a changed total is recorded in changedFields when
		// listenUpdate is on. goodsCount is assigned directly and is never recorded.
		this.setTOTAL(NumberUtil.getDecimalFormat(total));
		
		this.goodsCount = NumberUtil.getDecimalFormat(goodsCount);
		
	}
    
    public String getBank() {
				return bank;
			}

	public String getBfullname() {
		return bfullname;
	}

	public String getBname() {
		return bname;
	}

	public String getBtype() {
		return btype;
	}

	public String getBtypeid() {
		return btypeid;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
	}

	public double getDefdiscount() {
		return defdiscount;
	}

	public String getDeposits() {
		return deposits;
	}

	public String getDeptID() {
		return deptID;
	}

	public Vector<BakDlyOrderEntity> getDetails() {
		// Replaces a null vector with an empty one, so callers can add lines without checking for
		// null.
		if(details==null)
			details=new Vector<>();
		return details;
	}

	public String getDfullname() {
		return dfullname;
	}

	public String getEfullname() {
		return efullname;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public double getFloatunit() {
		return floatunit;
	}

	public String getGUID() {
		return GUID;
	}

	public double getGoodsCount() {
		return goodsCount;
	}

	public int getIsHang() {
		return isHang;
	}

	public int getIsUpload() {
		return isUpload;
	}

	 public   String getIsUploadDes() {
		 // Maps isUpload to a label: 1 gives the upload-succeeded text, 2 the upload-failed text,
		 // and any other value the not-uploaded text. The result is cached in isUploadDes, which
		 // getProperty(22) returns.
		 switch(isUpload)
		 {
		 case 1:
			 isUploadDes="上传成功";
			 break;
		 case 2:
			 isUploadDes="上传失败";
			 break;
		 default:
			 isUploadDes="未上传";
			 break;
		 }
		 
		 // A non-empty errorCode adds "/" and the description from ErrorCodeInfo. For example,
		 // isUpload 2 with an error code set yields the failed label followed by "/" and that
		 // code's text.
		 if(errorCode!=null&&errorCode.length()>0){
			 isUploadDes=isUploadDes+"/"+ErrorCodeInfo.getErrorCodeDesc(errorCode);
		 }
		 
		 
			    
		 return isUploadDes;
	 }

	public int getIsprint() {
		return isprint;
	}

	public String getIsprintDES() {
		
		// Only 0 and 1 have labels. Any other isprint value leaves the previous cached text in
		// place, which is "" on a fresh object.
		switch(isprint)
		{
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
	public String getNumber() {
		// Tabs and newlines are removed on read; setNumber applies the same stripping before it
		// compares and stores.
		return number.replaceAll("[\t\n]","");
	}
	public int getOrderOver() {
		return orderOver;
	}
	public String getOrderOverDes() {
		// 0 gives the not-executed label and any other value the executed label; the result is
		// cached for getProperty(21).
		if(orderOver==0)
		    orderOverDes="未执行";
		else
		    orderOverDes="已执行";
		return orderOverDes;
	}
	public String getPayfor() {
		return payfor;
	}

	@Override
	public Object getProperty(int index) {
		Object val=null;
        switch(index)
        {
        	case 0:
        		val=vchcode;
        		break;	
        	case 1:
        		val=date;
        		break;	
        	case 2:
        		val=number;
        		break;
        	case 3:
        		val=vchType;
        		break;
        	case 4:
        		val=summary;
        		break;
        	case 5:
        		val=comment;
        		break;
        	case 6:
        		val=btypeid;
        		break;
        	case 7:
        		val=etypeid;
        		break;
        	case 8:
        		val=ktypeid;
        		break;
        	case 9:
        		val=orderOver;
        		break;
        	case 10:
        		val=toDate;
        		break;
        	case 11:
        		val=total;
        		break;
        	case 12:
        		val=defdiscount;
        		break;
        		case 13:
        		val=modifiedOn;
        		break;
        	case 14:
        		val=isUpload;
        		break;
        	case 15:
        		val=vchcodeInServer;
        		break;
        	case 16:
        		val=errorCode;
        		break;
        	case 17:
        		val=bfullname;
        		break;
        	case 18:
        		val=bname;
        		break;
        	case 19:
        		val=efullname;
        		break;
        	case 20:
        		val=kfullname;
        		break;
        	case 21:
        		getOrderOverDes();
        		val=orderOverDes;
        		break;
        	case 22:
        		getIsUploadDes();
        		val=isUploadDes;
        		break;
        	case 23:
        		getVchTypeDes();
        		val=vchTypeDes;
        		break;
        	case 24:
        		// Besides refreshing goodsCount, calculate may change total through setTOTAL, so
        		// reading index 24 can add a TOTAL entry to changedFields.
        		calculate();
        		val=goodsCount;
        		break;
        	case 25:
        		val=userid;
        		break;
        	case 26:
        		val=deptID;
        		break;
        	case 27:
        		val=dfullname;
        		break;
        	case 28:
        		val=isHang;
        		break;
        	case 29:
        	     val=isprint;
    		    break;	
        	case 30:
        		getIsprintDES();
        		val=isprintDES;
        		break;
        	case 31:
        		val=deposits;
        		break;
        	case 32:
        		val=bank;
        		break;
        	case 33:
        		val=payfor;
        		break;
        	case 34:
        		val=btype;
        		break;	
        	case 35:
        		val=floatunit;
        		break;
        	default:
        		break;
        }
        return val;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		 switch(index)
		    {
		    	case 0:
		    		info.name="Vchcode";
		    		break;	
		    	case 1:
		    		info.name="Date";
		    		break;	
		    	case 2:
		    		info.name="Number";
		    		break;
		    	case 3:
		    		info.name="VchType";
		    		break;
		    	case 4:
		    		info.name="summary";
		    		break;
		    	case 5:
		    		info.name="Comment";
		    		break;
		    	case 6:
		    		info.name="btypeid";
		    		break;
		    	case 7:
		    		info.name="etypeid";
		    		break;
		    	case 8:
		    		info.name="ktypeid";
		    		break;
		    	case 9:
		    		info.name="OrderOver";
		    		break;
		    	case 10:
		    		info.name="ToDate";
		    		break;
		    	case 11:
		    		info.name="Total";
		    		break;
		    	case 12:
		    		info.name="Defdiscount";
		    		break;
		    	case 13:
		    		info.name="ModifiedOn";
		    		break;
		    	case 14:
		    		info.name="IsUpload";
		    		break;
		    	case 15:
		    		info.name="VchcodeInServer";
		    		break;
		    	case 16:
		    		info.name="ErrorCode";
		    		break;
		    	case 17:
		    		info.name="bfullname";
		    		break;
		    	case 18:
		    		info.name="bname";
		    		break;
		    	case 19:
		    		info.name="efullname";
		    		break;
		    	case 20:
		    		info.name="kfullname";
		    		break;
		    	case 21:
		    		info.name="orderOverDes";
		    		break;
		    	case 22:
		    		info.name="isUploadDes";
		    		break;
		    	case 23:
		    		info.name="vchTypeDes";
		    		break;
		    	case 24:
		    		info.name="goodsCount";
		    		break;
		    	case 25:
		    		info.name="userid";
		    		break;
		    	case 26:
		    		info.name="DeptID";
		    		break;
		    	case 27:
		    		info.name="dfullname";
		    		break;
		    	case 28:
		    		info.name="IsHang";
		    		break;
		    	case 29:
		    		info.name="isprint";
		    		break;	
		    	case 30:
		    		info.name="isprintDES";
		    		break;
		    	case 31:
		    		info.name="deposits";
		    		break;
		    	case 32:
		    		info.name="bank";
		    		break;
		    	case 33:
		    		info.name="payfor";
		    		break;
		    	case 34:
		    		info.name="btype";
		    		break;	
		    	case 35:
		    		info.name="floatunit";
		    		break;
		    	default:
		    		break;
		    }
	}

	/**
	 * Gives display captions for a subset of the indexes used by getProperty; every index without
	 * a case returns an empty string.
	 */
	public String getPropertyBigName(int index) {
		 String valueName="";
	        switch(index)
	        {
	        	case 0:
	        		valueName = "分支机构";
	        		break;	
	        	case 1:
	        		valueName = "制单日期";
	        		break;	
	        	case 2:
	        		valueName = "单据编号";
	        		break;
	        	case 4:
	        		valueName = "摘要";
	        		break;
	        	case 5:
	        		valueName = "附加说明";
	        		break;
	        	
	        	case 10:
	        		valueName = "交货日期";
	        		break;
	        	case 11:
	        		valueName = "合计金额";
	        		break;
	        	case 12:
	        		valueName = "整单折扣";
	        		break;
	        		case 13:
	        		valueName = "最后修改时间";
	        		break;
	        
	        	case 17:
	        		valueName = "往来单位";
	        		break;
	        
	        	case 19:
	        		valueName = "经手人";
	        		break;
	        	case 20:
	        		valueName = "仓库";
	        		break;
	        
	        	case 24:
	        		valueName = "商品数量";
	        		break;
	        
	        	case 27:
	        		valueName = "部门";
	        		break;
	        	default:
	        		break;
	        }
	        return valueName;
		
	}

	@Override
	public int getPropertyCount() {
			 return 36;
	}

	/**
	 * Returns the same names as getPropertyAbsInfo for each listed index; indexes without a case
	 * return an empty string.
	 */
	public String getPropertyName(int index) {
		 String valueName="";
	        switch(index)
	        {
	        	case 0:
	        		valueName="Vchcode";
	        		break;	
	        	case 1:
	        		valueName="Date";
	        		break;	
	        	case 2:
	        		valueName="Number";
	        		break;
	        	
	        	case 4:
	        		valueName="summary";
	        		break;
	        	case 5:
	        		valueName="Comment";
	        		break;
	        	case 6:
	        		valueName="btypeid";
	        		break;
	        	case 7:
	        		valueName="etypeid";
	        		break;
	        	case 8:
	        		valueName="ktypeid";
	        		break;
	        	case 9:
	        		valueName="OrderOver";
	        		break;
	        	case 10:
	        		valueName="ToDate";
	        		break;
	        	case 11:
	        		valueName="Total";
	        		break;
	        	case 12:
	        		valueName="Defdiscount";
	        		break;
	        		case 13:
	        		valueName="ModifiedOn";
	        		break;
	        	case 14:
	        		valueName="IsUpload";
	        		break;
	        	case 15:
	        		valueName="VchcodeInServer";
	        		break;
	        	case 16:
	        		valueName="ErrorCode";
	        		break;
	        	case 17:
	        		valueName="bfullname";
	        		break;
	        	case 18:
	        		valueName="bname";
	        		break;
	        	case 19:
	        		valueName="efullname";
	        		break;
	        	case 20:
	        		valueName="kfullname";
	        		break;
	        	case 21:
	        		valueName="orderOverDes";
	        		break;
	        	case 22:
	        		valueName="isUploadDes";
	        		break;
	        	case 23:
	        		valueName="vchTypeDes";
	        		break;
	        	case 24:
	        		valueName="goodsCount";
	        		break;
	        	case 25:
	        		valueName="userid";
	        		break;
	        	case 26:
	        		valueName="DeptID";
	        		break;
	        	case 27:
	        		valueName="dfullname";
	        		break;
	        	case 28:
	        		valueName="IsHang";
	        		break;
	        	case 29:
	        		valueName="isprint";
	    		    break;	
	        	case 30:
	        		valueName="isprintDES";
	        		break;
	        	case 31:
	        		valueName="deposits";
	        		break;
	        	case 32:
	        		valueName="bank";
	        		break;
	        	case 33:
	        		valueName="payfor";
	        		break;
	        	case 34:
	        		valueName="btype";
	        		break;	
	        	case 35:
	        		valueName="floatunit";
	        		break;
	        	
	        	default:
	        		break;
	        }
	        return valueName;
	}

	public int getStateForForm() {
		// Returns 2 when the order was uploaded successfully or is marked executed, and 1
		// otherwise. For example, isUpload 2 with orderOver 0 gives 1, and isUpload 1 gives 2
		// whatever orderOver holds.
		return (isUpload == 1||orderOver==1) ? 2 : 1;
	}
	public String getSummary() {
		return summary;
	}

	public double getTOTAL() {
		return total;
	}

	public String getToDate() {
		return toDate;
	}
	public String getUserid() {
		return userid;
	}
	
	public int getVchType() {
		return vchType;
	}
	
	  public   String getVchTypeDes()
	     {
	    	 if(vchType==4)
	    		 vchTypeDes="销售订单";
	    	 else
	    		 vchTypeDes="进货订单";
			return vchTypeDes;
		}

	public int getVchcode() {
		return vchcode;
	}

	public int getVchcodeInServer() {
		return vchcodeInServer;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setBfullname(String bfullname) {
		this.bfullname = bfullname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. O'Brien
	 * becomes O''Brien; null is returned as null.
	 */
	private static String quoteText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void setBtypeid(String btypeid) {
		// A change is recorded only for a non-null value that differs from the current one; a null
		// argument is stored without being recorded.
		if(btypeid!=null&&!btypeid.equals(this.btypeid)){
			if(listenUpdate)
			  changedFields.put("btypeid","btypeid='"+quoteText(btypeid)+"',");
    		}
	
		this.btypeid = btypeid;
	}
	public void setComment(String comment) {
		if(comment!=null&&!comment.equals(this.comment))
		{
			if(listenUpdate)
    		changedFields.put("Comment","Comment='"+quoteText(comment)+"',");
		}
		
		this.comment = comment;
	}
	public void setDate(String date) {
		
		if(date!=null&&!date.equals(this.date))
		{
			if(listenUpdate)
    		   changedFields.put("Date","Date='"+quoteText(date)+"',");
	
		}
		this.date = date;
	}

	public void setDefdiscount(double defdiscount) {
		// Numeric fragments are written unquoted, e.g. 0.9 gives "Defdiscount=0.9,". The totals
		// are recomputed whenever the value differs.
		if(this.defdiscount!=defdiscount)
		{
			if(listenUpdate)
    		   changedFields.put("Defdiscount","Defdiscount="+defdiscount+",");
			
			calculate();
		}
		this.defdiscount = defdiscount;
	}

	public void setDeposits(String deposits) {
		this.deposits = deposits;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	public void setDetails(Vector<BakDlyOrderEntity> details) {
		this.details = details;
	}
	
	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}
	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setEtypeid(String etypeid) {
		// While the current etypeid is null, every call records a fragment, even one passing null.
		// Otherwise only a different non-null value is recorded.
		if(this.etypeid==null||(etypeid!=null&&!etypeid.equals(this.etypeid))){
			if(listenUpdate)
		       changedFields.put("etypeid","etypeid='"+quoteText(etypeid)+"',");
    		}
	
		this.etypeid = etypeid;
	}
	
	/**
	 * Pushes defdiscount into every detail line before recalculating, then sums as calculate does.
	 * It reads details directly, so details must be non-null here.
	 */
	public void setFinalDiscount()
	{
			
		 double total = 0;
		 double goodsCount =0;
		 for (int i = 0; i < details.size(); i++) {
			 BakDlyOrderEntity bloe = (BakDlyOrderEntity) details.elementAt(i);
			 bloe.setDiscount(defdiscount);
			 bloe.calculate();
			 total +=bloe.getTotal();
			 goodsCount += bloe.getQty();
		 }
		 
		 this.setTOTAL(NumberUtil.getDecimalFormat(total));
			
		 this.goodsCount = NumberUtil.getDecimalFormat(goodsCount);
		
	}

	public void setFloatunit(double floatunit) {
		this.floatunit = floatunit;
	}
	

	
	public void setGUID(String gUID) {
		
		// Compares against the current GUID, which starts as "". Any different argument, including
		// null, is recorded when listenUpdate is on.
		if(!this.GUID.equals(gUID)){
			if(listenUpdate)
		       changedFields.put("GUID"," GUID='"+quoteText(gUID)+"',");
    		}
		
		GUID = gUID;
	}

	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setIsHang(int isHang) {
		if(this.isHang!=isHang)
		{
			if(listenUpdate)
    		  changedFields.put("IsHang","IsHang="+isHang+",");
		}
		this.isHang = isHang;
	}
	public void setIsUpload(int isUpload) {
		if(this.isUpload!=isUpload)
		{
			if(listenUpdate)
    		changedFields.put("IsUpload","IsUpload="+isUpload+",");
		}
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
		this.kfullname = kfullname;
	}
	public void setKtypeid(String ktypeid) {
		if(this.ktypeid==null||(ktypeid!=null&&!ktypeid.equals(this.ktypeid))){
			if(listenUpdate)
		       changedFields.put("ktypeid","ktypeid='"+quoteText(ktypeid)+"',");
    		}
	
		this.ktypeid = ktypeid;
	}
	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
	public void setNumber(String number) {
		
		// Both sides are compared without tabs and newlines, so "A01\t" over a stored "A01"
		// records nothing. number must be non-null because it is stripped before being stored.
		if(number!=null&&!number.equals(this.number.replaceAll("[\t\n]","")))
		{
			if(listenUpdate)
	    		changedFields.put("Number","Number='"+quoteText(number.replaceAll("[\t\n]",""))+"',");
			
		}
		this.number = number.replaceAll("[\t\n]","");
	}
	public void setOrderOver(int orderOver) {
		
		if(this.orderOver!=orderOver){
			if(listenUpdate)
	    		changedFields.put("OrderOver","OrderOver="+orderOver+",");
			
		}
		
		this.orderOver = orderOver;
	}
	public void setOrderOverDes(String orderOverDes) {
		this.orderOverDes = orderOverDes;
	}
	public void setPayfor(String payfor) {
		this.payfor = payfor;
	}
	@Override
	public void setProperty(int index, Object val) {
		
		switch(index)
	    {
	    	case 0:		  
	    		vchcode=Integer.valueOf(val+"");
	    		break;	
	    	case 1: 
	    		date=(String)val;
	    		break;
	    	case 2: 
	    		number=(String)val;
	    		break;
	    	case 3: 
	    		vchType=Integer.valueOf(val+"");
	    		break;
	    	case 4: 
	    		summary=(String)val;
	    		break;
	    	case 5: 
	    		comment=(String)val;
	    		break;
	    	case 6: 
	    		btypeid=(String)val;
	    		break;
	    	case 7: 
	    		etypeid=(String)val;
	    		break;
	    	case 8: 
	    		ktypeid=(String)val;
	    		break;
	    	case 9: 
	    		orderOver=Integer.valueOf(val+"");
	    		break;
	    	case 10: 
	    		toDate=(String)val;
	    		break;
	    	case 11: 
	    		total=Double.valueOf(val+"");
	    		break;
	    	case 12: 
	    		defdiscount=Double.valueOf(val+"");
	    		break;
	    	case 13: 
	    		modifiedOn=(String)val;
	    		break;
	    	case 14: 
	    		isUpload=Integer.valueOf(val+"");
	    		break;
	    	case 15: 
	    		vchcodeInServer=Integer.valueOf(val+"");
	    		break;
	    	case 16: 
	    		errorCode=(String)val;
	    		break;
	    	case 17: 
	    		bfullname=(String)val;
	    		break;
	    	case 18: 
	    		bname=(String)val;
	    		break;
	    	case 19: 
	    		efullname=(String)val;
	    		break;
	    	case 20: 
	    		kfullname=(String)val;
	    		break;
	    	case 21: 
	    		orderOverDes=(String)val;
	    		break;
	    	case 22: 
	    		isUploadDes=(String)val;
	    		break;
	    	case 23:
	    		vchTypeDes=(String)val;
	    		break;
	    	case 24: 
	    		goodsCount=Double.valueOf(val+"");
	    		break;
	    	case 25: 
	    		userid=(String)val;
	    		break;
	    	case 26: 
	    		deptID=(String)val;
	    		break;
	    	case 27: 
	    		dfullname=(String)val;
	    		break;
	    	case 28:
	    		isHang=Integer.valueOf(val+"");
	    		break;
	    	case 29: 
	    		   isprint=Integer.valueOf(val+"");
	    		break;
	    	case 30: 
	    		isprintDES=(String)val;
	    		break;
	    	case 31:
	    		deposits=(String)val;
	    		break;
	    	case 32:
	    		bank=(String)val;
	    		break;
	    	case 33:
	    		payfor=(String)val;
	    		break;
	    	case 34:
	    		btype=(String)val;
	    		break;
	    	case 35:
	    		floatunit=Double.valueOf(val+"");
	    		break;
	    	default:
	       		break;
	    	  
	    }
		
	}
	public void setSummary(String summary) {
		
		if(summary!=null&&!summary.equals(this.summary))
		{
			if(listenUpdate)
    		   changedFields.put("summary","summary='"+quoteText(summary)+"',");
			
		}
		
		this.summary = summary;
	}
	public void setTOTAL(double total) {
		
		// Uses exact double comparison: only a total that differs bit for bit is recorded, as
		// "TOTAL=15.0," for 15.
		if(this.total!=total)
		{
			if(listenUpdate)
   		changedFields.put("TOTAL","TOTAL="+total+",");
			
		}
		
		
		this.total = total;
	}
	public void setToDate(String toDate) {
		
		// toDate starts as null, so until a value is stored every call records a fragment.
		if(this.toDate==null||(toDate!=null&&!toDate.equals(this.toDate))){
			if(listenUpdate)
		    changedFields.put("ToDate","ToDate='"+quoteText(toDate)+"',");
   		}
	
		
		this.toDate = toDate;
	}
	public void setUserid(String userid) {
		// Records on every call while listenUpdate is on, even when the value is unchanged. A null
		// userid is written as the bare SQL NULL rather than a quoted string.
		this.userid = userid;
		if(listenUpdate)
		  changedFields.put("userid","userid="+(userid==null?"NULL":"'"+quoteText(userid)+"'")+",");
	}
	public void setVchType(int vchType) {
		// As with the other int setters, only a value different from the current one is recorded.
		if(this.vchType!=vchType)
		{
			if(listenUpdate)
    		  changedFields.put("VchType","VchType="+vchType+",");
		}
		
		this.vchType = vchType;
	}

	public void setVchTypeDes(String vchTypeDes) {
		this.vchTypeDes = vchTypeDes;
	}
	public void setVchcode(int vchcode) {
		// The key and the column in the fragment are both "Vchcode", so a later change replaces
		// the earlier entry under that key rather than adding another.
		if(this.vchcode!=vchcode){
			if(listenUpdate)
    		changedFields.put("Vchcode","Vchcode="+vchcode+",");
		}
		this.vchcode = vchcode;
	}

	public void setVchcodeInServer(int vchcodeInServer) {
		if(this.vchcodeInServer!=vchcodeInServer){
			if(listenUpdate)
    		changedFields.put("VchcodeInServer","VchcodeInServer="+vchcodeInServer+",");

		}
		this.vchcodeInServer = vchcodeInServer;
	}

}

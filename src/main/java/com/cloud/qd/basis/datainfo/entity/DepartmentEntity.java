/*
 * Holds one department record and exposes its eleven fields in two ways: typed getters and
 * setters, and an index-based property interface from AbsValueBean. In that interface getProperty,
 * setProperty and getPropertyAbsInfo share the numbering 0–10, and getPropertyCount reports 11. A
 * caller can walk indexes 0 to getPropertyCount()-1 to read, write or name every field.
 * setProperty turns loose input, either strings or numbers, into each field's type.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class DepartmentEntity extends AbsValueBean  implements Serializable {
	
	
    private  String dtypeid;
   
    private  String parid;
  
    private  int leveal;
   
    private  int dsonnum;
   
    private  int soncount;
    
    private  String dusercode;
  
    private  String dfullname;
  
    private  boolean deleted;
   
    private  String dnamepy;
   
    private int updatetag;
    
    private String modifiedOn;

	public boolean getDeleted() {
		return deleted;
	}

	public String getDfullname() {
		return dfullname;
	}

	public String getDnamepy() {
		return dnamepy;
	}

	public int getDsonnum() {
		return dsonnum;
	}

	public String getDtypeid() {
		return dtypeid;
	}

	public String getDusercode() {
		return dusercode;
	}

	public int getLeveal() {
		return leveal;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getParid() {
		return parid;
	}

	@Override
	public Object getProperty(int index) {
		Object val=null;
        switch(index)
        {
        	case 0:
        		val=dtypeid;
        		break;	
        	case 1:
        		val=parid;
        		break;	
        	case 2:
        		val=leveal;
        		break;
        	case 3:
        		val=dsonnum;
        		break;
        	case 4:
        		val=soncount;
        		break;
        	case 5:
        		val=dusercode;
        		break;
        	case 6:
        		val=dfullname;
        		break;
        	case 7:
        		val=deleted;
        		break;
        	case 8:
        		val=dnamepy;
        		break;
        	case 9:
        		val=updatetag;
        		break;
        	case 10:
        		val=modifiedOn;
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
	        	info.name="dtypeid" ;break;
	        case 1:
	        	info.name="parid";break;
	        case 2:	 
	        	info.name="leveal" ;break;
	        case 3:	 
	        	info.name="dsonnum" ;break;
	        case 4:	 
	        	info.name="soncount" ;break;
	        case 5:	
	        	info.name="dusercode" ;break;
	        case 6:	 
	        	info.name="dfullname" ;break;
	        case 7:	 
	        	info.name="deleted";break;
	        case 8:	 
	        	info.name="dnamepy" ;break;
	        case 9:	
	        	info.name="updatetag";break;
	        case 10:	
	        	info.name="ModifiedOn";break;
        }
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled by getProperty, setProperty and
		// getPropertyAbsInfo (0–10), because index-driven callers loop up to this count.
		return 11;
	}

	public int getSoncount() {
		return soncount;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}

	public void setDnamepy(String dnamepy) {
		this.dnamepy = dnamepy;
	}

	public void setDsonnum(int dsonnum) {
		this.dsonnum = dsonnum;
	}

	public void setDtypeid(String dtypeid) {
		this.dtypeid = dtypeid;
	}

	public void setDusercode(String dusercode) {
		this.dusercode = dusercode;
	}

	public void setLeveal(int leveal) {
		this.leveal = leveal;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setParid(String parid) {
		this.parid = parid;
	}

	@Override
	public void setProperty(int index, Object val) {
		// String fields are cast, so val must be a String or null. The int fields go through
		// val+"" and Integer.valueOf, so 5 and "5" both store 5, while null becomes the text
		// "null" and throws NumberFormatException. An unknown index changes nothing.
		switch(index)
        {
        	case 0:
        		this.dtypeid=(String) val;
        		break;	
        	case 1: 
        		this.parid=(String)val;
        		break;
        	case 2: 
        		this.leveal= Integer.valueOf(val+"");
        		break;
        	case 3: 
        		this.dsonnum= Integer.valueOf(val+"");
        		break;
        	case 4: 
        		this.soncount= Integer.valueOf(val+"");
        		break;
        	case 5: 
        		this.dusercode=(String)val;
        		break;
        	case 6: 
        		this.dfullname=(String)val;
        		break;
        	case 7: 
        		// The flag arrives as a string: exactly "0" stores false, and any other text, e.g.
        		// "1", stores true.
        		String str=(String)val;
        		this.deleted=!str.equals("0");
        		break;
        	case 8: 
        		this.dnamepy=(String)val;
        		break;
        	case 9: 
        		this.updatetag=Integer.valueOf(val+"");
        		break;
        	case 10:
        		this.modifiedOn=(String)val;
        		break;
        	default:
        		break;   	
        }
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}
    
    

}

/*
 * Holds one operator position record under the indexed AbsValueBean contract, with four indexes
 * covering operaterID, lng, lat and createdOn and matching names and conversions in each switch.
 * coordinateUid is reached only through its getter and setter and is not an indexed property. lng
 * and lat are boxed and start null, so getProperty can return null for them.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class OperaterLocationEntity extends AbsValueBean implements Serializable{

	private String operaterID="";
	private Double lng;
	private Double lat;
	private String createdOn="";
	private String coordinateUid="";
	
	
	public String getCoordinateUid() {
		return coordinateUid;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public String getOperaterID() {
		return operaterID;
	}

	@Override
	public Object getProperty(int ind) {
		Object val=null;
		switch(ind)
		{
			case 0:val=this.operaterID;break;
			case 1:val=this.lng;break;
			case 2:val=this.lat;break;
			case 3:val=this.createdOn;break;
		}
		return val;
	}

	@Override
	public void getPropertyAbsInfo(int ind, AbsPropertyInfo absinfo) {
		
		switch(ind)
		{
			case 0:absinfo.name="OperaterID";break;
			case 1:absinfo.name="Lng";break;
			case 2:absinfo.name="Lat";break;
			case 3:absinfo.name="CreatedOn";break;
		}
	}

	@Override
	public int getPropertyCount() {
		
		return 4;
	}

	public void setCoordinateUid(String coordinateUid) {
		this.coordinateUid = coordinateUid;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setOperaterID(String operaterID) {
		this.operaterID = operaterID;
	}

	/**
	 * Indexes 1 and 2 parse val+"" into a Double, so a number or numeric text works, while null
	 * throws NumberFormatException. Indexes outside 0..3 are ignored.
	 */
	@Override
	public void setProperty(int ind, Object val) {
		switch(ind)
		{
			case 0:this.operaterID=(String)val;break;
			case 1:this.lng=Double.valueOf(val+"");break;
			case 2:this.lat=Double.valueOf(val+"");break;
			case 3:this.createdOn=(String)val;break;
		}
	}

	
	
}

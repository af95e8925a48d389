/*
 * Holds one check-in record under the same indexed contract as the other entities, with 14
 * indexes, and adds change recording. While the inherited listenUpdate flag is true, each typed
 * setter that alters a value stores a "Column=value," SQL assignment fragment in the inherited
 * changedFields map, keyed by column name and quoted through sqlLiteral for strings. setProperty
 * writes fields directly and records nothing, so values loaded by index do not count as changes;
 * only typed setter calls made while listenUpdate is on do.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class MobileCheckInEntity extends AbsValueBean implements Serializable{
	public MobileCheckInEntity(){};
	
	private String checkInID="";
	private String btypeID="";
	private String bfullName="";
	private int isClient=0;
	private String operaterID="";
	private double checkInLng;
	private double checkInLat;
	private String checkInDateTime="";
	private String addressDesc="";
	private String checkOutDateTime="";
	/**
	 * These two are boxed and start null, so their setters record nothing until a first value has
	 * been stored.
	 */
	private Double checkOutLng;
	private Double checkOutLat;
	private int state=0;
	private String notes="";
	
	
	public String getAddressDesc() {
		return addressDesc;
	}

	public String getBfullName() {
		return bfullName;
	}

	public String getBtypeID() {
		return btypeID;
	}

	public String getCheckInID() {
		return checkInID;
	}

	public String getCheckIn_DateTime() {
		return checkInDateTime;
	}

	public double getCheckIn_Lat() {
		return checkInLat;
	}

	public double getCheckIn_Lng() {
		return checkInLng;
	}

	public String getCheckOut_DateTime() {
		return checkOutDateTime;
	}

	public double getCheckOut_Lat() {
		return checkOutLat;
	}

	public double getCheckOut_Lng() {
		return checkOutLng;
	}

	public int getIsClient() {
		return isClient;
	}

	public String getNotes() {
		return notes;
	}


	public String getOperaterID() {
		return operaterID;
	}

	/**
	 * Index order differs from the field declarations: BfullName is index 12 and Notes is 13,
	 * after State, and getPropertyAbsInfo and setProperty use the same numbering. Indexes 9 and 10
	 * return null until a check-out value is set, and an out-of-range index returns null.
	 */
	@Override
	public Object getProperty(int ind) {
		Object val=null;
		switch(ind)
		{
			case 0:val=this.checkInID;break;
			case 1:val=this.btypeID;break;
			case 2:val=this.isClient;break;
			case 3:val=this.operaterID;break;
			case 4:val=this.checkInLng;break;
			case 5:val=this.checkInLat;break;
			case 6:val=this.checkInDateTime;break;
			case 7:val=this.addressDesc;break;
			case 8:val=this.checkOutDateTime;break;
			case 9:val=this.checkOutLng;break;
			case 10:val=this.checkOutLat;break;
			case 11:val=this.state;break;
			case 12:val=this.bfullName;break;
			case 13:val=this.notes;break;
		}
		return val;
	}
	@Override
	public void getPropertyAbsInfo(int ind, AbsPropertyInfo absinfo) {
		switch(ind)
		{
			case 0:absinfo.name="CheckInID";break;
			case 1:absinfo.name="BtypeID";break;
			case 2:absinfo.name="IsClient";break;
			case 3:absinfo.name="OperaterID";break;
			case 4:absinfo.name="CheckIn_Lng";break;
			case 5:absinfo.name="CheckIn_Lat";break;
			case 6:absinfo.name="CheckIn_DateTime";break;
			case 7:absinfo.name="AddressDesc";break;
			case 8:absinfo.name="CheckOut_DateTime";break;
			case 9:absinfo.name="CheckOut_Lng";break;
			case 10:absinfo.name="CheckOut_Lat";break;
			case 11:absinfo.name="State";break;
			case 12:absinfo.name="BfullName";break;
			case 13:absinfo.name="Notes";break;
		}
	}
	/**
	 * Must stay equal to the number of indexes handled by the three switches, 0 through 13.
	 */
	@Override
	public int getPropertyCount() {
		
		return 14;
	}

	public int getState() {
		return state;
	}

	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so it's becomes 'it''s'. A
	 * null value becomes the quoted text 'null', because String.valueOf turns null into "null".
	 */
	private static String sqlLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public void setAddressDesc(String addressDesc) {
		// Recording is skipped when the stored value is null or equal to the new one, and a new
		// value of null is recorded as 'null'. The field is assigned either way.
		if(this.addressDesc!=null && !this.addressDesc.equals(addressDesc) && listenUpdate )changedFields.put("AddressDesc", "AddressDesc="+sqlLiteral(addressDesc)+",");
		this.addressDesc = addressDesc;
	}

	public void setBfullName(String bfullName) {
		if(this.bfullName!=null && !this.bfullName.equals(bfullName) && listenUpdate )changedFields.put("BfullName", "BfullName="+sqlLiteral(bfullName)+",");
		this.bfullName = bfullName;
	}

	/**
	 * Changing A to B and back to A leaves "BtypeID='A'," in the map; the entry is not removed
	 * when the value returns to where it started.
	 */
	public void setBtypeID(String btypeID) {
		// A later change replaces the recorded fragment with the current value.
		if(this.btypeID!=null && !this.btypeID.equals(btypeID) && listenUpdate )changedFields.put("BtypeID", "BtypeID="+sqlLiteral(btypeID)+",");
		this.btypeID = btypeID;
	}

	public void setCheckInID(String checkInID) {
		if(this.checkInID!=null && !this.checkInID.equals(checkInID) && listenUpdate )changedFields.put("CheckInID", "CheckInID="+sqlLiteral(checkInID)+",");
		this.checkInID = checkInID;
	}

	public void setCheckIn_DateTime(String checkInDateTime) {
		if(this.checkInDateTime!=null && !this.checkInDateTime.equals(checkInDateTime) && listenUpdate )changedFields.put("CheckIn_DateTime", "CheckIn_DateTime="+sqlLiteral(checkInDateTime)+",");
		this.checkInDateTime = checkInDateTime;
	}

	public void setCheckIn_Lat(double checkInLat) {
		// Numeric fragments use Java's double-to-text form without quotes, so 31.5 gives
		// "CheckIn_Lat=31.5,". Setting the same value again records nothing.
		if(this.checkInLat!=checkInLat && listenUpdate )changedFields.put("CheckIn_Lat", "CheckIn_Lat="+checkInLat+",");
		this.checkInLat = checkInLat;
	}

	public void setCheckIn_Lng(double checkInLng) {
		if(this.checkInLng!=checkInLng && listenUpdate )changedFields.put("CheckIn_Lng", "CheckIn_Lng="+checkInLng+",");
		this.checkInLng = checkInLng;
	}

	public void setCheckOut_DateTime(String checkOutDateTime) {
		if(this.checkOutDateTime!=null && !this.checkOutDateTime.equals(checkOutDateTime) && listenUpdate )changedFields.put("CheckOut_DateTime", "CheckOut_DateTime="+sqlLiteral(checkOutDateTime)+",");
		this.checkOutDateTime = checkOutDateTime;
	}

	public void setCheckOut_Lat(double checkOutLat) {
		// Compares by value after unboxing. As with BtypeID, the latest change is recorded.
		// Nothing is recorded while the old value is null.
		if(this.checkOutLat!=null && this.checkOutLat!=checkOutLat && listenUpdate )changedFields.put("CheckOut_Lat", "CheckOut_Lat="+checkOutLat+",");
		this.checkOutLat = checkOutLat;
	}

	public void setCheckOut_Lng(double checkOutLng) {
		if(this.checkOutLng!=null && this.checkOutLng!=checkOutLng && listenUpdate )changedFields.put("CheckOut_Lng", "CheckOut_Lng="+checkOutLng+",");
		this.checkOutLng = checkOutLng;
	}

	public void setIsClient(int isClient) {
		// isClient and state are primitives, so there is no null guard; a change from 0 to 1
		// records "IsClient=1,".
		if(this.isClient!=isClient && listenUpdate )changedFields.put("IsClient", "IsClient="+isClient+",");
		this.isClient = isClient;
	}

	public void setNotes(String notes) {
		if(this.notes!=null && !this.notes.equals(notes) && listenUpdate )changedFields.put("Notes", "Notes="+sqlLiteral(notes)+",");
		this.notes = notes;
	}

	public void setOperaterID(String operaterID) {
		if(this.operaterID!=null && !this.operaterID.equals(operaterID) && listenUpdate )changedFields.put("OperaterID", "OperaterID="+sqlLiteral(operaterID)+",");
		this.operaterID = operaterID;
	}

	/**
	 * Writes fields without touching changedFields, whatever listenUpdate holds. Strings are cast;
	 * numeric indexes parse val+"", so null throws NumberFormatException, and indexes 9 and 10 box
	 * the parsed number into the Double fields. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int ind, Object val) {
		switch(ind)
		{
			case 0:this.checkInID=(String)val;break;
			case 1:this.btypeID=(String)val;break;
			case 2:this.isClient=Integer.valueOf(val+"");break;
			case 3:this.operaterID=(String)val;break;
			case 4:this.checkInLng=Double.valueOf(val+"");break;
			case 5:this.checkInLat=Double.valueOf(val+"");break;
			case 6:this.checkInDateTime=(String)val;break;
			case 7:this.addressDesc=(String)val;break;
			case 8:this.checkOutDateTime=(String)val;break;
			case 9:this.checkOutLng=Double.valueOf(val+"");break;
			case 10:this.checkOutLat=Double.valueOf(val+"");break;
			case 11:this.state=Integer.valueOf(val+"");break;
			case 12:this.bfullName=(String)val;break;
			case 13:this.notes=(String)val;break;
		}
	}

	public void setState(int state) {
		if(this.state!=state && listenUpdate )changedFields.put("State", "State="+state+",");
		this.state = state;
	}
	

}

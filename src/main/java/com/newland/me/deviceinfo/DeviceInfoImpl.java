/*
 * Presents a DeviceInfoResponse through the DeviceInfo interface without copying it; every getter
 * reads the wrapped response's fields at call time. Byte fields are offered both raw and as hex
 * text. The status byte is split into key-loaded flags, and capability queries delegate to the
 * response's bit test, which throws when no capability value is present. The product id bytes are
 * turned into a DeviceType by the response's own DeviceTypeResolver.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceType;
import com.newland.mtype.util.ByteUtils;

class DeviceInfoImpl implements DeviceInfo {

    /**
     * Shared with the response and read on each call, so changes made to the response after
     * wrapping show through.
     */
    final DeviceInfoResponse response;
    
    DeviceInfoImpl(DeviceInfoResponse response){
	this.response = response;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getAppVer()
     */
    @Override
    public String getAppVer() {
	return response.appVer;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getBootVersion()
     */
    @Override
    public String getBootVersion() {
	return response.bootVersion;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getCSN()
     */
    @Override
    public String getCSN() {
	// A null CSN stays null instead of reaching ByteUtils.hexString; getCSNData hands back the
	// same array unconverted.
	return response.csn==null?null:ByteUtils.hexString(response.csn);
    }
    
    @Override
    public byte[] getCSNData(){
	return response.csn;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getCustomSN()
     */
    @Override
    public String getCustomSN() {
	return response.customSN;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getFirmwareVer()
     */
    @Override
    public String getFirmwareVer() {
	return response.firmwareVer;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getKSN()
     */
    @Override
    public String getKSN() {
	// Same null guard as getCSN, applied to the KSN bytes.
	return response.ksn==null?null:ByteUtils.hexString(response.ksn);
    }
    
    @Override
    public byte[] getKSNData(){
	return response.ksn;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getPID()
     */
    @Override
    public DeviceType getPID() {
	// With no pid bytes the result is UNKNOWN without calling the resolver.
	if(response.pidNums==null){
	    return DeviceType.UNKNOWN;
	}
	try {
	    // Any exception from the resolver is caught and reported as UNKNOWN, so this method does
	    // not throw.
	    return (DeviceType) response.parser.resolveDeviceType(response.pidNums,0,2);
	} catch (Exception e) {
	    return DeviceType.UNKNOWN;
	}
    }
    
    @Override
    public byte[] getPIDNums() {
	return response.pidNums;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getSN()
     */
    @Override
    public String getSN() {
	return response.sn;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getUdid()
     */
    @Override
    public String getUdid() {
	return response.udid;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#getVID()
     */
    @Override
    public String getVID() {
	return response.vid;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isDUKPTkeyLoaded()
     */
    @Override
    public boolean isDUKPTkeyLoaded() {
	// Tests bit 0x4 of status. For example, status 0x05 gives true here and for the main key, but
	// false for the working key.
	return (response.status & 0x4)!=0 && !isFactoryModel();
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isFactoryModel()
     */
    @Override
    public boolean isFactoryModel() {
	// Factory model means the status byte is 0xFF. That value has every bit set, so the three key
	// checks exclude it explicitly; otherwise a factory device would report all keys loaded.
	return response.status == (byte)-1;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isMainkeyLoaded()
     */
    @Override
    public boolean isMainkeyLoaded() {
	return (response.status & 0x1)!=0 && !isFactoryModel();
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportAudio()
     */
    @Override
    public boolean isSupportAudio() {
	// Capability bits count from the top, so 1 tests 0x80 and 8 tests 0x01. Each isSupport query
	// except USB throws UnsupportedOperationException when the response has no capability value.
	return response.hasCapability(1);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportBlueTooth()
     */
    @Override
    public boolean isSupportBlueTooth() {
	return response.hasCapability(2);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportICCard()
     */
    @Override
    public boolean isSupportICCard() {
	return response.hasCapability(5);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportLCD()
     */
    @Override
    public boolean isSupportLCD() {
	return response.hasCapability(8);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportMagCard()
     */
    @Override
    public boolean isSupportMagCard() {
	return response.hasCapability(4);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportOffLine()
     */
    @Override
    public boolean isSupportOffLine() {
	return response.hasCapability(3);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportPrint()
     */
    @Override
    public boolean isSupportPrint() {
	return response.hasCapability(7);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportQuickPass()
     */
    @Override
    public boolean isSupportQuickPass() {
	return response.hasCapability(6);
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isSupportUSB()
     */
    @Override
    public boolean isSupportUSB() {
	// Answers true without consulting the response.
	return true;
    }

    /**
     * @see com.newland.mtype.DeviceInfo#isWorkingkeyLoaded()
     */
    @Override
    public boolean isWorkingkeyLoaded() {
	return (response.status & 0x2)!=0 && !isFactoryModel();
    }

    /**
     * Calls every getter, including the capability queries, so it throws the same
     * UnsupportedOperationException when capabilities are absent.
     */
    @Override
    public String toString(){
	StringBuilder sb = new StringBuilder();
	String entry = "sn:" + getSN()+",";
	sb.append(entry);
	entry = "isFactoryModel:" + isFactoryModel()+",";
	sb.append(entry);
	entry = "isMainkeyLoaded:" + isMainkeyLoaded()+",";
	sb.append(entry);
	entry = "isWorkingkeyLoaded:" + isWorkingkeyLoaded()+",";
	sb.append(entry);
	entry = "isDUKPTkeyLoaded" + isDUKPTkeyLoaded()+",";
	sb.append(entry);
	entry = "udid:" + getUdid()+",";
	sb.append(entry);
	entry = "appVer:" + getAppVer()+",";
	sb.append(entry);
	entry = "csn:" + getCSN()+",";
	sb.append(entry);
	entry = "ksn:" + getKSN()+",";
	sb.append(entry);
	entry = "pid:" + getPID()+",";
	sb.append(entry);
	entry = "vid:" + getVID()+",";
	sb.append(entry);
	entry = "customSN:" + getCustomSN()+",";
	sb.append(entry);
	entry = "isSupportAudio:" + isSupportAudio()+",";
	sb.append(entry);
	entry = "isSupportBlueTooth:" + isSupportBlueTooth()+",";
	sb.append(entry);
	entry = "isSupportUSB:" + isSupportUSB()+",";
	sb.append(entry);
	entry = "isSupportMagCard:" + isSupportMagCard()+",";
	sb.append(entry);
	entry = "isSupportICCard:" + isSupportICCard()+",";
	sb.append(entry);
	entry = "isSupportQuickPass:" + isSupportQuickPass()+",";
	sb.append(entry);
	entry = "isSupportPrint:" + isSupportPrint()+",";
	sb.append(entry);
	entry = "isSupportLCD:" + isSupportLCD()+",";
	sb.append(entry);
	entry = "firmwareVer:" + getFirmwareVer()+"]";
	sb.append(entry);
	// The prefix is inserted at the front after all entries are appended. The last entry ends with
	// a bracket instead of a comma.
	sb.insert(0, "deviceInfo:[");
	return sb.toString();
    }

}

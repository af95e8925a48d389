/*
 * Presents a DeviceStatusResponse as a DeviceInfo. Key-load states come from bits of its flags
 * word, device features come from its hasCapability checks, and CSN and KSN are returned as hex
 * text or raw bytes. The device type is found by handing the PID bytes to the response's own
 * parser. Nothing is cached, so each getter reads the shared response object at call time and sees
 * any later change to it.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceType;
import com.newland.mtype.util.HexUtils;

/**
 * 带capabibility
 */
class DeviceInfoImpl2 implements DeviceInfo {
	
	/**
	 * Shared, not copied: the response passed to the constructor backs the getters for its whole
	 * lifetime.
	 */
	final DeviceStatusResponse data;

	DeviceInfoImpl2(DeviceStatusResponse data) {
		this.data = data;
	}

	@Override
	public String getSN() {
		return "";
	}

	@Override
	public boolean isFactoryModel() {
		// Flags with all bits set mark the factory state. In that state isMainkeyLoaded,
		// isWorkingkeyLoaded and isDUKPTkeyLoaded all report false, even though their bits are
		// set.
		return this.data.flags == 0xFFFFFFFF;
	}

	@Override
	public boolean isMainkeyLoaded() {
		// Uses bit 0 of flags. Example: flags 0x05 gives main key true, working key false (bit 1
		// clear) and DUKPT key true (bit 2).
		return ((this.data.flags & 0x01) != 0)&& !this.isFactoryModel();
	}

	@Override
	public boolean isWorkingkeyLoaded() {
		return ((this.data.flags & 0x02) != 0)&& !this.isFactoryModel();
	}

	@Override
	public boolean isDUKPTkeyLoaded() {
		return ((this.data.flags & 0x04) != 0)&& !this.isFactoryModel();
	}

	@Override
	public String getUdid() {
		return "";
	}

	@Override
	public String getAppVer() {
		// Formats the type field as at least two uppercase hex digits, so 10 becomes "0A".
		return String.format("%02X",this.data.type);
	}

	@Override
	public String getCSN() {
		// A null CSN stays null instead of becoming hex text. getCSNData hands out the same array
		// without copying.
		return this.data.csn == null ? null : HexUtils.hexString(this.data.csn);
	}

	@Override
	public byte[] getCSNData(){
	    return this.data.csn;
	}

	@Override
	public String getKSN() {
		return this.data.ksn == null ? null : HexUtils.hexString(this.data.ksn);
	}

	@Override
	public byte[] getKSNData(){
	    return this.data.ksn;
	}
	
	@Override
	public byte[] getPIDNums() {
		return this.data.pidNums;
	}

	@Override
	public DeviceType getPID() {
		DeviceType deviceType;
		if(this.data.pidNums == null){
			deviceType = DeviceType.UNKNOWN;
		}else{
			try{
				// Reads two bytes from offset 0 through the parser carried by the response. Any
				// exception, including a failed cast of the returned Object, falls back to
				// UNKNOWN.
				deviceType = (DeviceType) this.data.parser.parseDeviceType(this.data.pidNums, 0, 2);
			}catch (Exception e){
				deviceType = DeviceType.UNKNOWN;
			}
			
		}
		return deviceType;
	}

	@Override
	public String getVID() {
		return "";
	}

	@Override
	public String getCustomSN() {
		return null;
	}

	@Override
	public boolean isSupportAudio() {
		// Each support query passes a fixed capability code to the response's hasCapability. USB
		// alone is hard-wired to true.
		return this.data.hasCapability(0x01);
	}

	@Override
	public boolean isSupportBlueTooth() {
		return this.data.hasCapability(0x02);
	}

	@Override
	public boolean isSupportUSB() {
		return true;
	}

	@Override
	public boolean isSupportMagCard() {
		return this.data.hasCapability(0x04);
	}

	@Override
	public boolean isSupportICCard() {
		return this.data.hasCapability(0x05);
	}

	@Override
	public boolean isSupportQuickPass() {
		return this.data.hasCapability(0x06);
	}

	@Override
	public boolean isSupportPrint() {
		return this.data.hasCapability(0x07);
	}

	@Override
	public boolean isSupportLCD() {
		return this.data.hasCapability(0x08);
	}


	@Override
	public boolean isSupportOffLine() {
		return this.data.hasCapability(0x03);
	}

	@Override
	public String getFirmwareVer() {
		return "";
	}

	@Override
	public String getBootVersion() {
		return "";
	}
	
	@Override
	public String toString(){
		// Calls the getters in turn, so getPID runs the parser on every call. The output has the
		// form deviceInfo:[sn:...,...,firmwareVer:...].
		String info = "sn:"+getSN()+",";
		info = info + "isFactoryModel:"+isFactoryModel()+",";
		info = info + "isMainkeyLoaded:"+isMainkeyLoaded()+",";
		info = info + "isWorkingkeyLoaded:"+isWorkingkeyLoaded()+",";
		info = info + "isDUKPTkeyLoaded"+isDUKPTkeyLoaded()+",";
		info = info + "udid:"+getUdid()+",";
		info = info + "appVer:"+getAppVer()+",";
		info = info + "csn:"+getCSN()+",";
		info = info + "ksn:"+getKSN()+",";
		info = info + "pid:"+getPID()+",";
		info = info + "vid:"+getVID()+",";
		info = info + "customSN:"+getCustomSN()+",";
		info = info + "isSupportAudio:"+isSupportAudio()+",";
		info = info + "isSupportBlueTooth:"+isSupportBlueTooth()+",";
		info = info + "isSupportUSB:"+isSupportUSB()+",";
		info = info + "isSupportMagCard:"+isSupportMagCard()+",";
		info = info + "isSupportICCard:"+isSupportICCard()+",";
		info = info + "isSupportQuickPass:"+isSupportQuickPass()+",";
		info = info + "isSupportPrint:"+isSupportPrint()+",";
		info = info + "isSupportLCD:"+isSupportLCD()+",";
		info = info+"firmwareVer:"+getFirmwareVer()+"]";
		return "deviceInfo:["+info;
	}

}

/*
 * Request for a MAC over a data buffer, built from a WorkingKey, an algorithm and optionally a
 * key-management type, a block position and extra data. Each constructor copies the key index, and
 * copies the key bytes only when the key is external; otherwise the working key is an empty array.
 * Fields a constructor does not set keep their defaults: MKSK management and block mode 0x03.
 */
package com.newland.me.pin;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.conn.BaseChannel;

/**
 * 计算mac
 */
public class MacRequest extends BaseChannel {

	/**
	 * Kept by the constructor that takes no keyManageType.
	 */
	private KeyManageType keyManageType = KeyManageType.MKSK;
	/**
	 * 数据块位置
	 */
	private byte blockMode = 0x03;
	/**
	 * 工作秘钥
	 */
	private byte[] workingKey = new byte[]{0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08};
	/**
	 * 密钥索引
	 */
	private int keyIndex;
	/**
	 * 算法标识
	 */
	private MacAlgorithm macAlgorithm;

	/**
	 * 待运算数据
	 */
	private byte[] data;

	/**
	 * 扩展数据
	 */
	private byte[] extraData;

	/**
	 * Maps the position to the block mode byte: FIRST 0x00, NEXT 0x01, LAST 0x02, ONLY 0x03, and
	 * any other value throws; a null position makes the switch throw NullPointerException.
	 */
	public MacRequest(BlockPosition position,MacAlgorithm macAlgorithm,KeyManageType keyManageType,WorkingKey wk, byte[] data) {
		switch (position){
			case FIRST_BLOCK:blockMode = 0x00;break;
			case NEXT_BLOCK :blockMode = 0x01;break;
			case LAST_BLOCK :blockMode = 0x02;break;
			case ONLY_BLOCK:blockMode = 0x03;break;
			default:
				throw new DeviceInvokeException("illegal argument!" + position);
		}
		// An external key sends its bytes along with the index; an internal key replaces the
		// default key bytes with an empty array, so the index alone selects the key.
		if(wk.isUsingOutWK()){
			this.keyIndex = wk.getIndex();
			this.workingKey = wk.getWk();
		}else{
			this.keyIndex = wk.getIndex();
			this.workingKey = new byte[0];
		}
		this.macAlgorithm = macAlgorithm;
		this.data = data;
		this.keyManageType=keyManageType;
	}

	/**
	 * Block mode stays 0x03, the ONLY value, so the data is treated as a single block.
	 */
	public MacRequest(MacAlgorithm macAlgorithm,KeyManageType keyManageType,WorkingKey wk, byte[] data) {
		if(wk.isUsingOutWK()){
			this.keyIndex = wk.getIndex();
			this.workingKey = wk.getWk();
		}else{
			this.keyIndex = wk.getIndex();
			this.workingKey = new byte[0];
		}
		this.macAlgorithm = macAlgorithm;
		this.data = data;
		this.keyManageType=keyManageType;
	}

	/**
	 * Same as the previous constructor but also sets extraData, which stays null in every other
	 * constructor.
	 */
	public MacRequest(MacAlgorithm macAlgorithm,KeyManageType keyManageType,WorkingKey wk, byte[] data,byte[] extraData) {
		if(wk.isUsingOutWK()){
			this.keyIndex = wk.getIndex();
			this.workingKey = wk.getWk();
		}else{
			this.keyIndex = wk.getIndex();
			this.workingKey = new byte[0];
		}
		this.macAlgorithm = macAlgorithm;
		this.data = data;
		this.keyManageType=keyManageType;
		this.extraData = extraData;
	}

	/**
	 * keyManageType keeps its MKSK default, and block mode keeps 0x03.
	 */
	public MacRequest(MacAlgorithm macAlgorithm,WorkingKey wk, byte[] data) {
		if(wk.isUsingOutWK()){
			this.keyIndex = wk.getIndex();
			this.workingKey = wk.getWk();
		}else{
			this.keyIndex = wk.getIndex();
			this.workingKey = new byte[0];
		}
		this.macAlgorithm = macAlgorithm;
		this.data = data;
	}

}

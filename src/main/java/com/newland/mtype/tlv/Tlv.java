package com.newland.mtype.tlv;

/**
 * 数据单元
 */
public interface Tlv {

	/**
	 * Hex text form. getL gives the length as raw bytes, not an int.
	 */
	String toHexString();

	/**
	 * 获取标签
	 * 
	 * @return
	 */
	int getTag();

	/**
	 * 获取标签长度
	 * 
	 * @return
	 */
	byte[] getL();

	/**
	 * 获取数据内容
	 * 
	 * @return
	 */
	byte[] getValue();

	/**
	 * 将数据打包
	 * 
	 * @return
	 */
	byte[] pack();
}

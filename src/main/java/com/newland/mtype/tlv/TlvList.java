package com.newland.mtype.tlv;

import java.util.Enumeration;

/**
 * TLV 数据链表
 */
public interface TlvList {

	/**
	 * 获取指定标签的字符内容
	 * 
	 * @param tag
	 * @return
	 */
	String getString(int tag);

	/**
	 * 获取指定标签的数据内容
	 * 
	 * @param tag
	 * @return
	 */
	byte[] getValue(int tag);

	/**
	 * 设置指定标签的Value
	 * 
	 * @param tag
	 * @param value
	 */
	void append(int tag, byte[] value);

	void append(int tag, String value);

	/**
	 * 追加TLV数据
	 * 
	 * @param tlv
	 */
	void append(Tlv tlv);

	/**
	 * 删除指定标签内容
	 * 
	 * @param tag
	 */
	void deleteByTag(int tag);

	/**
	 * findIndex returns -1 for an absent tag, so check its result before passing it here.
	 */
	void deleteByIndex(int index);

	/**
	 * 将bs解析为TLV list
	 * 
	 * @param bs
	 */
	void unpack(byte[] bs);

	/**
	 * Parses only the slice from offset to offset+length of bytes.
	 */
	void unpack(byte[] bytes, int offset, int length);

	/**
	 * 获取标签数据
	 * 
	 * @param tag
	 * @return
	 */
	Tlv find(int tag);

	/**
	 * Presence test only. Use find or findIndex to get the element or its position.
	 */
	boolean hasTag(int tag);

	/**
	 * 获取指定tag的tlv位置。
	 * 
	 * 
	 * @return
	 *         <li>-1:找不到
	 *         <li>大于等于0:实际位置
	 */
	int findIndex(int tag);

	/**
	 * 将数据TLV List打包
	 * 
	 * @return
	 */
	byte[] pack();

	/**
	 * 获取下一个有效TLV
	 * 
	 * @return
	 */
	Tlv findNextTLV();

	/**
	 * 获取TLV元素枚举
	 * 
	 * @return
	 */
	Enumeration elements();
}

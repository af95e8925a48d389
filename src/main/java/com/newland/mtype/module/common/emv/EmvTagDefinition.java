package com.newland.mtype.module.common.emv;

/**
 * emv 的tag设置接口
 */
public interface EmvTagDefinition {
    /**
     * 获取标签
     * 
     * @return
     */
	int getTag();

    /**
     * 标签描述
     * 
     * @return
     */
    String getName();

    /**
     * 标签所属类别
     * 
     * @return
     */
    EmvTagClass getTagClass();

    /**
     * 当前标签类型
     * 
     * @return
     */
    EmvTagType getTagType();

    /**
     * 标签支持的数据类型
     * 
     * @return
     */
    EmvTagValueType getTagValueType();

    /**
     * 数据长度类型
     * 
     * @return
     */
    EmvLenType getEmvLenType();

    /**
     * 获取标签最小长度
     * 
     * @return
     */
    int getMinLen();

    /**
     * 获取标签最大长度
     * 
     * @return
     */
    int getMaxLen();

    /**
     * 数据是否为定长
     * 
     * @return true
     */
    boolean isModelFixedLen();

    /**
     * 数据是否为区间长度
     * 
     * @return true
     */
    boolean isModelScopeLen();

    /**
     * 定长数据时长度
     * 
     * @return
     */
    int getFixedLen();
}

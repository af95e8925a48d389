/*
 * Base class for beans that ksoap2 serializes. Subclasses fill in each property's name through
 * getPropertyAbsInfo, and getPropertyInfo copies that metadata into the PropertyInfo that ksoap2
 * passes in. The class also keeps a map of changed field values that getChangeFiledValue joins
 * into one string, and a listenUpdate flag that only its getter and setter read. getClassArray
 * pairs GuidZG's simple name with its class for decoding.
 */
package com.cloud.qd.basis.datainfo;

import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public abstract class AbsValueBean implements Serializable, KvmSerializable {

    /**
     * 已改变的属性，其值由 {@link #getChangeFiledValue()} 拼接返回
     */
    protected HashMap<String, String> changedFields = new HashMap<String, String>();
    /**
     * 是否监听属性更新
     */
    protected boolean listenUpdate = false;

    /**
     * 拼接所有已改变属性的值，去掉最后一个字符并去除首尾空白后返回
     *
     * @return
     */
    public String getChangeFiledValue() {
        // Starting with one space keeps the substring call valid when the map is empty: " " drops
        // its last character and gives "". With the values "a," and "b," the string becomes "
        // a,b,", then " a,b", then "a,b" after trimming. HashMap iteration order is not fixed, so
        // the order of the values can vary.
        String changeField = " ";
        for (String key : changedFields.keySet()) {
            String value = changedFields.get(key);
            changeField = changeField + value;
        }
        return StringUtil.toTrim(changeField.substring(0, changeField.length() - 1));
    }

    /** 返回解码时复杂属性对应的类 */
    public Object[][] getClassArray() {
        return new Object[][]{{GuidZG.class.getSimpleName(), GuidZG.class}};
    }

    public Class getGuIdClass() {
        return GuidZG.class;
    }

    public abstract void getPropertyAbsInfo(int index, AbsPropertyInfo info);

    /** {@link #getPropertyInfo(int, PropertyInfo)} */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo pi) {
        // The Hashtable argument is ignored.
        getPropertyInfo(i, pi);
    }

    /** 由 {@link #getPropertyAbsInfo(int, AbsPropertyInfo)} 取得属性信息并复制到 info */
    public void getPropertyInfo(int index, PropertyInfo info) {
        // A fresh object is used on every call, so fields a subclass leaves unset keep
        // PropertyInfo's defaults. Those defaults then overwrite the matching fields of info.
        AbsPropertyInfo tem = new AbsPropertyInfo();
        this.getPropertyAbsInfo(index, tem);
        info.name = tem.name;
        info.namespace = tem.namespace;
        info.flags = tem.flags;
        info.type = tem.type;
        info.multiRef = tem.multiRef;
    }

    public int[] getViewIndex() {
        return null;
    }

    /** 是否是系统为标识对象自身生成的标识符 */
    public boolean isInGuId() {
        return false;
    }

    /** {@link #listenUpdate} */
    public boolean isListenUpdate() {
        return listenUpdate;
    }

    /** {@link #listenUpdate} */
    public void setListenUpdate(boolean listenUpdate) {
        this.listenUpdate = listenUpdate;
    }
}

/*
 * Base for a displayable data item. The text comes either from a literal string or from a string
 * resource id, and the item also carries a type code and a free tag object.
 */
package com.cloud.qd.basis.datainfo;

import android.content.res.Resources;

import com.cloud.qd.basis.android.conf.MyApplication;

public abstract class InfoItem {
    /**显示的内容*/
    private String content = "";
    /**内容的字符串资源ID，大于0时显示资源中的文字*/
    private int contentId = -1;
    /**数据项的类型*/
    private int infoDataType;
    /**备注*/
    private Object tag;

    public InfoItem() {
    }

    public String getContent() {
        return content;
    }

    /** 获得数据项的内容：若设置了资源ID则从资源读取，读取后重置资源ID */
    public String getContentString(MyApplication app) {
        Resources resources = app.getResources();
        // Only ids above 0 count as set. The default -1 and the value 0 both fall back to content.
        String contentStr = this.contentId > 0 ? resources.getString(this.contentId)
                : this.content;
        // Resetting the id makes a resource id apply to one call only. Later calls return content
        // until setContentId is called again.
        this.contentId = -1;
        return contentStr;
    }

    public int getInfoDataType() {
        return infoDataType;
    }

    public Object getTag() {
        return tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setInfoDataType(int infoDataType) {
        this.infoDataType = infoDataType;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

/*
 * Wraps one identifier string, a random UUID by default, as a ksoap2 bean with a single property
 * named "GuidStr". getProperty and setProperty ignore the index.
 */
package com.cloud.qd.basis.datainfo;

import java.io.Serializable;
import java.util.UUID;

public class GuidZG extends AbsValueBean implements Serializable {
    private String guidStr = UUID.randomUUID().toString();

    public GuidZG() {
    }

    public GuidZG(String str) {
        guidStr = str;
    }

    public String getGuidStr() {
        // Returns the string in upper case, while getProperty returns it exactly as stored.
        return guidStr.toUpperCase();
    }

    @Override
    public Object getProperty(int index) {
        return this.guidStr;
    }

    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        info.name = "GuidStr";
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    public void setGuidStr(String guidStr) {
        this.guidStr = guidStr;
    }

    @Override
    public void setProperty(int index, Object value) {
        // A value that is not a String fails the cast.
        guidStr = (String) value;
    }

    @Override
    public String toString() {
        return this.guidStr.trim().toUpperCase();
    }
}

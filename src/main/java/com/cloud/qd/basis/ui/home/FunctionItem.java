/*
 * Plain data holder for one grid function. FunctionGridAdapter reads it to draw a tile, and the
 * grid click listeners read its doc type and hasLimit to decide what a tap opens.
 */
package com.cloud.qd.basis.ui.home;

public class FunctionItem {
    /**
     * A string resource id, not text; FunctionGridAdapter passes it to TextView.setText(int).
     */
    private int functionName;
    private int functionDrawableId;
    /**
     * A value of 0 means no icon, and the adapter then hides the image view.
     */
    private int functionIconId;
    /**
     * With these defaults, an item built without setters counts as usable, has doc type 0, and
     * shows no tip because its tip is empty.
     */
    private boolean hasLimit = true;
    private int docType = 0;
    private String functionTip = "";

    public int getDoc_type() {
        return docType;
    }

    public int getFunctionDrawableId() {
        return functionDrawableId;
    }

    public int getFunctionIconId() {
        return functionIconId;
    }

    public int getFunctionName() {
        return functionName;
    }

    public String getFunctionTip() {
        return functionTip;
    }

    public boolean getHaslimit() {
        return hasLimit;
    }

    public void setDoc_type(int docType) {
        this.docType = docType;
    }

    public void setFunctionDrawableId(int functionDrawableId) {
        this.functionDrawableId = functionDrawableId;
    }

    public void setFunctionIconId(int functionIconId) {
        this.functionIconId = functionIconId;
    }

    public void setFunctionName(int functionName) {
        this.functionName = functionName;
    }

    public void setFunctionTip(String functionTip) {
        this.functionTip = functionTip;
    }

    public void setHaslimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }


}

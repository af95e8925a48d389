/*
 * Callback through which a picker hands its chosen values back.
 */
package com.cloud.view.basis.util;

/**
 * 选择结果回调：面板、下拉框等把选中的对象回传给界面
 */
public interface OptionSelectListener {
	public void onListener(Object... params);
}

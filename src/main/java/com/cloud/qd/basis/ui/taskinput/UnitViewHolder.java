/*
 * Caches a unit row's three views so UnitAdapter.getView can rebind a recycled row without finding
 * them again.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.TextView;

import com.cloud.qd.basis.android.widget.MyEditText;

/**
 * 视图持有者类(把View的各表单对象的引用保存到ViewHolder变量，减少系统函数执行次数提高效率)
 */
class UnitViewHolder {
	TextView nameView;
	MyEditText numEdit;
	TextView describeView;
	final UnitAdapter adapter;

	UnitViewHolder(UnitAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Adds nothing of its own and behaves exactly like FieldTextWatcher for the given activity.
 */
package com.cloud.qd.basis.ui.taskinput;

/**
 * 与 FieldTextWatcher 相同的长度提示。
 */
class FieldChangeWatcher extends FieldTextWatcher {
	FieldChangeWatcher(Activity_editGoods activity) {
		super(activity);
	}
}

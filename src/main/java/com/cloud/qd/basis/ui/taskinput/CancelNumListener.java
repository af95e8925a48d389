/*
 * Button handler that leaves the unit quantity screen by calling exit on Activity_checkNum,
 * without setting any result.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 点击取消按钮，退出单位数量录入界面
 */
class CancelNumListener implements View.OnClickListener {
	final Activity_checkNum outer;

	CancelNumListener(Activity_checkNum outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		outer.exit();
	}
}

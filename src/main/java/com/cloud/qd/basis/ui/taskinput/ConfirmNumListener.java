package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.view.View;

/**
 * 点击确认按钮，对单位数量进行设置
 */
class ConfirmNumListener implements View.OnClickListener {
	final Activity_checkNum outer;

	ConfirmNumListener(Activity_checkNum outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		// The total is computed first, and its description is derived from that total.
		double num = outer.setUnitNum();
		String describle = outer.setUnitNumDescrible(num);
		Intent intent = new Intent(outer, Activity_checkTable.class);
		intent.putExtra("position", outer.index);
		intent.putExtra("des", describle);
		intent.putExtra("num", num / outer.unitRate + "");
		// Result code 1 returns the row position, the description and the total in the row's unit as a string.
		outer.setResult(1, intent);
		outer.exit();
	}
}

/*
 * Checkbox handler for a unit row. It stores the box's checked state in numList at the row index
 * held in the view tag, then refreshes through index.setData.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.CheckBox;

class CheckItemListener implements View.OnClickListener {
	final PtypeViewHolder outer;

	CheckItemListener(PtypeViewHolder outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// 点击选择单位
		int position = Integer.parseInt(v.getTag().toString());
		boolean select = ((CheckBox) v).isChecked();
		outer.activity.numList.set(position, select);
		outer.activity.index.setData(outer.activity.unitList);
	}

}

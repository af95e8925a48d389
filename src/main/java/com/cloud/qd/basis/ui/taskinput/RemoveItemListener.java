/*
 * Deletes the row whose index is in the view tag from unitList, numList and checkedList together,
 * so the three stay index-aligned, then refreshes through index.setData.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {
	final PtypeViewHolder outer;

	RemoveItemListener(PtypeViewHolder outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		outer.activity.unitList.remove(position);
		outer.activity.numList.remove(position);
		outer.activity.checkedList.remove(position);
		outer.activity.index.setData(outer.activity.unitList);
	}

}

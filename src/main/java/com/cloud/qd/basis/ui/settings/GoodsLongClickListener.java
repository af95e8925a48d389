/*
 * Long-press handler on the print-settings list that passes the pressed row position to
 * toDeleteGoods.
 */
package com.cloud.qd.basis.ui.settings;

import android.view.View;
import android.widget.AdapterView;

class GoodsLongClickListener implements AdapterView.OnItemLongClickListener {

	final ActivityPrintSettings activity;
	
	GoodsLongClickListener(ActivityPrintSettings activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// 查看删除
		activity.toDeleteGoods(position);
		// Returns false, so the long press is reported to the list as not consumed.
		return false;
	}
}

/*
 * Long-press handler for history-bill media rows. It opens delete-confirm dialog -3 with the row
 * position stored in a Bundle.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

class HistoryBillItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Activity_historyBill activity;

	HistoryBillItemLongClickListener(
			Activity_historyBill activity_historyBill) {
		this.activity = activity_historyBill;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean res = false;
		MediaDataEntity entity = activity.mediaList.get(position);
		// Only entries with isUpload 0 can be deleted. Returning true consumes the long press;
		// false lets it fall through to other handling.
		if(entity!=null && entity.getIsUpload()==0){
			Bundle args = new Bundle();
			args.putSerializable("position", position);
			activity.showDialog(-3, args);
			res=true;
		}
		return res;
	}

}

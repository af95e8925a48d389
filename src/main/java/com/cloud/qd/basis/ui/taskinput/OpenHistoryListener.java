/*
 * Opens the visit history screen for the chosen unit, after the same null-or-empty unit id check
 * used before locating.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.datainfo.search_entiy.SearchMediaEntity;

/**
 * 打开拜访记录
 */
class OpenHistoryListener implements View.OnClickListener {
	final Activity_checkIn outer;

	OpenHistoryListener(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.checkInEntity.getBtypeID() == null
				|| outer.checkInEntity.getBtypeID().length() == 0) {
			DialogUtil.showToasShort(outer, R.string.checkIn_noBtype);
		} else {
			Intent intent = new Intent(outer, Activity_historyFile.class);
			SearchMediaEntity mediaEntity = new SearchMediaEntity();
			// The filter travels as a Serializable extra under the key SearchMediaEntity. It
			// carries the unit id and the entity's current operator id.
			mediaEntity.setListenUpdate(true);
			mediaEntity.setBtypeID(outer.checkInEntity.getBtypeID());
			mediaEntity.setOperaterID(outer.checkInEntity.getOperaterID());
			Bundle b = new Bundle();
			b.putSerializable("SearchMediaEntity", mediaEntity);
			intent.putExtras(b);
			outer.startActivity(intent);
		}
	}
}

/*
 * Records the long-pressed document as activity.document and opens the activity's audit dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.DocumentEntity;

/***
 * 长按待审核单据时记下该单据并弹出审核选择框
 * */
class DocumentLongClickListener implements AdapterView.OnItemLongClickListener{
	final Activity_WaitForCheck activity;
	DocumentLongClickListener(Activity_WaitForCheck activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> ad, View view, int position,
			long id) {
		activity.document = (DocumentEntity) activity.documents.get(position);
		activity.ShowDialog();

		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}
	
};

/*
 * Opens a tapped history row. For bill types that ReportHistoryEntity.isCanOpen accepts, it builds
 * a fresh selectedDocument with that row's id and type and starts DocDetailTask. Other types only
 * get a short toast.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cloud.qd.basis.datainfo.entity.DocumentEntity;
import com.cloud.qd.basis.datainfo.entity.ReportHistoryEntity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;
	
	/**
	 * 构造函数。
	 * @param activity : 查询历史数据页面。
	 */
	HistoryItemClickListener(final Activity_selectHistory activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		ReportHistoryEntity entity = (ReportHistoryEntity) activity.historyList.get(position);
		boolean isCanOpen = ReportHistoryEntity.isCanOpen(entity.getBillTypeId());
		if (isCanOpen) {
			// selectedDocument is shared with DocDetailTask, which reads it in the background, so
			// it must be set before execute is called.
			activity.selectedDocument = new DocumentEntity();
			activity.selectedDocument.setBillMainId(entity.getBillMainId());
			activity.selectedDocument.setBillTypeId(Integer.parseInt(entity.getBillTypeId()));
			new DocDetailTask(activity).execute();
		} else {
			Toast.makeText(activity, "暂时不支持打开此种类型单据!", Toast.LENGTH_SHORT).show();
		}
	}
}

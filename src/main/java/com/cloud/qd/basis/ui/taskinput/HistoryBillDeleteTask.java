/*
 * Deletes one media record in the background: first from the database, then from
 * activity.mediaList. Progress dialog 8620 is shown around the work, and the adapter is refreshed
 * only when the delete succeeded.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

/**
 * 删除媒体数据的异步任务
 * 
 */
class HistoryBillDeleteTask extends AsyncTask<Object, Object, Object> {
	final Activity_historyBill activity;

	private int position = -1;

	HistoryBillDeleteTask(Activity_historyBill activity_historyBill) {
		this.activity = activity_historyBill;
	}

	@Override
	protected Object doInBackground(Object... params) {
		position = (Integer) params[0];
		// An out-of-range position or a null list returns null, which leaves the adapter
		// untouched.
		if (position >= 0 && activity.mediaList != null
				&& position < activity.mediaList.size()) {
			MediaDataEntity entity = activity.mediaList.get(position);
			boolean isDeleted = activity.dbHelper.deleteMediaData(entity);
			if (isDeleted) {
				// The list entry is removed only after the database delete reports success, so
				// both stay in step.
				activity.mediaList.remove(position);
			} else{
				return null;
			}
			return isDeleted;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Null means nothing was deleted; the dialog is dismissed in every case.
		if (result != null) {
			activity.historyAdapter.notifyDataSetChanged();
		}
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		activity.showMyDialog(8620, this);
	}

}

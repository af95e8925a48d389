/*
 * Deletes one media record through activity.mediaDao in the background. The UI-thread callbacks
 * show dialog 8620, remove the row and refresh the adapter.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

/**
 * 删除媒体数据的异步任务
 * 
 */
class HistoryFileDeleteTask extends AsyncTask<Object, Object, Object> {
	final Activity_historyFile activity;

	/**
	 * Saved in doInBackground so onPostExecute can remove the same index from the list.
	 */
	private int position = -1;

	HistoryFileDeleteTask(Activity_historyFile activity_historyFile) {
		this.activity = activity_historyFile;
	}

	@Override
	protected Object doInBackground(Object... params) {
		position = (Integer) params[0];
		// An invalid position or a null list returns null, so onPostExecute removes nothing.
		if (position >= 0 && activity.mediaList != null
				&& position < activity.mediaList.size()) {
			MediaDataEntity entity = activity.mediaList.get(position);
			boolean isDeleted = activity.mediaDao.deleteMediaData(entity);
			if (!isDeleted) {
				return null;
			}
			return isDeleted;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result != null) {
			// Unlike the bill variant, the list entry is removed here on the UI thread, only after
			// a successful database delete.
			activity.mediaList.remove(position);
			activity.adapter.notifyDataSetChanged();
		}
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		activity.showMyDialog(8620, this);
	}

}

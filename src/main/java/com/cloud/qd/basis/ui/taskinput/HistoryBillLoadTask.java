/*
 * Reloads activity.mediaList from the database in the background using activity.searchEntity,
 * shows dialog 8620 while it runs, and refreshes the adapter when done.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.util.ArrayList;

/**
 * 加载媒体数据
 * 
 */
class HistoryBillLoadTask extends AsyncTask<Object, Object, Object> {
	final Activity_historyBill activity;
	HistoryBillLoadTask(Activity_historyBill activity_historyBill) {
		super();
		this.activity = activity_historyBill;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		activity.mediaList=activity.dbHelper.selectMediaDataList(activity.searchEntity);

		
		// A null query result is replaced by an empty list, so size() here and the adapter's
		// getCount never see null.
		if(activity.mediaList==null ){
			activity.mediaList=new ArrayList<MediaDataEntity>();
		}
		// Passes the whole loaded range, from 0 to the list size, to the activity's paging method.
		activity.loadNextPageData(0,activity.mediaList.size());
		return null;
		
	}
	@Override
	protected void onPostExecute(Object result) {
		// On a first load the adapter may not exist yet, so the refresh is skipped.
		if(activity.historyAdapter!=null)
			activity.historyAdapter.notifyDataSetChanged();
		activity.dismissMyDialog(8620);
	}
	@Override
	protected void onPreExecute() {
		activity.showMyDialog(8620, this);
	}

}

package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Reloads the history list off the main thread and refreshes the adapter when done.
 */
class LoadHistoryTask extends AsyncTask<Object, Object, Object> {
    final Activity_historyFile activity;

    LoadHistoryTask(Activity_historyFile activity) {
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        // 8620 must match the id passed to dismissMyDialog in onPostExecute.
        activity.showMyDialog(8620, this);
    }

    @Override
    protected Object doInBackground(Object... params) {
        activity.mediaList = activity.mediaDao.selectMediaDataList(activity.searchEntity);
        // A null result becomes an empty list so getCount and getView never see null.
        if (activity.mediaList == null) {
            activity.mediaList = new ArrayList<>();
        }
        activity.loadNextPageData(0, activity.mediaList.size());
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.dismissMyDialog(8620);
    }
}

/*
 * Loads the check-in's saved media entries from mediaDao in the background into
 * activity.mediaList, replacing a null result with an empty list, and pages over the full range
 * with loadNextPageData. After that the adapter, if one exists, copies the list, and the progress
 * dialog shown in onPreExecute under id 8620 is dismissed.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.util.ArrayList;

class MediaLoadTask extends AsyncTask<Object, Object, Object> {
    final Activity_datainput activity;

    MediaLoadTask(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        activity.mediaList = activity.mediaDao.selectMediaDataList(activity.checkInId);
        if (activity.mediaList == null)
            activity.mediaList = new ArrayList<MediaDataEntity>();
        activity.loadNextPageData(0, activity.mediaList.size());
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.mediaAdapter != null)
            activity.mediaAdapter.setData(activity.mediaList);
        activity.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(8620, this);
    }
}

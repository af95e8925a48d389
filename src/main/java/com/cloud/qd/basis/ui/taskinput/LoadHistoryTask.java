/*
 * Loads the media history in the background under the activity's progress dialog 8620. It queries
 * mediaDao with the activity's searchEntity and calls addBitmap for every entry. Then, on the main
 * thread, it replaces mediaList, refreshes the adapter if there is one, and dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.util.ArrayList;

class LoadHistoryTask extends AsyncTask<Object, Object, Object> {
    final Activity_historyFile activity;

    LoadHistoryTask(Activity_historyFile activity) {
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(8620, this);
    }

    @Override
    protected Object doInBackground(Object... params) {
        ArrayList<MediaDataEntity> list = activity.mediaDao.selectMediaDataList(activity.searchEntity);
        // A null query result becomes an empty list, so the adapter's getCount never reads a null
        // list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Thumbnails are decoded here, off the main thread; the list the adapter reads is
        // swapped only in onPostExecute.
        for (int i = 0; i < list.size(); i++) {
            activity.addBitmap(list.get(i));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T> T uncheck(Object o) {
        return (T) o;
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.mediaList = uncheck(result);
        // The adapter may not exist yet; mediaList is set anyway so an adapter created later reads
        // the loaded list.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.dismissMyDialog(8620);
    }
}

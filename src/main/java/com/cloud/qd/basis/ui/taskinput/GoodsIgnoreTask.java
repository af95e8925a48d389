/*
 * Does no background work: it shows the activity's dialog -3, takes the mode from params[0], then
 * on the UI thread calls setData for mode 0 or saveData for any other value before closing that
 * dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

class GoodsIgnoreTask extends AsyncTask<Object, Object, Object>
{
    int mode;
    final Activity_sellDetail activity;

    GoodsIgnoreTask(Activity_sellDetail activity)
    {
        this.activity = activity;
        this.mode = 0;
    }

    protected Object doInBackground(Object... params)
    {
        mode = Integer.parseInt(params[0].toString());
        return null;
    }

    protected void onPostExecute(Object result)
    {
        if (this.mode == 0)
            activity.setData();
        else
            activity.saveData();
        activity.dismissMyDialog(-3);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showMyDialog(-3);
    }
}

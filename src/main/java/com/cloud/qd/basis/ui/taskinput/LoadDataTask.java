/*
 * Loads the unit and price lists for every detail line of the activity's order in the background,
 * showing per-line progress in a horizontal dialog. onPreExecute sizes the dialog to the number of
 * detail lines and stores that count in total. loadDetailData fetches each line's list using the
 * order's btype id, then publishes a final update equal to total. onProgressUpdate calls the
 * activity's initUIValue when that final value arrives, so UI setup runs on the UI thread after
 * every line is loaded, and onPostExecute closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

class LoadDataTask extends AsyncTask
{
    final Activity_sellDetail activity;
    ProgressDialog progressDialog;
    boolean needInit = false;
    int total = 0;

    LoadDataTask(Activity_sellDetail activity) {
        super();
        this.activity = activity;
    }

    protected Boolean loadDetailData(Object... params){
        // params[0] is read through toString, so a Boolean or the text "true" (any case) sets
        // needInit; any other text gives false.
        this.needInit = Boolean.valueOf(params[0].toString());
        Vector<BakDlyEntity> details = this.activity.order.getDetails();
        PtypeDao ptypeDao = new PtypeDao(this.activity.context);
        // flag stays true throughout, so the task's result is always true.
        boolean flag = true;
        for (int i = 0; i < details.size(); i++) {
            BakDlyEntity bakDlyEntity = details.elementAt(i);
            publishProgress(i, "正在加载第" + (i + 1) + "个商品：" + bakDlyEntity.getPfullname());
            bakDlyEntity.setVector(ptypeDao.GetPtypeUnitAndPricesList(this.activity.order.getBtypeid(), bakDlyEntity.getPtypeId(), 6));
        }
        // This value equals total, which is the signal onProgressUpdate waits for before
        // initialising the UI.
        publishProgress(this.total, "数据加载完毕");
        return Boolean.valueOf(flag);
    }

    protected void onLoadFinished(Boolean result) {
        super.onPostExecute(result);
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadDetailData(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        onLoadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setTitle("提示:");
        this.progressDialog.setMessage("正在加载数据,请稍后...");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setProgress(0);
        Vector<BakDlyEntity> details = this.activity.order.getDetails();
        // Stored so onProgressUpdate can recognise the completion update.
        this.total = details.size();
        this.progressDialog.setMax(this.total);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        if (this.progressDialog.isShowing())
            this.progressDialog.dismiss();
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (!isCancelled()) {
            if (this.progressDialog != null) {
                this.progressDialog.setProgress(((Integer)values[0]).intValue());
                this.progressDialog.setMessage(values[1].toString());
            }
            // With three lines, the loop's updates 0 to 2 are passed over and only the final 3
            // triggers initUIValue; with an empty order total is 0, so the completion update 0
            // still triggers it.
            if (this.total == ((Integer)values[0]).intValue())
                this.activity.initUIValue(needInit);
        }
    }
}

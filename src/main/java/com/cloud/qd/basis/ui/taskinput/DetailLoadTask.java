/*
 * Fills each detail row of the activity's current bill with its unit and price list on a
 * background thread while a horizontal progress dialog tracks the rows. onPreExecute sets total to
 * the row count and uses it as the dialog maximum, and loadDetails publishes one update per row
 * and then a final update equal to total. onProgressUpdate treats that final value as the signal
 * to call initUIValue with the refresh flag taken from the first parameter, and onPostExecute only
 * closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

class DetailLoadTask extends AsyncTask {
    boolean refresh;
    ProgressDialog progressDialog;
    int total;
    final Activity_rejectgoods_sell activity;

    DetailLoadTask(Activity_rejectgoods_sell activity) 
    {
        super();
        refresh = false;
        total = 0;
        this.activity = activity;
    }

    protected Boolean loadDetails(Object... params)
    {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // first argument means no refresh.
        refresh = Boolean.valueOf(params[0].toString()).booleanValue();
        Vector<BakDlyEntity> vector = activity.dlyndx.getDetails();
        PtypeDao dao_ptype = new PtypeDao(activity.context);
        for(int i = 0; i < vector.size(); i++)
        {
            BakDlyEntity entity = vector.elementAt(i);
            publishProgress(
                    i,
                    (new StringBuilder()).
                            append("正在加载第")
                            .append(i + 1)
                            .append("个商品：")
                            .append(entity.getPfullname()).toString());
            entity.setVector(dao_ptype.GetPtypeUnitAndPricesList(activity.dlyndx.getBtypeid(), entity.getPtypeId(), 6));
        }

        // Row updates carry indexes 0 to total-1, so only this value matches total in
        // onProgressUpdate; with 3 rows the updates are 0, 1, 2 and then 3, and only 3 triggers
        // initUIValue. With no rows total is 0 and this is the only update sent.
        publishProgress(total, "数据加载完毕");
        return Boolean.valueOf(true);
    }

    protected void finishLoad(Boolean result)
    {
        super.onPostExecute(result);
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadDetails(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        finishLoad((Boolean)obj);
    }

    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle("\u63D0\u793A:");
        progressDialog.setMessage("\u6B63\u5728\u52A0\u8F7D\u6570\u636E,\u8BF7\u7A0D\u540E...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        total = this.activity.dlyndx.getDetails().size();
        progressDialog.setMax(total);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog.show();
    }

    protected void onProgressUpdate(Object aobj[])
    {
        super.onProgressUpdate(aobj);
        if(!isCancelled())
        {
            if(progressDialog != null)
            {
                progressDialog.setProgress(((Integer)aobj[0]).intValue());
                progressDialog.setMessage(aobj[1].toString());
            }
            if(total == ((Integer)aobj[0]).intValue())
                activity.initUIValue(refresh);
        }
    }
}

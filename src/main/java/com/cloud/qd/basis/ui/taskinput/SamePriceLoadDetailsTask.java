/*
 * Loads the unit and price list for each detail line of the same-price bill in the background,
 * with one progress step per line. Progress values also signal completion. When the published
 * value equals totalCount, onProgressUpdate calls activity.initUIValue with the flag from execute.
 * This happens on the UI thread before onPostExecute dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

class SamePriceLoadDetailsTask extends AsyncTask{
    /**
     * Parsed from the first execute argument with Boolean.valueOf, so only the text "true", in any
     * letter case, gives true.
     */
    boolean fromCache=false;
    /**
     * Set on the UI thread in onPreExecute, before the background loop reads it for the final
     * progress value.
     */
    int totalCount=0;
    ProgressDialog progressDialog;
    final Activity_samePrice activity;
    SamePriceLoadDetailsTask(Activity_samePrice act){
        activity= act;
    }
    protected Boolean loadInBackground(Object... values) {
        fromCache=Boolean.valueOf(values[0].toString());
        Vector<BakDlyEntity> details=activity.dlyndxEntity.getDetails();
        PtypeDao dao = new PtypeDao(activity.app);
        // Per-line values run from 0 to size-1, so only the final publish can equal totalCount, as
        // long as the detail list keeps its size. With no details, totalCount is 0 and the final
        // publish still triggers initUIValue.
        for(int i=0;i<details.size();i++){
            BakDlyEntity bakDlyEntity = details.elementAt(i);
            publishProgress(i,"正在加载第"+(i+1)+"个商品："+bakDlyEntity.getPfullname());
            bakDlyEntity.setVector(dao.GetPtypeUnitAndPricesList(activity.dlyndxEntity.getBtypeid(), bakDlyEntity.getPtypeId(), 6));
        }
        publishProgress(totalCount,"数据加载完毕");
        return true;
    }
    protected void finishLoading(Boolean result) {
        super.onPostExecute(result);
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }


    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((Object[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoading((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog=new ProgressDialog(activity);
        progressDialog.setTitle("提示:");
        progressDialog.setMessage("正在加载数据,请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        totalCount=activity.dlyndxEntity.getDetails().size();
        progressDialog.setMax(totalCount);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if(!this.isCancelled()) {
            if (progressDialog != null) {
                progressDialog.setProgress((Integer) values[0]);
                progressDialog.setMessage(values[1].toString());
            }
            // all details loaded
            if(totalCount==(Integer)values[0]){
                activity.initUIValue(fromCache);
            }
        }
    }
}

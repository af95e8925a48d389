/*
 * Loads unit and price lists for every line of the detail screen's entity on a worker thread while
 * a horizontal progress dialog runs. onPreExecute sets total to the line count. loadDetails stores
 * each line's price vector and finally publishes total. onProgressUpdate calls initUIValue when it
 * sees that value.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

class DetailPriceLoadTask extends AsyncTask {

    final Activity_TaskInputDetail detail;
    ProgressDialog progressDialog;
    boolean refresh = false;
    int total = 0;

    DetailPriceLoadTask(final Activity_TaskInputDetail taskInputDetail) {
        this.detail = taskInputDetail;
    }

    protected Boolean loadDetails(Object... params) {
        // The first parameter is parsed as a boolean from its text, so only "true" in any letter
        // case gives true. The flag is later passed to initUIValue.
        refresh = Boolean.valueOf(params[0].toString());
        Vector<BakDlyEntity> details = detail.entity.getDetails();
        PtypeDao dao = new PtypeDao(detail.globalInfo);
        for (int i = 0; i < details.size(); i++) {
            BakDlyEntity order1 = details.elementAt(i);
            publishProgress(i, "正在加载第" + (i + 1) + "个商品：" + order1.getPfullname());
            order1.setVector(dao
                    .GetPtypeUnitAndPricesList(detail.entity.getBtypeid(),
                            order1.getPtypeId(), 6));
        }

        // Line indexes run from 0 to size-1, so only this step equals total. For example, three
        // lines publish 0, 1 and 2, and then 3 triggers initUIValue.
        publishProgress(total, "数据加载完毕");
        return true;
    }

    protected void finishLoad(Boolean result) {
        super.onPostExecute(result);
        if (this.progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadDetails(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoad((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(detail);
        progressDialog.setTitle("提示:");
        progressDialog.setMessage("正在加载数据,请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        total = detail.entity.getDetails().size();
        progressDialog.setMax(total);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if (this.progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (!this.isCancelled()) {
            if (progressDialog != null) {
                progressDialog.setProgress((Integer) values[0]);
                progressDialog.setMessage(values[1].toString());
            }
            // UI initialisation hangs on this match, so it runs from a progress step rather than
            // from onPostExecute, which only closes the dialog.
            if (total == (Integer) values[0]) {
                detail.initUIValue(refresh);
            }
        }
    }

}

/*
 * Fills each order line with its unit and price list on a worker thread, keyed by the order's
 * business-unit id and the line's ptype id. A horizontal progress dialog tracks the lines, and
 * onPreExecute sets total to the line count. The closing publish of total makes onProgressUpdate
 * run initUIValue before onPostExecute dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;

import java.util.Vector;

class OrderPriceLoadTask extends AsyncTask {

    final Activity_TaskInputOrderDetail detail;
    ProgressDialog progressDialog;
    boolean refresh = false;
    int total = 0;

    OrderPriceLoadTask(final Activity_TaskInputOrderDetail taskInputOrderDetail) {
        this.detail = taskInputOrderDetail;
    }

    protected Boolean loadPrices(Object... param) {
        // The first parameter is read as text, so Boolean true or the string "true" requests a
        // refresh; anything else gives false.
        refresh = Boolean.valueOf(param[0].toString());
        Vector<BakDlyOrderEntity> details = detail.order.getDetails();
        PtypeDao dao = new PtypeDao(detail.globalInfo);
        for (int i = 0; i < details.size(); i++) {
            BakDlyOrderEntity order1 = details.elementAt(i);
            publishProgress(i, "正在加载第" + (i + 1) + "个商品：" + order1.getPfullname());
            order1.setVector(dao
                    .GetPtypeUnitAndPricesList(detail.order.getBtypeid(), order1.getPtypeId(), 6));
        }
        // Regular steps stop at size-1, so with 4 lines they publish 0 to 3 and only this value,
        // 4, equals total.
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
        return loadPrices(params);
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
        total = detail.order.getDetails().size();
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
            // This is the single point where the order screen's values are redrawn after loading,
            // using the refresh flag from the task's first parameter.
            if (total == (Integer) values[0]) {
                detail.initUIValue(refresh);
            }

        }
    }

}

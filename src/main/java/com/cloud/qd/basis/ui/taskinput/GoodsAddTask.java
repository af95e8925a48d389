/*
 * Appends a list of goods to the order screen's order on a worker thread, one loadData call per
 * good. A horizontal progress dialog names the good being added. When the loop ends it publishes
 * progressTotal. onPostExecute then recalculates the order, refreshes the goods adapter and
 * reapplies discounts before dismissing the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;

class GoodsAddTask extends AsyncTask<Object, Object, Object> {

    final Activity_TaskInputOrderDetail detail;
    ProgressDialog progressDialog;
    /**
     * Used as the bar maximum in onPreExecute and as the last progress value, so it must be set
     * before execute(). Left at 0, the bar has no range.
     */
    int progressTotal = 0;

    GoodsAddTask(final Activity_TaskInputOrderDetail taskInputOrderDetail) {
        this.detail = taskInputOrderDetail;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // params[0] must be an ArrayList of PtypeEntity. Goods are added in list order with no
        // check for duplicates.
        ArrayList<PtypeEntity> goodsList = (ArrayList<PtypeEntity>) params[0];
        for (int i = 0; i < goodsList.size(); i++) {
            PtypeEntity good = goodsList.get(i);
            publishProgress(i, "正在增加第" + (i + 1) + "个商品：" + good.getPfullname());
            detail.loadData(good);
        }

        publishProgress(progressTotal, "数据更新完毕");

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        detail.order.calculate();
        detail.goodsAdapter.setViewData(detail.order.getDetails());
        detail.discountChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(detail);
        progressDialog.setTitle("提示:");
        progressDialog.setMessage("正在更新数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);

        progressDialog.setMax(progressTotal);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if (this.progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(final Object... values) {
        if (!this.isCancelled()) {
            if (progressDialog != null) {
                progressDialog.setProgress((Integer) values[0]);
                progressDialog.setMessage(values[1].toString());
            }
        }
    }
}

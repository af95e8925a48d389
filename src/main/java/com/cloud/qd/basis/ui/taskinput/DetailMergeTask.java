/*
 * Adds a list of goods to the detail screen's entity on a worker thread while a horizontal
 * progress dialog counts them. In merge mode 1, a good whose ptype id already has a line is folded
 * into that line. In any other mode every good becomes a new line through loadData. onPostExecute
 * then recalculates the entity, refreshes the adapter and reapplies discounts before closing the
 * dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

class DetailMergeTask extends AsyncTask<Object, Object, Object> {

    final Activity_TaskInputDetail detail;
    ProgressDialog progressDialog;
    /**
     * Serves as the progress bar maximum and as the final progress step. It is read in
     * onPreExecute, so it has to be set before execute().
     */
    int progressTotal = 0;
    /**
     * 1 selects merging by ptype id; any other value appends every good.
     */
    int mergeMode = 0;

    DetailMergeTask(final Activity_TaskInputDetail taskInputDetail) {
        this.detail = taskInputDetail;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        ArrayList<PtypeEntity> goodsList = (ArrayList<PtypeEntity>) params[0];
        if (mergeMode == 1) {
            for (int i = 0; i < goodsList.size(); i++) {
                PtypeEntity good = goodsList.get(i);
                publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + good.getPfullname());

                // Stays true only when no existing line has this ptype id; the break below stops
                // at the first match.
                boolean addNew = true;
                Vector<BakDlyEntity> details = detail.entity.getDetails();
                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity order1 = details.elementAt(j);
                    if (order1.getPtypeId().equals(good.getPtypeid())) {
                        addNew = false;
                        order1.addSerial(good.getSerialNum());
                        // Keeps the larger of the two quantities rather than summing them: line
                        // qty 3 with scanned 5 gives 5, and 7 with 5 gives 7.
                        order1.setQty(order1.getQty() == good.getQtyTemp() ? good.getQtyTemp() : order1.getQty() > good.getQtyTemp() ? order1.getQty() : good.getQtyTemp());
                        // Turns the serial list's text form into a comma list, so [A1, A2] becomes
                        // "A1, A2".
                        String paths = good.getSerials().toString().replace("[", "").replace("]", "");
                        order1.setSerials(paths);
                        break;
                    }
                }
                if (addNew) {
                    detail.loadData(good);
                }

            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                PtypeEntity good = goodsList.get(i);
                publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + good.getPfullname());
                detail.loadData(good);
            }
        }

        publishProgress(progressTotal, "数据更新完毕");

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Totals are recalculated once, here on the UI thread, after all lines were added in the
        // background.
        detail.entity.calculate();
        detail.goodsAdapter.setViewData(detail.entity.getDetails());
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

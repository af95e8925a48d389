/*
 * Loads the unit and price list for every detail of the current stock check in the background,
 * behind a horizontal progress dialog. onPreExecute fixes total at the detail count and sizes the
 * dialog with it. loadUnits attaches each list to its entity and publishes (index, message) pairs.
 * onProgressUpdate calls the activity's initUIValue once the final progress equal to total
 * arrives, and finishLoad then closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;

import java.util.Vector;

class LoadUnitsTask extends AsyncTask<Object, Object, Boolean> {

    final Activity_checkTable activity;

    ProgressDialog			  dialog;

    /**
     * Parsed from the first parameter and passed on to initUIValue.
     */
    boolean		              loaded	= false;

    /**
     * Set on the UI thread in onPreExecute before loadUnits runs; onProgressUpdate compares
     * progress against it.
     */
    int                       total     = 0;

    LoadUnitsTask(Activity_checkTable activity) {
        super();
        this.activity = activity;
    }

    protected Boolean loadUnits(Object... params) {

        // Boolean.valueOf yields true only for the text "true" in any letter case; any other text
        // gives false.
        this.loaded = Boolean.valueOf(params[0].toString());

        Vector<BakPtypeStockEntity> bakPtypeStockEntities = this.activity.stockCheck.getDetails();

        PtypeDao dao = new PtypeDao(this.activity.application);

        for (int i = 0; i < bakPtypeStockEntities.size(); i++) {

            BakPtypeStockEntity entity = bakPtypeStockEntities.elementAt(i);

            publishProgress(i, "正在加载第" + ( i + 1 ) + "个商品：" + entity.getpfullname());

            // null and -10 are passed as given; the returned list becomes the entity's unit
            // vector.
            entity.setVector(dao.GetPtypeUnitAndPricesList(null, entity.getPtypeId(), -10));
        }

        // Loop indices stop at total - 1, so only this call matches total and triggers
        // initUIValue. With zero details the loop is skipped, and this 0 still matches.
        publishProgress(this.total, "数据加载完毕");

        return true;
    }

    protected void finishLoad(Boolean success) {

        // AsyncTask's own onPostExecute does nothing, so dismissing the dialog is the only effect
        // here.
        super.onPostExecute(success);

        if (this.dialog != null) {

            this.dialog.dismiss();
        }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return loadUnits(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {

        finishLoad(result);

    }

    @Override
    protected void onPreExecute() {

        this.dialog = new ProgressDialog(this.activity);

        this.dialog.setTitle("提示:");
        this.dialog.setMessage("正在加载数据,请稍后...");
        this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条的形式为水平进度条
        this.dialog.setProgress(0);
        this.total = (this.activity.stockCheck.getDetails().size());
        this.dialog.setMax(this.total);
        this.dialog.setIndeterminate(false);// 设置进度条是否为不明确
        this.dialog.setCancelable(false);
        if (this.dialog.isShowing()) {

            this.dialog.dismiss();
        }

        this.dialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

        if (!super.isCancelled()) {

            if (this.dialog != null) {
                this.dialog.setProgress(Integer.valueOf(values[0].toString()));
                this.dialog.setMessage(values[1].toString());
            }

            // This runs on the UI thread before onPostExecute, so initUIValue sees every entity's
            // units while the dialog is still shown; a cancelled task skips it.
            if (this.total == ( Integer ) values[0]) {
                this.activity.initUIValue(this.loaded);
            }
        }

    }
}

/*
 * Adds a list of goods to the check table on a background thread while a horizontal progress
 * dialog reports each step. onPreExecute shows the dialog. doInBackground hands each entity to the
 * activity's loadData and publishes (index, message) pairs, which onProgressUpdate writes into the
 * bar and the text. onPostExecute rebinds the adapter to the stock check details, scrolls to the
 * end, refreshes the activity and closes the dialog. The activity's defaultMode is shared state
 * that is set for each item before loadData runs.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;

/**
 * 类说明:批量增加商品并显示进度的task
 */
class AddGoodsTask extends AsyncTask<Object, Object, Object> {
    final Activity_checkTable	activity;
    ProgressDialog				dialog;
    int							maxProgress	= 0;

    AddGoodsTask(Activity_checkTable activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The first parameter must be an ArrayList of PtypeEntity; any other type fails this cast.
        ArrayList<PtypeEntity> entities = (ArrayList<PtypeEntity>) params[0];

        for (int i = 0; i < entities.size(); i++) {
            PtypeEntity goodsDetail = entities.get(i);
            // An entry at the same index in ptypeEntityNums sets defaultMode for this item; with
            // no such entry, the previous defaultMode carries over to it.
            if (this.activity.ptypeEntityNums != null && this.activity.ptypeEntityNums.size() > i) {
                this.activity.defaultMode = (Integer) this.activity.ptypeEntityNums.get(i);
            }
            // Progress is the zero-based index, so the third item reports 2 while its message
            // numbers it 3.
            publishProgress(i, "正在增加第" + (i + 1) + "个商品：" + goodsDetail.getPfullname());

            // loadData runs on the background thread, one item at a time, in list order.
            this.activity.loadData(goodsDetail);
        }

        publishProgress(this.maxProgress, "数据更新完毕");

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The adapter is rebound only after every item has been loaded, on the UI thread.
        this.activity.adapter.setViewData(this.activity.stockCheck.getDetails());

        // 定位到最后一条
        this.activity.listView.setSelection(this.activity.stockCheck.getDetails().size() - 1);
        this.activity.upDateData();

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setTitle("提示:");
        this.dialog.setMessage("正在更新数据...");
        this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条的形式为水平进度条
                                                                       // 精确的显示进度
        this.dialog.setProgress(0);
        this.dialog.setMax(this.maxProgress);
        this.dialog.setIndeterminate(false);// 设置进度条是否为不明确
        this.dialog.setCancelable(false);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        this.dialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {

        if (!isCancelled()) {

            if (this.dialog != null) {

                // values[0] goes through toString, so any numeric object works as progress;
                // values[1] becomes the dialog text.
                this.dialog.setProgress(Integer.valueOf(values[0].toString()));
                this.dialog.setMessage(values[1].toString());
            }
        }

    }
}

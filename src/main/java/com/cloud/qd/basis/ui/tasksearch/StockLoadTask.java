/*
 * Loads one page of goods stock for Activity_selectStock in the background and passes it to
 * StockResultHandler. doInBackground sets the start index from pageNo, fetches that page, appends
 * it to stockList and stores the total match count in loadedCount. onPostExecute wraps the page in
 * a Bundle under "Vector", sends it to stockResultHandler, and closes the dialog opened in
 * onPreExecute.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.GoodsStocksDao;
import com.cloud.qd.basis.datainfo.entity.GoodsStocksEntity;

import java.util.Vector;

/**
 * Loads one page of stock, appends it to stockList and hands the page to stockResultHandler.
 */
class StockLoadTask extends AsyncTask<Object, Object, Object> {
    final Activity_selectStock selectStockActivity;

    StockLoadTask(Activity_selectStock activity_selectstock) {
        super();
        selectStockActivity = activity_selectstock;
    }

    @Override
    protected Object doInBackground(Object... params) {
        GoodsStocksDao dao = new GoodsStocksDao(selectStockActivity.app);
        // The start index is pageNo times the condition's limit: pageNo 3 with a limit of 20
        // starts at row 60.
        selectStockActivity.searchCondition.setStartIndex(selectStockActivity.pageNo * selectStockActivity.searchCondition.getLimit());
        Vector<GoodsStocksEntity> all = dao.searchGoodsStocksEntity((MyApplication) selectStockActivity.getApplication(), selectStockActivity.searchCondition);
        selectStockActivity.loadedCount = dao.searchGoodsStocksEntitySize(selectStockActivity.searchCondition);
        // stockList builds up across pages, so StockResultHandler's total covers every page loaded
        // so far.
        selectStockActivity.stockList.addAll(all);
        selectStockActivity.loadedCount = dao.searchGoodsStocksEntitySize(selectStockActivity.searchCondition);
        // Only the new page is returned, and only that page is sent on to the handler for display.
        return all;
    }

    @Override
    protected void onPostExecute(Object stocks) {
        super.onPostExecute(stocks);
        Message msg = new Message();
        Vector<GoodsStocksEntity> all = (Vector) stocks;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Vector", all);
        msg.setData(bundle);
        selectStockActivity.stockResultHandler.sendMessage(msg);
        selectStockActivity.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        selectStockActivity.showMyDialog(8620);
        super.onPreExecute();
    }
}

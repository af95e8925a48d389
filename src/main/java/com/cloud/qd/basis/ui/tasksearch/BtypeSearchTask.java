/*
 * Loads one page of business units for Activity_selectReceivePay off the UI thread and shows it in
 * the list. onPreExecute shows the progress dialog. doInBackground stores the total match count in
 * loadedCount and passes btypeEntities to BtypeDao as the page's target list. onPostExecute then
 * gives that same vector to resultAdapter, and both onPostExecute and onCancelled close the
 * dialog. The caller passes the search text first and the filter second.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;

class BtypeSearchTask extends AsyncTask<Object, Object, Object> {
    final Activity_selectReceivePay selectReceivePayActivity;

    BtypeSearchTask(Activity_selectReceivePay activity_selectreceivepay) {
        super();
        selectReceivePayActivity = activity_selectreceivepay;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String searchStr = (String) params[0];
        String searchFilter = (String) params[1];
        BtypeDao dao = new BtypeDao(selectReceivePayActivity.app);
        selectReceivePayActivity.loadedCount = dao.getBtypeEntityCount(searchStr, searchFilter);
        // The offset is pageIndex * 5 and the page size is 5, so pageIndex 2 asks for up to 5 rows
        // starting at row 10. The selectedIndex set by ReceivePayTypeListener is passed along as
        // the last argument.
        dao.searchBtypeEntity(searchStr, searchFilter, selectReceivePayActivity.pageIndex * 5, 5, selectReceivePayActivity.btypeEntities, selectReceivePayActivity.selectedIndex);
        return selectReceivePayActivity.btypeEntities;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        selectReceivePayActivity.dismissMyDialog(8620);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty result only adds a toast; the adapter is still refreshed below, so the list
        // clears.
        if (selectReceivePayActivity.btypeEntities.size() == 0) {
            DialogUtils.showToasShort(selectReceivePayActivity, R.string.searchResultNull);
        }
        // Removing the footer first keeps repeated searches from stacking footers; it is added
        // back as non-selectable.
        selectReceivePayActivity.resultListView.removeFooterView(selectReceivePayActivity.footerView);
        selectReceivePayActivity.resultListView.addFooterView(selectReceivePayActivity.footerView, null, false);
        selectReceivePayActivity.resultAdapter.setViewData(selectReceivePayActivity.btypeEntities);
        selectReceivePayActivity.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        selectReceivePayActivity.showMyDialog(8620);
    }
}

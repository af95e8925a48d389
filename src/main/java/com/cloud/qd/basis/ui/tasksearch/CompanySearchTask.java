/*
 * Loads one page of business units for Activity_SearchCompany in the background and refreshes its
 * list. The flow matches the receive/pay search: show the dialog, count the matches into
 * totalCount, fetch a page into dataList, then hand dataList to companyAdapter and close the
 * dialog on completion or cancel. The params are the search text, then the filter.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;

class CompanySearchTask extends AsyncTask<Object, Object, Object> {
    final Activity_SearchCompany selectCompanyActivity;

    CompanySearchTask(Activity_SearchCompany activity_searchcompany) {
        super();
        selectCompanyActivity = activity_searchcompany;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String searchStr = (String) params[0];
        String searchFilter = (String) params[1];
        BtypeDao dao = new BtypeDao(selectCompanyActivity.app);
        selectCompanyActivity.totalCount = dao.getBtypeEntityCount(searchStr, searchFilter);
        // The offset is pageIndex * 5 with pages of 5 rows; the last argument is fixed at 0 here,
        // not taken from a selector.
        dao.searchBtypeEntity(searchStr, searchFilter, selectCompanyActivity.pageIndex * 5, 5, selectCompanyActivity.dataList, 0);
        return selectCompanyActivity.dataList;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        selectCompanyActivity.dismissMyDialog(8620);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty page shows a toast, but the list is still refreshed so old rows disappear.
        if (selectCompanyActivity.dataList.size() == 0) {
            DialogUtils.showToasShort(selectCompanyActivity, R.string.searchResultNull);
        }
        // Removing before adding keeps exactly one non-selectable footer across repeated searches.
        selectCompanyActivity.resultList.removeFooterView(selectCompanyActivity.footerView);
        selectCompanyActivity.resultList.addFooterView(selectCompanyActivity.footerView, null, false);
        selectCompanyActivity.companyAdapter.setViewData(selectCompanyActivity.dataList);
        selectCompanyActivity.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        selectCompanyActivity.showMyDialog(8620);
    }
}

/*
 * Loads the stock-check bills matching a SearchCheckEntity in the background into
 * activity.stockCheckList, which the popup listeners later index by position. On completion it
 * rebuilds listLayout from that list, shows a toast when it is empty and closes dialog 8620. If
 * searchedById is set, it clears the flag and opens the operations for the first row.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.search_entiy.SearchCheckEntity;
import com.cloud.view.basis.util.ViewUtil;

class SearchCheckTask extends AsyncTask<Object, Object, Object> {
	final Activity_selectCheck activity;
	SearchCheckTask(Activity_selectCheck activity){
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... object) {
		// The caller must pass a SearchCheckEntity as the first parameter; anything else fails the
		// cast.
		SearchCheckEntity searchCheckEntity = (SearchCheckEntity) object[0];
		StockCheckDao dao = new StockCheckDao(activity.app);
		activity.stockCheckList = dao.getStockCheckEntities(searchCheckEntity);
		return activity.stockCheckList;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.stockCheckList.size()  == 0) {
			DialogUtils.showToasShort(activity, R.string.searchResultNull);
		}
		activity.listLayout.removeAllViews();
		ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(activity, activity.listLayout,
				activity.stockCheckList, R.layout.layout_searchcheck_tablecell, false, null);

		activity.dismissMyDialog(8620);
		// open the first bill's operations once after a search by id
		if(activity.searchedById){
			activity.searchedById = false;
			activity.showOperate(activity.contentLayout, 0);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620);
	}
}

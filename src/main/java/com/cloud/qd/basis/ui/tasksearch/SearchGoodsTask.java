/*
 * Loads one page of goods matching two search conditions off the UI thread. The activity's dialog
 * is shown before the work and dismissed after it, and also on cancel. The background step stores
 * the total match count in totalCount and fills activity.dataList with the page. The UI step then
 * hands that list to goodsAdapter and re-adds the list footer.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;

/** 
 * <p>Description:异步加载</p> 
 */
class SearchGoodsTask extends AsyncTask<Object, Object, Object> {
	final Activity_SearchGoods activity;
	
	SearchGoodsTask(Activity_SearchGoods activity){
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... form) {
		// Callers must pass at least two String arguments, the two search conditions.
		String con_one = (String)form[0];
		String con_two = (String)form[1];
		PtypeDao ptypeDao = new PtypeDao(activity.context);
		activity.totalCount = ptypeDao.getPtypeEntityCount(con_one, con_two);
		// Pages are five rows long and start at pageIndex*5, e.g. pageIndex 2 asks for rows 10 to
		// 14.
		ptypeDao.searchPtypeEntity(con_one, con_two, activity.pageIndex*5,
				5, activity.dataList, 0);
		return activity.dataList;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A toast is shown only when the list is still empty after the load.
		if (0 == activity.dataList.size()) {
			DialogUtils.showToasShort(activity, R.string.no_find_ptype);
		}
		// The footer is removed before being added, so it appears once however many pages load,
		// and it is added as not selectable.
		activity.resultList.removeFooterView(activity.footerView);
		activity.resultList.addFooterView(activity.footerView, null, false);
		activity.goodsAdapter.setViewData(activity.dataList);
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620);
	}
}

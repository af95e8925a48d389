/*
 * Runs an order search off the UI thread. doInBackground passes the SearchOrderEntity in params[0]
 * to DlyNdxOrderDao and stores the result directly in activity.orderEntities. onPostExecute then
 * renders that list into orderListLayout. Progress dialog 8620 is shown before the search and
 * dismissed on completion or cancellation.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.datainfo.search_entiy.SearchOrderEntity;
import com.cloud.view.basis.util.ViewUtil;

class SearchOrderTask extends AsyncTask<Object, Object, Object> {

	final Activity_selectOrder activity;
	
	SearchOrderTask(Activity_selectOrder orderActivity){
		this.activity = orderActivity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		SearchOrderEntity entity = (SearchOrderEntity) params[0];
		DlyNdxOrderDao noDao = new DlyNdxOrderDao(
				this.activity.appContext);

		// orderEntities is written on the background thread. This task reads it on the UI thread
		// only in onPostExecute, after this method returns.
		this.activity.orderEntities = noDao.selectDlyNdxOrderEntity(
				(MyApplication) this.activity.getApplication(),
				entity);

		return this.activity.orderEntities;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// An empty result shows toast4, but the list is still cleared and rebuilt, so it ends up
		// empty.
		if (this.activity.orderEntities.size() == 0) {
			DialogUtils.showToasShort(
					this.activity, R.string.toast4);

		}

		this.activity.orderListLayout.removeAllViews();
		ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(
				this.activity, this.activity.orderListLayout,
				this.activity.orderEntities,
				R.layout.activity_tasksearch_order_item_new, false,
				null);

		this.activity.dismissMyDialog(8620);
		
		// 列表刷新后重新弹出操作菜单
		if(this.activity.openedFromId )
		{
			// The flag is cleared before showOperate, so only the first refresh after opening this
			// way reopens the operation popup.
			this.activity.openedFromId = false;
			this.activity.showOperate(this.activity.anchorLayout, 0);
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showMyDialog(8620);
	}

}

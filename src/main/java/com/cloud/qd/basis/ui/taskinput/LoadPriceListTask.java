/*
 * Background task that loads the unit and price list for each detail line of
 * Activity_rejectgoods_input while a horizontal progress dialog is shown. onPreExecute sizes the
 * dialog to the detail count, and the background loop publishes one step per line. The closing
 * step equals that count and tells the activity to build its UI.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

/**
 *异步加载商品的价格，规格，单位等
 */
class LoadPriceListTask extends AsyncTask{

	ProgressDialog progressDialog;
	final Activity_rejectgoods_input activity;
	LoadPriceListTask(Activity_rejectgoods_input activity){
		this.activity = activity;
	}
	/**
	 * Read from the first execute parameter as text and handed to initUIValue when loading ends.
	 */
	boolean reload = false;
	int itemCount = 0;
	protected Boolean loadPriceLists(Object... params) {
		reload = Boolean.valueOf(params[0].toString());
		Vector<BakDlyEntity> ves = activity.dlyndxEntity.getDetails();
		PtypeDao ptypeDao = new PtypeDao(activity.application);
		for (int i = 0; i < ves.size();i++) {
			BakDlyEntity entity = ves.elementAt(i);
			this.publishProgress(i,"正在加载第"+(i+1)+"个商品："+entity.getPfullname());
			entity.setVector(ptypeDao.GetPtypeUnitAndPricesList(activity.dlyndxEntity.getBtypeid(), entity.getPtypeId(), 6));
		}
		this.publishProgress(itemCount,"数据加载完毕");
		return true;
	}

	protected void finishLoad(Boolean result) {
		super.onPostExecute(result);
		if (progressDialog != null) progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadPriceLists(params);
	}
	@Override
	protected void onPostExecute(Object result) {
		finishLoad((Boolean)result);
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在加载数据,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		// Kept so onProgressUpdate can recognise the closing step.
		itemCount = activity.dlyndxEntity.getDetails().size();
		progressDialog.setMax(itemCount);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) progressDialog.dismiss();
		progressDialog.show();
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (!isCancelled()) { //如果任务未被取消
			if (progressDialog != null) {
				progressDialog.setProgress((Integer) values[0]);
				progressDialog.setMessage(values[1].toString());
			}
			
			// Loop steps run from 0 to count-1, so only the closing step matches. With 3 lines,
			// steps 0, 1 and 2 just move the bar, and step 3 calls initUIValue.
			if(itemCount == ((Integer)values[0]).intValue()){//加载完成
				activity.initUIValue(reload);
			}			
		}
	}
	
}

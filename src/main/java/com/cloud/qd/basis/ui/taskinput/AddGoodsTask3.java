/*
 * Runs Activity_sellOrderDetail.loadData for a list of PtypeEntity items on a background thread,
 * while a horizontal progress dialog reports each item. Afterwards, on the UI thread, it
 * recalculates the order header, hands the updated details to the detail adapter and reapplies the
 * discount. The dialog is created in onPreExecute and dismissed in onPostExecute, so each
 * execution shows and closes its own dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;

class AddGoodsTask3 extends AsyncTask<Object, Object,Object>{
	ProgressDialog progressDialog;
	final Activity_sellOrderDetail activity;
	/**
	 * Serves both as the dialog maximum and as the value of the final progress update; nothing in
	 * this class changes it from 0.
	 */
	int total= 0;
	AddGoodsTask3 (Activity_sellOrderDetail activity)
	{
		this.activity = activity;
	}
	/**
	 * params[0] must be an ArrayList of PtypeEntity. loadData runs on the background thread for each
	 * entry in list order. Progress is zero-based while the text counts from 1, so i=0 shows item
	 * 1.
	 */
	protected Object doInBackground(Object... params) { 
		ArrayList<PtypeEntity> ptypeEntityList = (ArrayList<PtypeEntity>) params[0];
		for(int i=0;i<ptypeEntityList.size();i++)
		{
			PtypeEntity ptypeEntity = ptypeEntityList.get(i);
			publishProgress(i,"正在更新第"+(i+1)+"个商品："+ptypeEntity.getPfullname());
			activity.loadData(ptypeEntity);
		}
		publishProgress(total,"数据更新完毕");
		return null;
	} 
	/**
	 * Runs only after every loadData call has returned, so calculate sees all loaded items before
	 * the adapter receives the detail vector.
	 */
	protected void onPostExecute(Object result) {
		activity.orderEntity.calculate();  //计算表头
		activity.detailAdapter.setViewData(activity.orderEntity.getDetails());
		activity.discountChanged();
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
		}
	}
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog (activity); 
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在更新数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(total);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false); 
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		progressDialog.show();
	}
    protected void onProgressUpdate(Object... progress) {  
        if(!isCancelled()){
        	if(progressDialog!=null)
        	{
	    		progressDialog.setProgress((Integer)progress[0]); 
	    		progressDialog.setMessage(progress[1].toString());
        	}
        }
    }
}

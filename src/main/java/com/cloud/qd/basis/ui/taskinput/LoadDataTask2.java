/*
 * Loads the unit and price lists for every detail line of the current order on a background
 * thread, with a horizontal progress dialog sized to the detail count. When a progress update
 * reaches that count, the activity's initUIValue runs with the refresh flag read from the first
 * parameter. onPostExecute then closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;

import java.util.Vector;

//加载数据.
class LoadDataTask2 extends AsyncTask<Object, Object, Boolean>{  // 加载任务
	ProgressDialog progressDialog;
	final Activity_sellOrderDetail activity;
	boolean refresh=false;  //默认为加载数据，false。
	/**
	 * Set in onPreExecute to the detail count; a progress update equal to it is what triggers
	 * initUIValue.
	 */
	int total= 0;
	LoadDataTask2 (Activity_sellOrderDetail activity)
	{
		this.activity = activity;
	}
	/**
	 * refresh is true only when params[0] reads "true", ignoring case. Each detail gets its units
	 * and prices for the order's btypeid.
	 */
	protected Boolean loadInBackground(Object... params) {
		refresh=Boolean.valueOf(params[0].toString());
		Vector<BakDlyOrderEntity> details = activity.orderEntity.getDetails();
		//获取商品价格
		PtypeDao ptypedao = new PtypeDao(activity.app);
		for(int i=0;i<details.size();i++)
		{
			BakDlyOrderEntity entity = details.elementAt(i);
				publishProgress(i,"正在加载第"+(i+1)+"个商品："+entity.getPfullname());
				entity.setVector(ptypedao.GetPtypeUnitAndPricesList(activity.orderEntity.getBtypeid(), entity.getPtypeId(),6));  //获取所有商品信息
		}
		// Per-item updates run from 0 to size minus 1, so only this final update reaches total.
		// With 3 details, updates 0, 1 and 2 fill the bar and the update with 3 triggers
		// initUIValue. With no details, this update of 0 still matches.
		publishProgress(total,"数据加载完毕");
		return true;
	} 
	protected void finishLoad(Boolean result) {
		super.onPostExecute(result);
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
		}
	}
	@Override
	protected Boolean doInBackground(Object... params) {
		return loadInBackground(params);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Boolean result) {
		finishLoad(result); 	
	}
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog (activity); 
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在加载数据,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		total=activity.orderEntity.getDetails().size();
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
    	super.onProgressUpdate(progress);
        if(!isCancelled()){
        	if(progressDialog!=null)
        	{
	    		progressDialog.setProgress((Integer)progress[0]); 
	    		progressDialog.setMessage(progress[1].toString());
        	}
    	    // Progress updates run on the UI thread, so initUIValue may touch views; this happens
    	    // before onPostExecute dismisses the dialog.
    	    if(total==(Integer)progress[0])
    	    {
    	    	activity.initUIValue(refresh);
    	    }
        }
    }
}

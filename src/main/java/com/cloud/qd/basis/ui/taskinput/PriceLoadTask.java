/*
 * Loads the base unit and its prices for the goods item being edited behind a non-cancelable
 * progress dialog, then lets the activity fill in its views. doInBackground delegates to loadData,
 * which sets activity.unitEntity. onPostExecute delegates to finishLoading, which dismisses the
 * dialog and calls activity.initUIValue, so the views are filled only after the unit is set.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.dao.PtypeDao;

class PriceLoadTask extends AsyncTask
{

	final Activity_editGoods							activity;
	ProgressDialog	progressDialog;

	boolean			loaded	= false;

	PriceLoadTask(Activity_editGoods activity)
	{
		this.activity = activity;
	}

	protected Boolean loadData(Object... params)
	{
		PtypeDao ptypeDao = new PtypeDao(activity.app);
		activity.unitEntity = ptypeDao.getBasePtypeUnitEntity(activity.goodsEntity.getPtypeid());
		// A goods item with no unit record gets an empty PtypeUnitEntity, so activity.unitEntity
		// is never null after loading.
		if (activity.unitEntity == null)
		{
			activity.unitEntity = new PtypeUnitEntity();
		}
		publishProgress(100, "数据加载完毕");
		return true;
	}

	protected void finishLoading(Boolean result)
	{
		super.onPostExecute(result);
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}

		activity.initUIValue();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		finishLoading((Boolean) result);
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在加载数据,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		super.onProgressUpdate(values);
		// Progress posted after the task is cancelled is dropped.
		if (!isCancelled())
		{
			if (progressDialog != null)
			{
				progressDialog.setProgress((Integer) values[0]);
				progressDialog.setMessage(values[1].toString());
			}
		}
	}


}

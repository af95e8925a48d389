/*
 * Loads unit and price lists for each in and out detail line of the activity's bill in the
 * background, while a horizontal progress dialog counts through them. onPreExecute sets the dialog
 * maximum to the combined line count, and loadDetails publishes one step per line plus a final
 * step equal to that count. onProgressUpdate treats that final step as the signal to call
 * initUIValue with the flag given to execute.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

class LoadDetailsTask extends AsyncTask {
	final Activity_sellChangeDetail activity;

	LoadDetailsTask(Activity_sellChangeDetail activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Combined in and out line count, set in onPreExecute and compared with each progress value.
	 */
	int total = 0;
	ProgressDialog progressDialog;
	/**
	 * Parsed from the first execute argument; Boolean.valueOf gives true only for the text true,
	 * in any case.
	 */
	boolean flag = false;

	protected Boolean loadDetails(Object... args) {
		flag = Boolean.valueOf(args[0].toString());
		Vector<BakDlyEntity> v_Out = activity.dlyndxEntity.getInDetails();
		PtypeDao dao = new PtypeDao(activity.context);
		for (int i = 0; i < v_Out.size(); i++) {
			BakDlyEntity m_Buf = (BakDlyEntity) v_Out.elementAt(i);
			publishProgress(i, "正在加载第" + (i + 1) + "个入库商品：" + m_Buf.getPfullname());
			Vector v_Result = dao.GetPtypeUnitAndPricesList(activity.dlyndxEntity.getBtypeid(), m_Buf.getPtypeId(), 64);
			m_Buf.setVector(v_Result);
		}

		Vector<BakDlyEntity> v_Out2 = activity.dlyndxEntity.getOutDetails();
		for (int i = 0; i < v_Out2.size(); i++) {
			BakDlyEntity m_Buf = (BakDlyEntity) v_Out2.elementAt(i);
			// Out lines continue the count after the in lines, so 3 in and 2 out give steps 0 to
			// 4, then the final step 5.
			publishProgress(v_Out.size() + i, "正在加载第" + (i + 1) + "个出库商品：" + m_Buf.getPfullname());
			Vector v_Result = dao.GetPtypeUnitAndPricesList(activity.dlyndxEntity.getBtypeid(), m_Buf.getPtypeId(), 64);
			m_Buf.setVector(v_Result);
		}
		publishProgress(total, "数据加载完毕");
		return true;
	}

	protected void onLoadFinished(Boolean result) {
		super.onPostExecute(result);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadDetails(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadFinished((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在加载数据,请稍后...");

		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setProgress(0);// 初始进度
		total = activity.dlyndxEntity.getInDetails().size() + activity.dlyndxEntity.getOutDetails().size();
		progressDialog.setMax(total);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);

		// 只能是调用show方法后才能有效的调用dismiss()方法;
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// A cancelled task skips the update, including the initUIValue call.
		if (isCancelled()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.setProgress((Integer) values[0]);
			progressDialog.setMessage(values[1].toString());
		}
		// Line steps stay below total, so this matches the final step; with both lists empty that
		// step is 0 and still matches.
		if (total == (Integer) values[0]) {
			activity.initUIValue(flag);
		}
	}

}

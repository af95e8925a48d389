/*
 * Applies a list of scanned goods to the activity's current bill on a background thread behind a
 * horizontal progress dialog. In mode 1 each scanned item is merged into the first detail row with
 * the same product id and otherwise handed to the activity's loadData; in any other mode every
 * item goes through loadData. onPostExecute then recalculates the bill, pushes the detail rows
 * into the list adapter, reapplies the discount and closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

class GoodsUpdateTask extends AsyncTask<Object, Object, Object> {

	final Activity_rejectgoods_sell activity;
	ProgressDialog progressDialog;
	/**
	 * Serves as the dialog maximum in onPreExecute and as the final progress value; this class
	 * never changes it from 0, so its value at execute time sets the bar's range.
	 */
	int total = 0;
	int updateMode = 0;// 1：合并相同商品，其他：逐个加载
	GoodsUpdateTask(Activity_rejectgoods_sell activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ArrayList<PtypeEntity> vector = (ArrayList<PtypeEntity>) params[0];
		if (updateMode == 1) {
			for (int i = 0; i < vector.size(); i++) {
				PtypeEntity entity = vector.get(i);
				publishProgress(i,
						"正在更新第" + (i + 1) + "个商品：" + entity.getPfullname());
				boolean isSame = false;
				Vector<BakDlyEntity> details = activity.dlyndx.getDetails();
				for (int j = 0; j < details.size(); j++) {
					BakDlyEntity entity2 = details.elementAt(j);
					if (entity2.getPtypeId().equals(entity.getPtypeid())) {
						isSame = true;
						entity2.addSerial(entity.getSerialNum());
						// Keeps the larger of the row quantity and the scanned temporary quantity:
						// a row at 2 merged with a scan of 5 becomes 5, and a row at 5 with a scan
						// of 2 stays 5.
						entity2.setQty(entity2.getQty() == entity
								.getQtyTemp() ? entity.getQtyTemp() : entity2
								.getQty() > entity.getQtyTemp() ? entity2
								.getQty() : entity.getQtyTemp());
						// The serial list's toString is stripped of its brackets, so [A, B] is
						// stored as "A, B".
						entity2.setSerials(entity.getSerials().toString()
								.replace("[", "").replace("]", ""));
						break;
					}
				}
				if (!isSame)
					activity.loadData(entity);
			}
		} else {
			for (int i = 0; i < vector.size(); i++) {
				PtypeEntity entity = vector.get(i);
				publishProgress(i,
						"正在更新第" + (i + 1) + "个商品：" + entity.getPfullname());
				activity.loadData(entity);
			}
		}
		publishProgress(total, "数据更新完毕");
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		// 合计并设置商品明细
		activity.dlyndx.calculate();
		activity.goodsAdapter.setViewData(activity.dlyndx.getDetails());
		activity.discountChanged();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在更新数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(total);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (!isCancelled()) {
			if (progressDialog != null) {
				progressDialog.setProgress((Integer) values[0]);
				progressDialog.setMessage(values[1].toString());
			}
		}
	}
}

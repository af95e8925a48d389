/*
 * Applies a list of goods to the in or out details of the activity's bill in the background,
 * showing progress per item. The first execute argument is the goods list and the second picks the
 * side, 1 for in and 2 for out. With mode 1 each item is merged into a matching line, or added
 * through loadData when none matches; any other mode adds every item. Afterwards the bill is
 * recalculated and the current page's adapter is refreshed.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

class UpdateDetailsTask extends AsyncTask<Object, Object, Object> {
	final Activity_sellChangeDetail activity;

	UpdateDetailsTask(Activity_sellChangeDetail activity) {
		super();
		this.activity = activity;
	}

	int total = 0;
	/**
	 * Read in doInBackground: 1 merges, any other value adds.
	 */
	int mode = 0;
	ProgressDialog progressDialog;

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("正在更新数据...");

		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setProgress(0);// 初始进度
		progressDialog.setMax(total);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);

		// 只能是调用show方法后才能有效的调用dismiss()方法;
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		ArrayList<PtypeEntity> list = (ArrayList<PtypeEntity>) params[0];
		int type = (Integer) params[1];
		// mode-1更新,其他全新
		if (mode == 1) {
			for (int i = 0; i < list.size(); i++) {
				boolean flag = false;
				PtypeEntity ptype = list.get(i);
				publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + ptype.getPfullname());
				Vector<BakDlyEntity> v = null;
				BakDlyEntity dly;
				if (type == 1) {
					v = activity.dlyndxEntity.getInDetails();
				} else if (type == 2) {
					v = activity.dlyndxEntity.getOutDetails();
				}
				// Lines are matched by ptype ID, and only the first match is changed before the
				// break.
				for (int k = 0; k < v.size(); k++) {
					dly = v.elementAt(k);
					if (dly.getPtypeId().equals(ptype.getPtypeid())) {
						dly.addSerial(ptype.getSerialNum());
						dly.setQty(dly.getQty() == ptype.getQtyTemp() ? ptype.getQtyTemp() : dly.getQty() > ptype
								.getQtyTemp() ? dly.getQty() : ptype.getQtyTemp());
						// Strips square brackets from the serials' string form, so a list printed
						// as [A, B] is stored as A, B.
						String serials = ptype.getSerials().toString().replace("[", "").replace("]", "");
						dly.setSerials(serials);
						flag = true;
						break;
					}
				}
				// No matching line was found, so the item is added as new.
				if (!flag) {
					activity.loadData(ptype, type);
				}
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				PtypeEntity ptype = list.get(i);
				publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + ptype.getPfullname());
				activity.loadData(ptype, type);
			}
		}
		publishProgress(total, "数据更新完毕");
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (isCancelled()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.setProgress((Integer) values[0]);
			progressDialog.setMessage(values[1].toString());
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dlyndxEntity.calculate(activity.pageIndex);
		// Only page 1 or 2 refreshes an adapter, and discountChanged is then called for that side.
		if (activity.pageIndex == 1) {
			activity.inAdapter.setViewData(activity.dlyndxEntity.getInDetails());
			activity.discountChanged(activity.inAdapter, 1);
		} else if (activity.pageIndex == 2) {
			activity.outAdapter.setViewData(activity.dlyndxEntity.getOutDetails());
			activity.discountChanged(activity.outAdapter, 2);
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}

/*
 * Looks up goods for a scanned code off the UI thread and routes the outcome back to the
 * reject-goods activity that created it. onPreExecute opens the activity's progress dialog,
 * doInBackground queries PtypeDao by barcode or by serial number within the current bill's
 * warehouse, and onPostExecute closes the same dialog and decides the next step. barcode, index
 * and searchType are stored by doInBackground and read again in onPostExecute, carrying the
 * request between the two threads.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class BarcodeSearchTask3 extends AsyncTask<Object, Object, Object> {

	int index = 0;
	private String barcode = "";
	private int searchType = 0;
	final Activity_rejectgoods_sell activity;

	BarcodeSearchTask3(Activity_rejectgoods_sell activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		barcode = (String) params[0];
		// Concatenating with an empty string lets index and searchType arrive as an Integer or a
		// numeric String; anything non-numeric throws NumberFormatException.
		index = Integer.valueOf("" + params[1]);
		searchType = Integer.valueOf("" + params[2]);
		PtypeDao dao_ptype = new PtypeDao(activity.context);
		List<PtypeEntity> ptypelist = null;
		if (searchType == 0)
			ptypelist = dao_ptype.GetPtypeEntityByBarcodeList(barcode, 0, 50,
					activity.dlyndx.getKtypeid(), activity.dlyndx.getKfullname());
		else {
			Vector<BakDlyEntity> vector = activity.dlyndx.getDetails();
			// A row index past the end of the detail list, such as index 3 with 3 rows, passes an
			// empty product id, so the serial is not tied to one row's product.
			if (index < vector.size()) {
				BakDlyEntity entitytemp = vector.elementAt(index);
				ptypelist = dao_ptype.GetPtypeEntityListBySerial(barcode, 0, 50,
						entitytemp.getPtypeId(), activity.dlyndx.getKtypeid(),
						activity.dlyndx.getKfullname());
			} else {
				ptypelist = dao_ptype.GetPtypeEntityListBySerial(barcode, 0, 50,
						"", activity.dlyndx.getKtypeid(), activity.dlyndx.getKfullname());
			}
		}
		return ptypelist;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dismissMyDialog(8620);// 取消进度条
		if (result != null) {
			// The cast assumes the DAO returns an ArrayList; exactly one hit goes to
			// chooseOneGoods, several pass the code on to scanBarcodeAddGoods or its serial
			// variant with the row index, and an empty or null result shows the not-found toast.
			ArrayList<PtypeEntity> ptypelist = (ArrayList<PtypeEntity>) result;
			int ptypecount = ptypelist.size();
			if (ptypecount > 0) {
				PtypeEntity ptypeentity;
				if (ptypecount == 1) {
					ptypeentity = ptypelist.get(0);
					activity.chooseOneGoods(index, ptypeentity, barcode,
							searchType);
				} else {
					if (searchType == 0)
						activity.scanBarcodeAddGoods(barcode);
					else
						activity.scanBarcodeAddGoods_serial(barcode, index);
				}
			} else {
				DialogUtils.showToastLong(activity, R.string.GoodsIsNootFind);
			}
		} else {
			DialogUtils.showToastLong(activity, R.string.GoodsIsNootFind);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.showMyDialog(8620,
				this);
	}
}

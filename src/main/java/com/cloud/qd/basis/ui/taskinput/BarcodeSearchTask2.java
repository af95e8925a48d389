/*
 * Looks up goods for a return form off the main thread, then decides on the main thread how to add
 * them. onPreExecute shows progress dialog 8620 and onPostExecute closes it. A single match goes
 * straight into the row, several matches open a selection screen, and none gives a toast.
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

/**
 * 退货单：按条码（searchType 0）或序列号查商品；一个结果直接填入，多个结果打开选择界面。
 * params: barcode, 行号, searchType
 */
class BarcodeSearchTask2 extends AsyncTask<Object, Object, Object> {

	/**
	 * This is the detail row being filled, set from params[1].
	 */
	int index = 0;
	private String barcode = "";
	private int searchType = 0;
	final Activity_rejectgoods_input activity;

	BarcodeSearchTask2(Activity_rejectgoods_input activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		barcode = (String) params[0];
		// Both params go through string concatenation, so an Integer and a numeric string both
		// parse. For example, 3 and "3" give 3.
		index = Integer.valueOf("" + params[1]);
		searchType = Integer.valueOf("" + params[2]);
		PtypeDao dao_ptype = new PtypeDao(activity.context);
		List<PtypeEntity> ptypelist = null;
		// Search type 0 matches by barcode within the form's warehouse. Any other value matches by
		// serial number.
		if (searchType == 0)
			ptypelist = dao_ptype.GetPtypeEntityByBarcodeList(barcode, 0, 50,
					activity.dlyndxEntity.getKtypeid(), activity.dlyndxEntity.getKfullname());
		else {
			Vector<BakDlyEntity> vector = activity.dlyndxEntity.getDetails();
			// A row index inside the detail vector limits the serial search to that row's goods.
			// Past the end, as for a new row, the goods ID is "".
			if (index < vector.size()) {
				BakDlyEntity entitytemp = vector.elementAt(index);
				ptypelist = dao_ptype.GetPtypeEntityListBySerial(barcode, 0, 50,
						entitytemp.getPtypeId(), activity.dlyndxEntity.getKtypeid(),
						activity.dlyndxEntity.getKfullname());
			} else {
				ptypelist = dao_ptype.GetPtypeEntityListBySerial(barcode, 0, 50,
						"", activity.dlyndxEntity.getKtypeid(), activity.dlyndxEntity.getKfullname());
			}
		}
		// The search is capped at 50 results.
		return ptypelist;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The progress dialog closes before any result handling, including the not-found case.
		activity.dismissMyDialog(8620);// 取消进度条
		if (result != null) {
			// This cast expects the DAO to return an ArrayList.
			ArrayList<PtypeEntity> ptypelist = (ArrayList<PtypeEntity>) result;
			int ptypecount = ptypelist.size();
			if (ptypecount > 0) {
				if (ptypecount == 1) {
					activity.chooseOneGoods(index, ptypelist.get(0), barcode,
							searchType);
				} else {
					// For several matches, the barcode search opens the barcode selection. The
					// serial search passes the row index along as well.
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
		activity.showMyDialog(8620, this);
	}
}

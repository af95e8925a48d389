/*
 * Looks up goods by a scanned barcode in the background and routes the result back to the check
 * table activity. A waiting dialog with id 8620 is shown in onPreExecute and dismissed by the same
 * id in onPostExecute. The number of matches picks the next step: one match fills the given row,
 * several go to the activity's barcode add flow, and none shows a toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:根据条码搜索商品的task
 */
class BarcodeSearchTask extends AsyncTask<Object, Object, Object> {
    final Activity_checkTable	activity;
    private String				barcode		= "";
    private int					position	= 0;
    private int					count		= 0;

    BarcodeSearchTask(Activity_checkTable activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        this.barcode = (String) params[0];
        // Position and count are parsed from their string forms, so Integer and String arguments
        // both work; a non-numeric value throws NumberFormatException.
        this.position = Integer.valueOf("" + params[1]);
        this.count = Integer.valueOf("" + params[2]);
        PtypeDao dao = new PtypeDao(this.activity.application);
        // The search is tied to the ktypeid and kfullname of the current stock check; 0 and 50 are
        // passed as given.
        List<PtypeEntity> list = dao.GetPtypeEntityByBarcodeListforService(this.barcode, 0, 50, this.activity.stockCheck
                .getKtypeid(), this.activity.stockCheck.getKfullname());
        if (list != null) {
            return list;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        this.activity.dismissMyDialog(8620);

        if (result != null) {
            // A non-null result is the list returned by the DAO, cast to ArrayList here.
            ArrayList<PtypeEntity> arrayList = (ArrayList<PtypeEntity>) result;
            int size = arrayList.size();

            if (size > 0) { // 查询到商品
                if (size == 1) {// 只有一个商品
                    // With exactly one match, that entity is passed on together with the saved row
                    // position, barcode and count.
                    this.activity.chooseOneGoods(this.position, arrayList.get(0), this.barcode, this.count);
                } else {// 多个商品
                    this.activity.scanBarcodeAddGoods(this.barcode);
                }
            } else {
                DialogUtils.showToastLong(this.activity, R.string.searchResultNull);
            }
        } else {
            // 查询商品有异常
            DialogUtils.showToastLong(this.activity, R.string.searchResultNull);
        }
    }

    @Override
    protected void onPreExecute() {
        this.activity.showMyDialog(8620, this);
    }

}

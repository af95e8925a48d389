/*
 * Looks up goods by barcode on a background thread and routes the outcome back to
 * Activity_TaskInputDetail. It is executed with the barcode and a row position. onPreExecute shows
 * the activity's dialog 8620. doInBackground queries PtypeDao with the activity entity's ktype id
 * and name. onPostExecute dismisses the same dialog id, then sends one match to chooseOneGoods and
 * several to scanBarcodeAddGoods; no match or a null result shows a toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;

class BarcodeLookupTask2 extends AsyncTask<Object, Object, Object> {
    int position = 0;
    private String barcode = "";
    final Activity_TaskInputDetail activity;

    BarcodeLookupTask2(Activity_TaskInputDetail activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object... params) {
        barcode = (String) params[0];
        // The position may arrive as any object: it is turned into text and parsed, so an Integer
        // 3 becomes "3" and then 3.
        position = Integer.valueOf("" + params[1]);
        PtypeDao typeDao = new PtypeDao(activity.context);
        List<PtypeEntity> ptypeList;
        ptypeList = typeDao.GetPtypeEntityByBarcodeListforService(barcode, 0, 50,
                activity.entity.getKtypeid(), activity.entity.getKfullname());//从服务器查询列表

        if (ptypeList == null) {
            return null;
        } else
            return ptypeList;
    }

    protected void onPostExecute(Object result) {
        activity.dismissMyDialog(8620);
        if (result != null) {
            ArrayList<PtypeEntity> tags =
                    (ArrayList<PtypeEntity>) result;
            int size = tags.size();
            if (size > 0) {
                if (size == 1) {
                    activity.chooseOneGoods(position, tags.get(0), barcode);
                } else {
                    activity.scanBarcodeAddGoods(barcode);
                }
            } else {
                DialogUtils.showToastLong(activity, R.string.no_date_to_show);
            }
        } else {
            DialogUtils.showToastLong(activity, R.string.no_date_to_show);
        }
    }

    protected void onPreExecute() {
        activity.showMyDialog(8620, this);
    }
}

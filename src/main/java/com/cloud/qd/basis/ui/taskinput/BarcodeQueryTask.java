/*
 * Looks up goods by barcode or by serial number through the local PtypeDao and routes the outcome
 * back to the activity. doInBackground reads the code, a detail-row index and a search type from
 * its params. Type 0 searches by barcode; any other type searches by serial, narrowed to the ptype
 * of the detail row at index when that row exists. onPostExecute closes the dialog opened in
 * onPreExecute, then chooses the single match directly, hands several matches to the activity's
 * multi-match flow, or shows a not-found toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

class BarcodeQueryTask extends AsyncTask<Object, Object, Object>
{

    final Activity_sellDetail activity;
    private int index = 0;
    private String barcode = "";
    private int searchType = 0;

    BarcodeQueryTask(Activity_sellDetail activity){
        this.activity = activity;
    }

    protected Object doInBackground(Object... params)
    {
        this.barcode = (String) params[0];
        // index and searchType are parsed from their string form, so Integer and numeric String
        // arguments both work; other text throws NumberFormatException.
        this.index = Integer.valueOf("" + params[1]).intValue();
        this.searchType = Integer.valueOf("" + params[2]).intValue();
        PtypeDao ptypeDao = new PtypeDao(this.activity.context);
        Object list;
        if (this.searchType == 0) {
            // Both queries pass the same 0 and 50 arguments and the order's ktype id and name.
            list = ptypeDao.GetPtypeEntityByBarcodeList(this.barcode, 0, 50, this.activity.order.getKtypeid(), this.activity.order.getKfullname());
        } else {
            Vector<BakDlyEntity> details = this.activity.order.getDetails();
            // An index at or past the end of the details, e.g. index 3 with 3 rows, falls back to
            // an empty ptype id instead of reading the vector.
            if (this.index < details.size()) {
                list = ptypeDao.GetPtypeEntityListBySerial(this.barcode, 0, 50, details.elementAt(index).getPtypeId(), this.activity.order.getKtypeid(), this.activity.order.getKfullname());
            } else {
                list = ptypeDao.GetPtypeEntityListBySerial(this.barcode, 0, 50, "", this.activity.order.getKtypeid(), this.activity.order.getKfullname());
            }

        }
        return list;
    }

    protected void onPostExecute(Object result)
    {
        // Same id as in onPreExecute, so the dialog shown there is closed before any result
        // handling.
        this.activity.dismissMyDialog(8620);
        if (result != null) {
            ArrayList list = (ArrayList)result;
            int size = list.size();
            if (size > 0) {
                // Exactly one hit is chosen directly; several hits hand the barcode back to the
                // barcode or serial flow according to searchType.
                if (size == 1) {
                    this.activity.chooseOneGoods(this.index, (PtypeEntity) list.get(0), this.barcode, this.searchType);
                } else if (this.searchType == 0) {
                    this.activity.scanBarcodeAddGoods(this.barcode);
                } else {
                    this.activity.scanBarcodeAddGoods_serial(this.barcode, this.index);
                }
            } else {
                // An empty list and a null result both show the same not-found message.
                DialogUtils.showToastLong(this.activity, R.string.barcode_unfind);
            }
        } else {
            DialogUtils.showToastLong(this.activity, R.string.barcode_unfind);
        }
    }

    protected void onPreExecute()
    {
        this.activity.showMyDialog(8620, this);
    }
}

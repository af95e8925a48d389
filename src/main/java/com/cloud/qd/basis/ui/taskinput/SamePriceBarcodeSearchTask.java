/*
 * Looks up products for a scanned code in the background and passes the result back to the
 * same-price activity. execute takes the code, a detail row index and a mode. Mode 0 searches by
 * barcode in the bill's warehouse; any other mode searches by serial number. A wait dialog with id
 * 8620 is shown before the search, and the same id dismisses it afterwards.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class SamePriceBarcodeSearchTask extends AsyncTask<Object, Object, Object>{
    private int index = 0;
    private String barcode = "";
    private int mode = 0;
    final Activity_samePrice activity;
    SamePriceBarcodeSearchTask(Activity_samePrice act){
        activity= act;
    }
    @Override
    protected Object doInBackground(Object... objects) {
        barcode = (String) objects[0];
        // Index and mode are parsed from their string form, so Integer and String arguments both
        // work.
        index = Integer.valueOf(objects[1] + "");
        mode = Integer.valueOf(objects[2] + "");
        PtypeDao dao = new PtypeDao(activity.app);
        List<PtypeEntity> list = null;

        if (mode == 0) {
            list = dao.GetPtypeEntityByBarcodeListforService(barcode, 0, 50, activity.dlyndxEntity.getKtypeid(), activity.dlyndxEntity.getKfullname());
        } else {
            Vector<BakDlyEntity> details = activity.dlyndxEntity.getDetails();
            // An index past the end of the detail list has no existing line. The serial search
            // then runs with an empty product id instead of that row's product id.
            if (index < details.size()) {
                list = dao.GetPtypeEntityListBySerial(barcode, 0, 50, details.elementAt(index).getPtypeId(), activity.dlyndxEntity.getKtypeid(), activity.dlyndxEntity.getKfullname());
            } else {
                list = dao.GetPtypeEntityListBySerial(barcode, 0, 50, "", activity.dlyndxEntity.getKtypeid(), activity.dlyndxEntity.getKfullname());
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(Object o) {
        activity.dismissMyDialog(8620);
        if (o != null) {
            // Assumes the DAO returned an ArrayList; any other List type would fail this cast.
            ArrayList<PtypeEntity> list = (ArrayList<PtypeEntity>) o;
            int size = list.size();
            if (size > 0) {
                // One match is applied to the row directly. Several matches go to the activity's
                // barcode or serial selection method, chosen by mode.
                if (size == 1) {
                    activity.chooseOneGoods(index, list.get(0), barcode, mode);
                } else {
                    if(mode == 0){
                        activity.scanBarcodeAddGoods(barcode);
                    }else{
                        activity.scanBarcodeAddGoods_serial(barcode, index);
                    }
                }
            } else {
                // Empty and null results show the same no-data toast.
                DialogUtils.showToastLong(activity, R.string.nodate);
            }
        } else {
            DialogUtils.showToastLong(activity, R.string.nodate);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(8620, SamePriceBarcodeSearchTask.this);
    }
}

/*
 * Looks up products for a scanned code in the background for the sell-change screen. It takes the
 * same barcode, row index and mode arguments and uses the same 8620 wait dialog as the same-price
 * search. Mode 0 calls GetPtypeEntityByBarcodeList; any other mode searches by serial.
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

class SellChangeBarcodeSearchTask extends AsyncTask<Object, Object, Object>{
    private int index = 0;
    private String barcode = "";
    private int mode = 0;
    final Activity_sellChangeDetail detail;
    SellChangeBarcodeSearchTask(Activity_sellChangeDetail act){
        detail= act;
    }
    @Override
    protected Object doInBackground(Object... objects) {
        barcode = (String) objects[0];
        index = Integer.valueOf(objects[1] + "");
        // Both numbers are parsed from their string form, so Integer and String arguments work.
        mode = Integer.valueOf(objects[2] + "");
        PtypeDao dao = new PtypeDao(detail.app);
        List<PtypeEntity> list = null;
        if (mode == 0) {
            list = dao.GetPtypeEntityByBarcodeList(barcode, 0, 50, detail.dlyndxEntity.getKtypeid(), detail.dlyndxEntity.getKfullname());
        } else {
            Vector<BakDlyEntity> details = detail.dlyndxEntity.getDetails();
            // An index past the last detail line means no existing row, so the serial search uses
            // an empty product id.
            if (index < details.size()) {
                list = dao.GetPtypeEntityListBySerial(barcode, 0, 50, details.elementAt(index).getPtypeId(), detail.dlyndxEntity.getKtypeid(), detail.dlyndxEntity.getKfullname());
            } else {
                list = dao.GetPtypeEntityListBySerial(barcode, 0, 50, "", detail.dlyndxEntity.getKtypeid(), detail.dlyndxEntity.getKfullname());
            }
        }
        return list;
    }
    @Override
    protected void onPostExecute(Object o) {
        detail.dismissMyDialog(8620);
        if (o != null) {
            // Relies on the DAO returning an ArrayList; any other List type fails this cast.
            ArrayList<PtypeEntity> list = (ArrayList<PtypeEntity>) o;
            int size = list.size();
            if (size > 0) {
                // A single match fills the row directly. Several matches go to the barcode or
                // serial selection method, chosen by mode.
                if (size == 1) {
                    detail.chooseOneGoods(index, list.get(0), barcode, mode);
                } else {
                    if(mode == 0){
                        detail.scanBarcodeAddGoods(barcode);
                    }else{
                        detail.scanBarcodeAddGoods_serial(barcode, index);
                    }
                }
            } else {
                DialogUtils.showToastLong(detail, R.string.nodate);
            }
        } else {
            // A null result gets the same no-data toast as an empty list.
            DialogUtils.showToastLong(detail, R.string.nodate);
        }
    }
    @Override
    protected void onPreExecute() {
        detail.showMyDialog(8620, SellChangeBarcodeSearchTask.this);
    }
}

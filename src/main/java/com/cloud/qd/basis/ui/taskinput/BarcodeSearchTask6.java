/*
 * Looks up goods by a scanned barcode on a worker thread and sends the outcome back to the order
 * screen. onPreExecute shows the screen's dialog with id 8620. doInBackground asks for up to 50
 * matches in the order's warehouse. onPostExecute closes that dialog before acting on the list.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;

class BarcodeSearchTask6 extends AsyncTask<Object, Object, Object> {

    final Activity_TaskInputOrderDetail detail;
    int requestCode = 0;
    private String barcode = "";

    BarcodeSearchTask6(final Activity_TaskInputOrderDetail taskInputOrderDetail) {
        this.detail = taskInputOrderDetail;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Both the barcode and the scan type are kept in fields because onPostExecute needs them
        // after the background step ends.
        barcode = (String) params[0];// 条码
        // Concatenating with "" accepts either an Integer or a numeric String, so 2 and "2" both
        // give 2.
        requestCode = Integer.valueOf("" + params[1]);// 扫描类型
        PtypeDao dao = new PtypeDao(detail.globalInfo);
        List<PtypeEntity> typeEntities = dao.GetPtypeEntityByBarcodeListforService(barcode, 0, 50,
                detail.order.getKtypeid(), detail.order.getKfullname());
        return typeEntities == null ? null : typeEntities;
    }

    @Override
    protected void onPostExecute(Object result) {
        detail.dismissMyDialog(8620);
        if (result != null) {
            ArrayList<PtypeEntity> goodsList = (ArrayList<PtypeEntity>) result;
            int len = goodsList.size();
            // A single match is chosen directly. Two or more go to scanBarcodeAddGoods with the
            // raw barcode. Zero matches, or a null result, show the empty-result toast.
            if (len > 0) {
                if (len == 1) {
                    detail.chooseOneGoods(requestCode, goodsList.get(0), barcode);
                } else {// 扫条码增加商品
                    detail.scanBarcodeAddGoods(barcode);
                }
            } else {
                DialogUtils.showToastLong(detail, R.string.searchResultNull);
            }
        } else {
            DialogUtils.showToastLong(detail, R.string.searchResultNull);
        }
    }

    @Override
    protected void onPreExecute() {
        detail.showMyDialog(8620, this);
    }
}

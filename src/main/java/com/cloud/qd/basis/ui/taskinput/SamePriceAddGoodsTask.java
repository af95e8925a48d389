/*
 * Adds or merges a list of products into the same-price bill in the background, while a horizontal
 * progress dialog reports each item. The mode field picks the path. Mode 1 merges each product
 * into the detail line with the same product id, or loads it as a new line if none matches; any
 * other value loads every product as new. Afterwards onPostExecute recalculates the bill,
 * refreshes the goods adapter and reapplies the discount before closing the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

class SamePriceAddGoodsTask extends AsyncTask<Object, Object, Object>{
    ProgressDialog progressDialog;
    /**
     * Used as the dialog maximum in onPreExecute and sent as the final progress step, so it needs
     * its value before execute.
     */
    int maxProgress=0;
    /**
     * Read in doInBackground, so it must be set before execute.
     */
    int mode=0;//0 增加数据  1 更新数据
    final Activity_samePrice activity;
    SamePriceAddGoodsTask(Activity_samePrice act){
        activity= act;
    }
    @Override
    protected Object doInBackground(Object... values) {
        // The first execute argument must be an ArrayList of PtypeEntity; the cast is unchecked.
        ArrayList<PtypeEntity> ptypeList=(ArrayList<PtypeEntity>)values[0];
        if(mode==1){
            for (int i = 0; i < ptypeList.size(); i++) {
                PtypeEntity ptypeEntity = ptypeList.get(i);
                publishProgress(i,"正在更新第"+(i+1)+"个商品："+ptypeEntity.getPfullname());
                Vector<BakDlyEntity> details = activity.dlyndxEntity.getDetails();
                boolean isAdd=false;
                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity bakDlyEntity = details.elementAt(j);
                    // Only the first line with a matching product id is updated, because the loop
                    // breaks right after it.
                    if (bakDlyEntity.getPtypeId().equals(ptypeEntity.getPtypeid())) {
                        isAdd=true;
                        bakDlyEntity.addSerial(ptypeEntity.getSerialNum());
                        // keep the larger quantity
                        if (bakDlyEntity.getQty() > ptypeEntity.getQtyTemp()) {
                            bakDlyEntity.setQty(bakDlyEntity.getQty());
                        } else {
                            bakDlyEntity.setQty(ptypeEntity.getQtyTemp());
                        }
                        // Strips the square brackets from the serials' string form, so "[A, B]" is
                        // stored as "A, B".
                        bakDlyEntity.setSerials(ptypeEntity.getSerials().toString().replace("[", "").replace("]", ""));
                        break;
                    }
                }

                if(isAdd==false){
                    // No line matched this product, so it is loaded as a new detail.
                    activity.loadData(ptypeEntity);
                }
            }
        }
        else{
            for (int i = 0; i < ptypeList.size(); i++) {
                PtypeEntity ptypeEntity = ptypeList.get(i);
                publishProgress(i,"正在增加第"+(i+1)+"个商品："+ptypeEntity.getPfullname());
                activity.loadData(ptypeEntity);
            }
        }
        publishProgress(maxProgress,"数据更新完毕");
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread once the whole batch is in, so totals, the list and the discount
        // reflect every item.
        activity.dlyndxEntity.calculate();
        activity.goodsAdapter.setViewData(activity.dlyndxEntity.getDetails());
        activity.discountChanged();
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog=new ProgressDialog(activity);
        progressDialog.setTitle("提示:");
        progressDialog.setMessage("正在更新数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMax(maxProgress);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if(!this.isCancelled()) {
            if (progressDialog != null) {
                progressDialog.setProgress((Integer) values[0]);
                progressDialog.setMessage(values[1].toString());
            }
        }
    }
}

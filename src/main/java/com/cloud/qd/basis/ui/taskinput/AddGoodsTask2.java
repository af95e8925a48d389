/*
 * Adds a list of goods entities to the activity's order off the UI thread while a horizontal
 * progress dialog counts through them. In mode 1 each entity is merged into the first order line
 * with the same ptype id: that line takes the larger quantity and the entity's serials, and only
 * unmatched entities go through the activity's loadData. In any other mode every entity goes
 * through loadData. Afterwards onPostExecute recalculates the order, refreshes the goods adapter
 * and the discount, then closes the dialog. The fields max and mode are read only once the task
 * runs, so they take effect only if assigned before execute.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

class AddGoodsTask2 extends AsyncTask<Object, Object, Object>
{
    final Activity_sellDetail activity;
    ProgressDialog progressDialog;
    /**
     * Bound of the progress bar, and also the value sent with the final completion update; at the
     * default 0 the bar starts and ends at zero.
     */
    int max = 0;
    /**
     * 1 selects merging into existing lines; any other value sends every entity through loadData.
     */
    int mode = 0;

    AddGoodsTask2(Activity_sellDetail activity)
    {
        this.activity = activity;
    }

    protected Object doInBackground(Object... params)
    {
        // params[0] must be an ArrayList of PtypeEntity; anything else fails here with an
        // exception.
        ArrayList<PtypeEntity> list = (ArrayList)params[0];
        if (this.mode == 1) {
            for (int j = 0; j < list.size(); j++) {
                PtypeEntity ptypeEntity = (PtypeEntity) list.get(j);
                // The progress value is the zero-based index, while the message shows the
                // one-based position and the item's full name.
                publishProgress(j, "正在更新第" + (j + 1) + "个商品：" + ptypeEntity.getPfullname());

                Vector<BakDlyEntity> details = this.activity.order.getDetails();

                boolean found = false;
                // The scan stops at the first line whose ptype id matches, so at most one line per
                // entity is merged.
                for (int k = 0; k < details.size(); k++) {
                    BakDlyEntity bakDlyEntity = details.elementAt(k);
                    if (bakDlyEntity.getPtypeId().equals(ptypeEntity.getPtypeid())) {
                        found = true;
                        bakDlyEntity.addSerial(ptypeEntity.getSerialNum());
                        double qty;

                        double d1 = bakDlyEntity.getQty();
                        double d2 = ptypeEntity.getQtyTemp();
                        // The result is the larger of the two quantities: a line quantity of 3
                        // with an incoming 5 gives 5, and a line quantity of 7 with an incoming 5
                        // keeps 7.
                        if (d1 == d2) {
                            qty = ptypeEntity.getQtyTemp();
                        } else {
                            if (bakDlyEntity.getQty() > ptypeEntity.getQtyTemp()) {
                                qty = bakDlyEntity.getQty();
                            } else
                                qty = ptypeEntity.getQtyTemp();
                        }
                        bakDlyEntity.setQty(qty);
                        // Stripping the brackets turns a collection string such as "[A, B]" into
                        // "A, B".
                        bakDlyEntity.setSerials(ptypeEntity.getSerials().toString().replace("[", "").replace("]", ""));
                        break;
                    }
                }
                // An entity with no matching line is added through the activity instead.
                if (!found)
                    this.activity.loadData(ptypeEntity);
            }

        } else {
            for (int i = 0; i < list.size(); i++) {
                PtypeEntity ptypeEntity = list.get(i);
                publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + ptypeEntity.getPfullname());

                this.activity.loadData(ptypeEntity);
            }

        }
        // The final update moves the bar to max and replaces the message with the completion text.
        publishProgress(this.max, "数据更新完毕");
        return null;
    }

    protected void onPostExecute(Object result)
    {
        // Totals are recalculated before the adapter refresh, so the list and the discount show
        // the merged quantities.
        this.activity.order.calculate();
        this.activity.goodsAdapter.setViewData(this.activity.order.getDetails());
        this.activity.discountChanged();
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
    }

    protected void onPreExecute()
    {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setTitle("提示:");
        this.progressDialog.setMessage("正在更新数据...");
        // The numeric progress below needs the horizontal style.
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setProgress(0);
        this.progressDialog.setMax(this.max);
        this.progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot close the dialog while items are being added.
        this.progressDialog.setCancelable(false);
        if (this.progressDialog.isShowing())
            this.progressDialog.dismiss();
        this.progressDialog.show();
    }

    protected void onProgressUpdate(Object[] params)
    {
        // Updates are ignored after cancellation or when no dialog exists; params[0] must be an
        // Integer and params[1] non-null.
        if ((!isCancelled()) && (this.progressDialog != null)) {
            this.progressDialog.setProgress(((Integer)params[0]).intValue());
            this.progressDialog.setMessage(params[1].toString());
        }
    }
}

/*
 * Opens the editor flow for a tapped goods row by starting a GoodsImageTask for it.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_SearchGoods selectGoodsActivity;

    GoodsItemClickListener(Activity_SearchGoods activity_searchgoods) {
        selectGoodsActivity = activity_searchgoods;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The click position is used directly as an index into the activity's dataList, so the
        // list rows must line up with that vector.
        new GoodsImageTask(selectGoodsActivity).execute(new Object[]{selectGoodsActivity.dataList.elementAt(position)});
    }
}

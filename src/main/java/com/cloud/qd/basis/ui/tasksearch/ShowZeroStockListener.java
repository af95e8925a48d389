/*
 * Sets whether zero-stock goods are included in the stock search condition that StockLoadTask
 * reads.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;

class ShowZeroStockListener implements AdapterView.OnItemSelectedListener {
    final Activity_selectStock selectStockActivity;

    ShowZeroStockListener(Activity_selectStock activity_selectstock) {
        selectStockActivity = activity_selectstock;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Only spinner position 0 turns zero stock on; every other position turns it off.
        if (position == 0) {
            selectStockActivity.searchCondition.setShow_zero(true);
        } else {
            selectStockActivity.searchCondition.setShow_zero(false);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

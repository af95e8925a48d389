/*
 * Copies the receive/pay type chosen in a spinner into the activity's selectedIndex, which
 * BtypeSearchTask passes to the business-unit search.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;

class ReceivePayTypeListener implements AdapterView.OnItemSelectedListener {
    final Activity_selectReceivePay selectReceivePayActivity;

    ReceivePayTypeListener(Activity_selectReceivePay activity_selectreceivepay) {
        selectReceivePayActivity = activity_selectreceivepay;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Positions 0, 1 and 2 map to the same index; any other position leaves selectedIndex
        // unchanged.
        switch (position) {
            case 0:
                selectReceivePayActivity.selectedIndex = 0;
                return;
            case 1:
                selectReceivePayActivity.selectedIndex = 1;
                return;
            case 2:
                selectReceivePayActivity.selectedIndex = 2;
                return;
            default:
                return;
        }
    }

    /**
     * Clearing the selection keeps the previous selectedIndex.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

/*
 * Handles the buttons of a dialog about one goods row. BUTTON_NEUTRAL (-3) only closes the dialog.
 * BUTTON_POSITIVE (-1) marks the row at index as ignored in the activity's adapter, then saves.
 * Any other button does nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class GoodsIgnoreClickListener implements DialogInterface.OnClickListener {
    final Activity_TaskInputDetail detailActivity;

    private final int index;

    GoodsIgnoreClickListener(Activity_TaskInputDetail detailActivity, int mark) {
        this.detailActivity = detailActivity;
        this.index = mark;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -3:
                dialog.dismiss();
                break;
            case -1:
                detailActivity.goodsAdapter.setGoodsIgnore(index);

                detailActivity.saveData();
                break;
        }
    }
}

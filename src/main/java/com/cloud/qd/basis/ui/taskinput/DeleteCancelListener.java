/*
 * Negative-button handler for the confirmation dialog built by GoodsListAdapter.deleteGoods; it
 * only closes the dialog and leaves every row in place.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{
    final GoodsListAdapter adapter;
    DeleteCancelListener(GoodsListAdapter adapter)
    {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


};

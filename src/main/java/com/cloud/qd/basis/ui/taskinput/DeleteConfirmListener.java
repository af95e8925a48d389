/*
 * Positive-button handler for the delete confirmation dialog. It forwards the row's delete button
 * to the adapter's activity, then also forwards the ListView if the adapter holds no rows after
 * that call.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final GoodsListAdapter adapter;
    private final View view;
    DeleteConfirmListener(GoodsListAdapter adapter,View view)
    {
        this.adapter = adapter;
        this.view = view;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.activity.onListener(view);
        if(adapter.entities.size()<=0){
            adapter.activity.onListener(adapter.listView);
        }
    }
};

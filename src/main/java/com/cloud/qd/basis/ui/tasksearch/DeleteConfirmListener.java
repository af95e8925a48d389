/*
 * Dialog button handler that deletes the stock-check bill at a stored list position, reruns the
 * search only when the delete succeeds, and then broadcasts the task input and task search actions
 * and closes the dialog.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final Activity_selectCheck activity;
	/**
	 * Index into activity.stockCheckList, fixed when the dialog was built; it must still point at
	 * the same bill when the button is pressed.
	 */
	private final int position;

    DeleteConfirmListener(Activity_selectCheck activity, int position) {
		this.activity = activity;
    	this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
		if (new StockCheckDao(activity.app)
				.deleteStockCheckEntity((StockCheckEntity) activity.stockCheckList
						.elementAt(position))) {
			activity.searchCheck();
		}
		activity.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
		activity.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
		dialog.dismiss();
	}
}

/*
 * Deletes the order at a fixed list position through DlyNdxOrderDao and re-runs the activity's
 * search only if the delete succeeded. It then broadcasts both the task-input and task-search
 * actions whether or not the delete worked, and closes the dialog.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

class DeleteOrderClickListener implements android.content.DialogInterface.OnClickListener {

	final Activity_selectOrder activity;
	private final int position;
	
	DeleteOrderClickListener(Activity_selectOrder orderActivity,int position1){
		this.activity = orderActivity;
		this.position = position1;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// position must still index the intended entity in orderEntities when the button is
		// pressed.
		boolean b = new DlyNdxOrderDao(
				this.activity.appContext).deleteDlyndxOrder(
						(DlyNdxOrderEntity) this.activity.orderEntities
						.elementAt(this.position));
		if (b) {
			this.activity.searchOrder();
		}
		Intent it = new Intent(
				BroadcastRegistrar.taskInputAction);
		this.activity.sendBroadcast(it);
		
		it = new Intent(
				BroadcastRegistrar.taskSearchAction);
		this.activity.sendBroadcast(it);
		dialog.dismiss();

	}

}

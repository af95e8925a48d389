/*
 * Dialog button handler that deletes the goods row at a stored position in the activity,
 * broadcasts the task-input and task-search actions, then closes the dialog.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

class DeleteGoodsListener implements DialogInterface.OnClickListener {
	private final int	position;
	final Activity_selectHangOrder activity;
	
	DeleteGoodsListener(Activity_selectHangOrder activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position is fixed when the listener is built, so it must still index the intended
		// row when the button is pressed.
		activity.deleteGoods(position);
		activity.sendBroadcast( new Intent(BroadcastRegistrar.taskInputAction));
		activity.sendBroadcast( new Intent(BroadcastRegistrar.taskSearchAction));
		dialog.dismiss();
	}

}

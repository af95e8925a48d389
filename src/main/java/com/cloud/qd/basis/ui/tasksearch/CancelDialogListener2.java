/*
 * Click handler that only dismisses operatePopup on the Activity_selectHangOrder it was built
 * with, without printing or deleting anything.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class CancelDialogListener2 implements View.OnClickListener {
	final Activity_selectHangOrder hangOrderActivity;

	CancelDialogListener2(Activity_selectHangOrder order) {
		hangOrderActivity = order;
	}

	@Override
	public void onClick(View v) {
		hangOrderActivity.operatePopup.dismiss();
	}

}

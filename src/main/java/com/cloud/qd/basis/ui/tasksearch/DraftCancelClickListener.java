/*
 * Closes the draft activity's operatePopup on click and does nothing else.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DraftCancelClickListener implements View.OnClickListener {

	final Activity_selectDraft activity;

	DraftCancelClickListener(Activity_selectDraft act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.operatePopup.dismiss();
	}
}

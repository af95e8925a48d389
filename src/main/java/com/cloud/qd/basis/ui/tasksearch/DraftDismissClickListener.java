/*
 * Dismisses the draft activity's operatePopup when clicked, with no other effect.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DraftDismissClickListener implements View.OnClickListener {
	
	final Activity_selectDraft activity;

	DraftDismissClickListener(Activity_selectDraft obj) {
		activity = obj;
	}

	@Override
	public void onClick(View v) {
		activity.operatePopup.dismiss();
	}
}

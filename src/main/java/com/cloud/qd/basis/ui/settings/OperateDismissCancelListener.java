/*
 * Click handler that closes the operate-settings confirm popup.
 */
package com.cloud.qd.basis.ui.settings;

import android.view.View;

class OperateDismissCancelListener implements View.OnClickListener {

	final ActivityOperateSettings activity;
	OperateDismissCancelListener(ActivityOperateSettings activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.confirmPopup.dismiss();
	}
}

/*
 * Saves the report's column configuration when the dialog button is pressed. It hides the config
 * panel and asks the activity to build configParams for the current config index. It then stores
 * them through reportConfigLoader and shows a toast for success or failure.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.view.View;

import com.cloud.qd.basis.android.widget.LongToast;

class SaveConfigListener implements DialogInterface.OnClickListener{

	final Activity_search_report activity;
	SaveConfigListener(Activity_search_report activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no column selected it returns at once: the panel stays open and no toast is shown.
		if (activity.selectedIds.size() == 0) {
			return;
		}
		activity.configContainer.setVisibility(View.GONE);
		activity.getConfig(activity.configIndex);
		LongToast longToast = LongToast.getInstance(activity);
		if (activity.configParams != null) {
			boolean flag = activity.reportConfigLoader.updateReportConfig(activity.configParams);
			// Cleared after the attempt, so the next save must build its params again.
			activity.configParams = null;
			if (flag)
				longToast.setText("保存配置成功");
			else
				longToast.setText("保存配置失败");
		} else {
			longToast.setText("保存配置失败");
		}
		longToast.show();
	}
}

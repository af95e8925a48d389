/*
 * Handles the print dialog's buttons for Activity_TaskInputDetail. The positive button picks a
 * print path from a saved preference, and the activity is finished after any button.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;

/**
 * 打印对话框的点击事件
 * 
 */
class TaskInputPrintDialogListener implements DialogInterface.OnClickListener {
	final Activity_TaskInputDetail activity;

	TaskInputPrintDialogListener(Activity_TaskInputDetail activity_TaskInputDetail) {
		this.activity = activity_TaskInputDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: { /* 点击确认 */
			SharedPreferences sp = activity.app.getContext()
					.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
			// printway defaults to 0: Bluetooth ESC printing, passing the whole entity. Any other
			// value opens draft selection, passing only the entity number as "id".
			int printway = sp.getInt("printway", 0);
			if (printway == 0) {
				Intent pintIntent = new Intent(activity,
						BlueToothESCActivity.class);
				pintIntent.putExtra("DlyndxEntity",activity.entity);
				activity.startActivity(pintIntent);
			} else {
				Intent pintIntent = new Intent(activity,
						Activity_selectDraft.class);
				pintIntent.putExtra("id", activity.entity.getNumber());
				activity.startActivity(pintIntent);
			}
			break;
		}
		case DialogInterface.BUTTON_NEUTRAL: /* 点击中间按钮 */
			dialog.dismiss();
			break;
		}
		// Runs for every button, including the negative one, so the detail screen always closes
		// after the dialog.
		activity.finish();
	}

}

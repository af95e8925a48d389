/*
 * Answers the print prompt. The positive button reads the saved print way from private shared
 * preferences and starts either the Bluetooth ESC print screen, given the whole receipt, or a
 * draft-selection screen, given the receipt number.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;

// 问询是否打印单据监听器
class ReceiptPrintDialogListener implements DialogInterface.OnClickListener {
	final  Activity_receiptDoc receiptDoc;

	ReceiptPrintDialogListener(final Activity_receiptDoc thisDoc) {
		receiptDoc = thisDoc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// ----------------打印单据点击动作-----------------
				SharedPreferences mConfigSharedPreferences1 = receiptDoc.context.getContext()
						.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
				// A missing key reads as 0, so Bluetooth printing is the default; any other value
				// opens the draft screen.
				int printWay = mConfigSharedPreferences1.getInt("printway", 0);
				if (printWay == 0) {
					// 蓝牙打印
					Intent intent = new Intent(receiptDoc, BlueToothESCActivity.class);
					intent.putExtra("DlyndxEntity", receiptDoc.receipt);
					receiptDoc.startActivity(intent);
				} else
				// 其他打印方式
				{
					// 按单据编号选择打印
					Intent intent = new Intent(receiptDoc, Activity_selectDraft.class);
					intent.putExtra("id", receiptDoc.receipt.getNumber());
					receiptDoc.startActivity(intent);
				}
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				// ----------------不打印取消按钮动作-----------------
				dialog.dismiss();
				break;
			default:
				break;
		}
		// Runs after the switch for every button, so the receipt screen closes whether or not
		// printing was started.
		receiptDoc.finish();
	}
}

/*
 * Print prompt handler for the stock check table. The positive button opens a printing screen
 * chosen by a stored setting, the neutral one dismisses, and every button ends by finishing the
 * table screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectCheck;

class PrintChoiceListener implements DialogInterface.OnClickListener {
	final Activity_checkTable outer;

	PrintChoiceListener(Activity_checkTable outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			SharedPreferences sp = outer.app.getContext()
					.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
			// printway defaults to 0 when never stored, which picks Bluetooth printing of the
			// whole stockCheck. Any other value opens Activity_selectCheck with just its number.
			int printway = sp.getInt("printway", 0);
			if (printway == 0) {
				Intent intent1 = new Intent(outer,
						BlueToothESCActivity.class);// 打印票据
				intent1.putExtra("StockCheckEntity",
						outer.stockCheck);
				outer.startActivity(intent1);
			} else {
				Intent intent = new Intent(outer,
						Activity_selectCheck.class);
				intent.putExtra("id", outer.stockCheck.getNumber());
				outer.startActivity(intent);
			}
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
		outer.finish();
	}
}

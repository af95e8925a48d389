/*
 * Handles the print prompt of Activity_rejectgoods_sell. The positive button reads the print mode
 * from shared preferences, then either opens Bluetooth printing with the whole document or opens
 * the draft or held-order view by document number. Every button then closes the screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectHangOrder;

class PrintChoiceListener3 implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_sell activity;
	PrintChoiceListener3(Activity_rejectgoods_sell activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				SharedPreferences sharedPreferences = activity.application.getContext().getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
				int printway = sharedPreferences.getInt("printway", 0);
				// Mode 0, which is also the default when nothing is stored, prints over Bluetooth;
				// any other value opens the document view instead.
				if(printway == 0){
					Intent intent =new Intent(activity, BlueToothESCActivity.class);
					intent.putExtra("DlyndxEntity", activity.dlyndx);
					activity.startActivity(intent);
				}else{
					if(activity.dlyndx.getIsHang() == 0){//草稿
						Intent intent =new Intent(activity, Activity_selectDraft.class);
						intent.putExtra("id", activity.dlyndx.getNumber());
						activity.startActivity(intent);
					}else{//挂单
						Intent intent =new Intent(activity, Activity_selectHangOrder.class);
						intent.putExtra("id", activity.dlyndx.getNumber());
						activity.startActivity(intent);
					}
				}
				break;
			case DialogInterface.BUTTON_NEUTRAL :
				dialog.dismiss();
			default : 
				break;
		}
		// Runs after any button, so the screen closes even when printing is declined.
		activity.finish();
	}
}

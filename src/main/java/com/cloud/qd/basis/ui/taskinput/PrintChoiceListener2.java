/*
 * Handles the print prompt shown after a reject document is saved. On the positive button it reads
 * "printway" from the "onesunsoft" shared preferences. The value 0, which is also the default,
 * opens Bluetooth ESC printing with the document; any other value opens the draft or hang-order
 * view by document number. The activity finishes after every button.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectHangOrder;

/**
 * 退货单保存后的打印提示：确定按打印方式打印，之后关闭页面
 */
class PrintChoiceListener2 implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_input activity;
	PrintChoiceListener2(Activity_rejectgoods_input activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				SharedPreferences sharedPreferences = activity.application.getContext().getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
				// A missing key gives 0, so Bluetooth printing is the default path.
				int printway = sharedPreferences.getInt("printway", 0);
				if(printway == 0){
					Intent intent =new Intent(activity, BlueToothESCActivity.class);
					intent.putExtra("DlyndxEntity", activity.dlyndxEntity);
					activity.startActivity(intent);
				}else{
					if(activity.dlyndxEntity.getIsHang() == 0){//草稿
						Intent intent =new Intent(activity, Activity_selectDraft.class);
						intent.putExtra("id", activity.dlyndxEntity.getNumber());
						activity.startActivity(intent);
					}else{//挂单
						Intent intent =new Intent(activity, Activity_selectHangOrder.class);
						intent.putExtra("id", activity.dlyndxEntity.getNumber());
						activity.startActivity(intent);
					}
				}
				break;
			case DialogInterface.BUTTON_NEUTRAL :
				dialog.dismiss();
			// Neutral dismisses and then falls through to default; both paths reach finish.
			default : 
				break;
		}
		// finish runs right after startActivity, so the form closes while the print screen opens.
		activity.finish();
	}
}

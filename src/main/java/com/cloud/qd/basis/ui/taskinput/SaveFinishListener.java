/*
 * Handles the print prompt shown after a successful save. The neutral button only closes the
 * dialog. The positive button reads printway from the app's private preferences; 0, which is also
 * the default when the value is unset, opens BlueToothESCActivity with the whole order, and any
 * other value opens Activity_selectOrder with the order number. The activity finishes after the
 * switch for every button, so the save screen also closes after a neutral click.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectOrder;

/**
 * @ClassName: SaveFinishListener  
 * @Description: 保存成功打印提示的监听器。
 */
class SaveFinishListener implements DialogInterface.OnClickListener  
{
	final Activity_sellOrderDetail activity;	
	SaveFinishListener   (Activity_sellOrderDetail activity)
	{
		this.activity =activity;
	}
	@Override
	public void onClick(DialogInterface dlg, int which) {
		switch(which)
		{	
			case DialogInterface.BUTTON_NEUTRAL:
				dlg.dismiss();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				SharedPreferences sharedPreferences = activity.app.getContext().getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
				int printway = sharedPreferences.getInt("printway", 0);
				if(printway==0)
				{
				Intent intent= new Intent(activity,BlueToothESCActivity.class);
				intent.putExtra("DlyNdxOrderEntity", activity.orderEntity);//传递单据信息
				activity.startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(activity, Activity_selectOrder.class);
					intent.putExtra("id",activity.orderEntity.getNumber());
					activity.startActivity(intent);
				}
				break;
			default:
				break;
		}
		activity.finish();
	}
};

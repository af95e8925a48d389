/*
 * Turns message codes into actions on MainActivityGroup. Code 1 opens Activity_TaskProgress with
 * start_sync set to true. Codes 101 and 102 show the activity's managed dialog with that same id,
 * and any other code is ignored.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

class MainHandler extends Handler{
	final MainActivityGroup activity;
	MainHandler(MainActivityGroup activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	Intent syncInfo = new Intent(activity,Activity_TaskProgress.class);
			syncInfo.putExtra("start_sync", true);
			activity.startActivity(syncInfo);
             break;
        case 101:
        	activity.showDialog(101);
        	break;
        case 102:
        	activity.showDialog(102);
        	break;
        }
	}



}

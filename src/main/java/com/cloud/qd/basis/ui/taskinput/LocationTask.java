/*
 * Runs one location attempt for the check-in screen. onPreExecute sets the GPS polling to 2000 and
 * shows dialog 8620, and doInBackground loops until the GPS manager reports a fix. onPostExecute
 * then sets polling to 600000, passes the outcome to a new CheckInHandler and closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.gps.Gpsmanager;

/**
 * 获取地址信息的异步任务
 */
class LocationTask extends AsyncTask<Object, Object, Object> {
	final Activity_checkIn outer;

	LocationTask(Activity_checkIn outer) {
		this.outer = outer;
	}

	/*签到：选定单位后开始定位，定位结果交给CheckInHandler保存*/
	void getLocation(View edit, MobileCheckInEntity entity, Gpsmanager.LocationEnity position, Long userID, MyApplication app, Activity_checkIn activity) {
		// Goes through LocationTaskStarter, so no task starts unless a unit id is set.
		new LocationTaskStarter(activity).onClick(edit);
	}

	/*签退：重新定位后由CheckInHandler完成签到记录*/
	void checkout(MyApplication app, MobileCheckInEntity entity, Gpsmanager.LocationEnity position, Activity_checkIn activity) {
		// Unlike getLocation, this starts a task with no unit id check. A fresh instance is needed
		// because an AsyncTask can execute only once.
		activity.taskHelper = new LocationTask(activity);
		activity.taskHelper.execute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		while (!outer.app.gpsManager.isLocal()) {
			;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = new Message();
		if (outer.app.gpsManager.isLocal()) {
			msg.what = 2;
		} else {
			msg.what = 1;
		}
		outer.getLocation(600000);
		new CheckInHandler(outer).sendMessage(msg);
		outer.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		outer.getLocation(2000);// 每2秒获取一次GPS的位置
		outer.showMyDialog(8620, this);
	}

}

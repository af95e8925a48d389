package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.os.Message;

/**
 * 获取地址信息的异步任务
 */
class LocationTask extends AsyncTask<Object, Object, Object> {
	final Activity_checkIn outer;

	LocationTask(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The background thread stays here until the GPS manager reports a fix.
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
		// GPS polling slows from 2000 to 600000, which is ten minutes on the same scale.
		outer.getLocation(600000);
		outer.handler.sendMessage(msg);
		outer.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		outer.getLocation(2000);// 每2秒获取一次GPS的位置
		// The dialog ID 8620 must match the one dismissed in onPostExecute.
		outer.showMyDialog(8620, this);
	}

}

/*
 * Handles check-in messages. LocationTask sends what 2 when a fix exists and 1 otherwise. Message
 * 2 copies the fix and the user id into the check-in entity and saves it, 1 reports failure, and 3
 * and 4 only show toasts.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.ui.gps.Gpsmanager;

/**
 * 签到消息处理类
 */
@SuppressLint("HandlerLeak")
class CheckInHandler extends Handler {
	final Activity_checkIn outer;

	CheckInHandler(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			outer.setCheckResult(false);
			break;
		case 2:
			// 定位成功，保存签到位置信息
			Gpsmanager.LocationEnity locationEnity = outer.app.gpsManager.location;
			double longitude = locationEnity.getLng();
			double latitude = locationEnity.getLat();
			String addressDesc = locationEnity.getAddresDes();
			outer.checkInEntity.setCheckIn_Lat(latitude);
			outer.checkInEntity.setCheckIn_Lng(longitude);
			outer.checkInEntity.setAddressDesc(addressDesc);
			outer.checkInEntity.setOperaterID(outer.app.getStaticUserInfo()
					.getUserid());
			outer.checkInEntity.getNotes();

			MobileCheckInDao checkInDao = new MobileCheckInDao(outer.app);
			boolean result = false;
			// State 0 is a new check-in, which gets a fresh GUID and is inserted. State 1
			// completes an existing record. Any other state saves nothing and leaves
			// setCheckResult uncalled.
			switch (outer.checkInEntity.getState()) {
			case 0:
				outer.checkInEntity.setCheckInID(new GuidZG().toString());
				result = checkInDao.insertMobileCheckIn(outer.checkInEntity);
				outer.setCheckResult(result);
				break;
			case 1:
				result = checkInDao.completeCheckIn(outer.checkInEntity);
				outer.setCheckResult(result);
				break;
			default:
				break;
			}
			break;
		case 3:
			DialogUtil.showToasShort(outer, R.string.checkIn_noImg);
			break;
		case 4:
			DialogUtil.showToasShort(outer, R.string.checkIn_noNote);
			break;
		default:
			break;
		}
	}
}

/*
 * Main-thread handler for the history page. Message 0 shows the MessageInfo text as a toast, 1001
 * loads a query result into the list, and 1002 opens a loaded document. Both 1001 and 1002 first
 * check MessageInfo's type, and on anything other than 0 they send message 0 through
 * activity.handler.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.ReportHistoryEntity;

import java.util.ArrayList;

class HistoryHandler extends Handler {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;
	
	/**
	 * 构造函数。
	 * @param activity : 活动对象。
	 */
	HistoryHandler(final Activity_selectHistory activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 提示错误信息。
			String errorString = MessageInfo.getInstance().getContentString(activity.app);
			DialogUtils.showToasShort(activity, errorString);
			break;
		case 1001:
			// 查询历史数据成功。
			MessageInfo info1 = MessageInfo.getInstance();
			if (info1.getMessageType() == 0) {
				ArrayList<ReportHistoryEntity> result = (ArrayList<ReportHistoryEntity>) info1.getTag();
				// An empty result shows a notice but still clears the list, so the old rows
				// disappear.
				if (result != null && result.size() == 0) {
					DialogUtils.showToasShort(activity, R.string.searchResultNull);
				}
				// The list is refilled in place and then passed to the adapter, whose setData
				// copies it and refreshes the view.
				activity.historyList.clear();
				activity.historyList.addAll(result);
				activity.resultAdapter.setData(activity.historyList);
			} else {
				activity.handler.sendEmptyMessage(0);
			}
			break;
		case 1002:
			// 加载明细数据。
			MessageInfo info2 = MessageInfo.getInstance();
			if (info2.getMessageType() == 0) {
				activity.gotoView(info2.getTag());
			} else {
				activity.handler.sendEmptyMessage(0);
			}
			break;
		default:
			break;
		}
	}
}

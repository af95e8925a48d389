/*
 * Main-thread message dispatcher for the activity. It shows toasts for status messages, refreshes
 * and scrolls the upload state list, and on an audit reply either reports an error or marks the
 * document approved, broadcasts it, and closes the activity.
 */
package com.cloud.qd.basis.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.MessageInfo;

class MessageHandler extends Handler {
	final BaseActivity activity;

	MessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 0:
			String str = MessageInfo.getInstance().getContentString(
					activity.dataHelper);
			DialogUtils.showToasShort(activity, str);
			break;
		// Case -1 copies uploadStates into the adapter and scrolls so the newest row, at index
		// getCount() - 1, is visible.
		case -1:
			activity.stateAdapter.setData(activity.uploadStates);
			activity.stateAdapter.notifyDataSetChanged();
			// On SDK 10 and above the list scrolls smoothly; on older versions it jumps straight
			// to the row.
			if (Build.VERSION.SDK_INT >= 10) {
				activity.stateListView.smoothScrollToPosition(activity.stateListView
						.getCount() - 1);
			} else {
				activity.stateListView
						.setSelection(activity.stateListView
								.getCount() - 1);
			}
			break;
		case 1:
		case 2:
			// A message type of 1 is routed to case 0, which toasts the error text. Any other type
			// is treated as approval, and the toast reads "title:billCode" followed by the
			// approved note.
			if (MessageInfo.getInstance().getMessageType() == 1) {
				activity.handler.sendEmptyMessage(0);
			} else {
				String msg1 = "";
				msg1 += (activity.document.getDoc_title(activity.dataHelper));
				msg1 += ":";
				msg1 += (activity.document.getBillCode());
				msg1 += ("已经审批！");

				DialogUtils.showToasShort(activity, msg1);

				// The document is marked audited before it is put into the broadcast, so receivers
				// get it with the flag already set.
				activity.document.setAudit(true);

				Intent intent = new Intent(
						"com.cloud.qd.basis.ui.taskinput.Activity_WaitForCheck");
				intent.putExtra("DocumentEntity",
						activity.document);
				activity.sendBroadcast(intent);

				activity.finish();
			}
			break;
		}
	}
}

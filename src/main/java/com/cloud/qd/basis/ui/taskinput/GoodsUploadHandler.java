/*
 * Reacts to upload messages on the thread whose looper created it. Message 1 either shows the
 * error text from the shared MessageInfo singleton or starts DataUpdateTask. Message 5 closes the
 * progress dialog and returns the saved goods.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.datainfo.MessageInfo;

/**
 * Activity_editGoods 的消息：1 商品上传结束（出错则提示，成功则更新本地数据），5 本地数据更新完毕（返回保存后的商品）。
 */
class GoodsUploadHandler extends Handler {
	final Activity_editGoods activity;

	GoodsUploadHandler(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message type 1 means an error; on the other path the progress dialog stays open, so
			// only message 5 dismisses it.
			if (MessageInfo.getInstance().getMessageType() == 1) {
				activity.progressDialog.dismiss();
				activity.showDialog(MessageInfo.getInstance().getContentString(activity.app));
			} else {
				new DataUpdateTask(activity).execute();
			}
			break;
		case 5:
			activity.progressDialog.dismiss();
			activity.resultOK();
			break;
		}
	}
}

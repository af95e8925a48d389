/*
 * Handles the results of the serial-number check on the operate-settings activity's handler.
 * Message 1 is sent by SerialConfirmTask when its request finishes. The handler reads the shared
 * MessageInfo singleton and shows either the confirm result or a toast.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.ConfirmResultEntity;

class OperateSettingsHandler extends Handler {

	final ActivityOperateSettings activity;
	
	OperateSettingsHandler(ActivityOperateSettings settings) {
		super();
		this.activity=settings;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MessageInfo messageInfo;
		String message;
		switch (msg.what) {
		case 1:
			messageInfo = MessageInfo.getInstance();
			
			// Message type 1 is passed on as message 0, which shows the stored message text. Any
			// other type treats the tag as a ConfirmResultEntity.
			if(messageInfo.getMessageType()==1)
				activity.handler.sendEmptyMessage(0);
			else{
				//获取业务数据
				ConfirmResultEntity entity = (ConfirmResultEntity) messageInfo.getTag();
				activity.showConfirmResult(activity.serialNumberEdit, entity);
				
			}
			break;
		case 0:
			message=MessageInfo.getInstance().getContentString(activity.app);
			// A data-parse-error text is replaced by a message saying the serial number does not
			// exist and failed validation. Any other text is shown unchanged.
			if(message.equals("数据解析错误！")){
				message="不存在该序列号，验证不通过！";
			}
			DialogUtil.showToasShort(activity, message);
			break;
		default:
			break;
		}
	}
}

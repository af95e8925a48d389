/*
 * Builds and immediately shows a prompt asking whether to upload. The positive and neutral buttons
 * get the sure and cancel labels and share the given listener.
 */
package com.cloud.view.basis.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;

/**
 * 保存后询问是否上传：确定、取消都交给 listener（确定上传，取消不上传）
 */
public class ActionDialog {
	public ActionDialog(Context context, DialogInterface.OnClickListener listene) {
		Dialog dialog = DialogUtils.creatDialog(context, R.string.prompt, R.string.ask_upload);
		DialogUtils.addDialogButtons(dialog, new int[] { Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL },
				new int[] { R.string.bname_sure, R.string.bname_cancel }, listene);
		dialog.show();
	}
}

package com.cloud.view.basis.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cloud.qd.basis.common.dialog.DialogUtils;

public class ConfirmDialogA {
	//context:当前所在场景
	//listene:按钮点击监听
	public ConfirmDialogA(Context context,DialogInterface.OnClickListener listene){
		// Building the object shows the dialog at once; the caller keeps no handle to it.
		Dialog dialog = DialogUtils.creatDialog(context, 2131165475, 2131165701);
		// Both the positive and the neutral buttons report to the same listener, so it must check
		// which button was pressed.
		DialogUtils.addDialogButtons(dialog, new int[]{Dialog.BUTTON_POSITIVE,Dialog.BUTTON_NEUTRAL}, new int[]{2131165687, 2131165690}, listene);
		dialog.show();
	}
	
}

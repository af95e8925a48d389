/*
 * Builds a dialog with the prompt title and the exit_nosave_warn message, then shows it during
 * construction.
 */
package com.cloud.view.basis.util;

import com.cloud.qd.basis.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cloud.qd.basis.common.dialog.DialogUtils;

public class ConfirmDialogA {
	//context:当前所在场景
	//listene:按钮点击监听
	public ConfirmDialogA(Context context,DialogInterface.OnClickListener listene){
		Dialog dialog = DialogUtils.creatDialog(context, R.string.prompt, R.string.exit_nosave_warn);
		// Cancel uses BUTTON_NEUTRAL, not BUTTON_NEGATIVE, so the listener must check for that
		// code.
		DialogUtils.addDialogButtons(dialog, new int[]{Dialog.BUTTON_POSITIVE,Dialog.BUTTON_NEUTRAL}, new int[]{R.string.bname_sure, R.string.bname_cancel}, listene);
		// No reference to the dialog is kept, so callers cannot dismiss it later.
		dialog.show();
	}
	
}

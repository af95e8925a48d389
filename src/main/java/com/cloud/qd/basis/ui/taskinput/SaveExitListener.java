/*
 * Answers the save-before-exit prompt of Activity_rejectgoods_sell. The positive button starts an
 * upload task with argument 0; the neutral one skips the upload. Both then show the print prompt
 * when confirmDialogOnSave is set, or else close the screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.view.basis.util.ConfirmDialogB;

/**
 *是否保存后退出
 */
class SaveExitListener implements DialogInterface.OnClickListener {
	
	final Activity_rejectgoods_sell activity;
	
	SaveExitListener(Activity_rejectgoods_sell activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				activity.uploadTask = new RejectGoodsUploadTask(activity);
				activity.uploadTask.execute(0);
				dialog.dismiss();//关闭对话框
				//打印新建单据的提示
				if(activity.confirmDialogOnSave)new ConfirmDialogB(activity,activity.printChoiceListener);
				else activity.finish();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.dismiss();
				//打印新建单据的提示
				if(activity.confirmDialogOnSave)new ConfirmDialogB(activity,activity.printChoiceListener);
				else activity.finish();
			default : 
				break;
		}
	}
	
}

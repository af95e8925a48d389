/*
 * Runs the owning TaskProgressOnTiem's GetTaskDatadoInBackground off the UI thread and keeps
 * params[0] as the mode. When that call returns true and the owner's resultText is non-empty, it
 * starts UploadResultTask with the message tag and the same mode.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.MessageInfo;

/**
 * TaskProgressOnTiem 的上传任务：后台取需上传的单据并上传，成功后由 UploadResultTask 处理服务器返回
 */
class UploadTask2 extends AsyncTask {

	final TaskProgressOnTiem taskProgress;
	int mode;

	UploadTask2(TaskProgressOnTiem taskProgress) {
		this.taskProgress = taskProgress;
	}

	@Override
	protected Object doInBackground(Object... params) {
		mode = (Integer) params[0];
		return taskProgress.GetTaskDatadoInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		if ((Boolean) result && taskProgress.resultText != null && taskProgress.resultText.length() != 0) {
			new UploadResultTask(taskProgress).execute(MessageInfo.getInstance().getTag(), mode);
		}
	}
}

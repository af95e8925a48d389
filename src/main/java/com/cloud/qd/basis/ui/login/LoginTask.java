/*
 * Runs login in the background while a horizontal progress dialog on the activity shows each step.
 * onPreExecute creates the dialog and its cancel button. doInBackground logs in, updates the
 * database and fills the shared user info, publishing step numbers and messages as it goes.
 * onPostExecute opens the main screen or handles a failure. All three callbacks use the activity's
 * progressDialog field, which onPreExecute sets.
 */
package com.cloud.qd.basis.ui.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.DbUpdater;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.view.basis.util.StringUtil;
import com.mbxd.qd.activity.R;

/**
 * 登陆任务
 */
class LoginTask extends AsyncTask<Object, Object, Object> {

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the login call returns null or the database update fails. Otherwise it
     * returns the result, including a rejected login, so onPostExecute can read its error string.
     */
    protected Object doInBackground(Object... parms) {

        LoginResult loginservice = null;

        String[] progress_messages = activity.getResources().getStringArray(R.array.progress_messages);
        // 自动更新时进度多一步
        int extra = 0;
        // Must match the offset in onPreExecute: with auto update on, steps run 1 to 5 against a
        // maximum of 5, otherwise 0 to 4 against 4.
        if (activity.app.getStaticGlobalInfo().isAutoToUpdate()) {
            extra = 1;
        }
        // 登陆
        LoginUserDao loginUserDao = new LoginUserDao(activity.app);
        DbUpdater dbUpdate = new DbUpdater(activity.app);



        publishProgress(0 + extra, progress_messages[0]);
        loginservice = loginUserDao.login(activity.userNameView.getText().toString(), activity.passwordInput.getText()
                .toString(),true);
        if (loginservice == null) {
            // Failures jump to the final step and add true as a third value, which
            // onProgressUpdate shows as a long toast.
            publishProgress(4 + extra, progress_messages[1], true);
        } else {
            if (loginservice.isSuccess()) {
                publishProgress(1 + extra, progress_messages[2]);
                publishProgress(2 + extra, progress_messages[3]);
                boolean isSuccess = dbUpdate.updateDB();
                if (isSuccess) {
                    publishProgress(3 + extra, progress_messages[4]);
                    // The shared user info is filled only once the database update has succeeded.
                    activity.app.getStaticUserInfoInstance().InitData(loginservice.getUserInfo(),
                            loginservice.getCompanyZt(), loginservice.getCompanyDbName(), loginservice.getTicket(),
                            loginservice.getSyncServerAddress(),loginservice.getMobilelimit(),loginservice.getUserid(), loginservice.getBranchId(), loginservice.getBranchName());
                    publishProgress(4 + extra, progress_messages[5]);
                } else {
                    publishProgress(4 + extra, progress_messages[6], true);
                    return null;
                }
            } else {
                publishProgress(4 + extra, loginservice.getErrorString(), true);
            }
            return loginservice;
        }
        return null;
    }

    protected void onPostExecute(Object result) {
        if (result != null) {
            if (((LoginResult) result).isSuccess()) {
            	 // The forced-update flag is set when the trimmed, upper-cased update owner id
            	 // differs from the user's upper-cased etype id, and cleared when they match.
            	 boolean force=	StringUtil.toTrim(activity.app.getStaticGlobalInfo().getudateOwerID().toUpperCase()).equals(activity.app.getStaticUserInfo().getEtypeId().toUpperCase());
                activity.app.getStaticGlobalInfo().setIsForceUp(!force);
                activity.progressDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, (Class<?>) MainActivityGroup.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
            	 // This specific error string leads to deleting two saved config files, showing a
            	 // short toast and closing the activity.
            	 if(((LoginResult)result).getErrorString()!=null &&((LoginResult)result).getErrorString().equals("uninstallcab#ComSoft FMCG")){
                	 activity.progressDialog.dismiss();
                	 FileHelper fileHelper=new FileHelper();
                	 fileHelper.deleteFile("/data/data/com.mbxd.qd.activity/files/DC.PPC.config.xml");
                 	 fileHelper.deleteFile("/data/data/com.mbxd.qd.activity/files/setting.xml");
                     DialogUtils.showToasShort(activity, R.string.uninstall_msg);
                     activity.finish();
                 }
                
                // Sleeping here blocks the UI thread for 2 seconds so the last error message stays
                // readable before the dialog closes.
                try {
                    // 延迟2秒让用户看完再消失
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Logger.e(e.getMessage());
                }
                activity.progressDialog.dismiss();
            }
        }
    }

    protected void onPreExecute() {
        String[] progress_messages = activity.getResources().getStringArray(R.array.progress_messages);
        activity.progressDialog = DialogUtils.creatProgressDialog(activity, R.string.prompt, progress_messages[0]);

        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setProgress(0);

        int extra = 0;
        if (activity.app.getStaticGlobalInfo().isAutoToUpdate()) {
            extra = 1;
        }

        activity.progressDialog.setMax(4 + extra);
        activity.progressDialog.setIndeterminate(false);
        // The back key cannot close the dialog. Its negative button cancels this task with
        // interruption, after which AsyncTask calls onCancelled instead of onPostExecute.
        activity.progressDialog.setCancelable(false);
        DialogUtils.addDialogButton(activity.progressDialog, DialogInterface.BUTTON_NEGATIVE, R.string.cancel, new LoginCancelListener(this, this));
        activity.progressDialog.show();
    }

    protected void onProgressUpdate(Object... values) {
        // Updates arriving after cancellation are dropped. values[0] must be an Integer and
        // values[1] the message; a third value reading "true" also shows the message as a toast.
        if (!isCancelled()) {
            if (activity.progressDialog != null) {
                activity.progressDialog.setProgress((Integer) values[0]);
                activity.progressDialog.setMessage(values[1].toString());
                if (values != null && values.length > 2) {
                    if (values[2] != null && values[2].toString().equals("true")) {
                        DialogUtils.showToastLong(activity, values[1].toString());
                    }
                }
            }
        }
    }
}

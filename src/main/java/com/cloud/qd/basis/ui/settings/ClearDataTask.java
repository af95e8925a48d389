/*
 * Applies the current settings in the background and, when asked, clears stored data while dialog
 * 0 is shown. The first parameter is read as a boolean; true also clears SharedPreferences and the
 * sync database tables. The string from applySettings decides the toast, and in both cases the
 * activity sets result 0 and exits.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SyncDbWriter;

/**
 * 清理系统数据任务类，同时提示正在执行信息，让用户等候。
 */
class ClearDataTask extends AsyncTask<Object, Object, Object> {

    final ActivitySettings settings;
    boolean clearFlag = false;

    ClearDataTask(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Boolean.valueOf gives true only for the text "true" in any letter case; any other text
        // gives false and skips the clearing.
        clearFlag = Boolean.valueOf(params[0].toString());
        // Settings are applied before the clearing, and a non-null return is shown as an apply
        // failure in onPostExecute even though the clearing still ran.
        String reslutString = settings.applySettings();
        if (clearFlag) {
            // 清空SharedPreferences
            settings.clearSharedPreferences();
            // 清空同步数据库
            SyncDbWriter syncDbWriter = new SyncDbWriter(settings.app);
            syncDbWriter.cleanTable();
        }
        return reslutString;
    }

    @Override
    protected void onPostExecute(Object result) {
        settings.dismissDialog(0);
        if (result != null) {
            DialogUtils.showToasShort(settings, R.string.apply_failure);
        } else {
            DialogUtils.showToastLong(settings,
                    R.string.clear_sys_finish_message4);
        }
        settings.setResult(0);
        settings.exit();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        settings.showDialog(0);
    }

}

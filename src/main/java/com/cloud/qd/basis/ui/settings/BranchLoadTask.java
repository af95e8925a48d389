/*
 * Loads the branch list of one company data center in the background and hands the result back
 * through the activity's handler. onPreExecute clears dependent settings with argument 5, shows
 * the shared progress dialog 8620 and takes the selected company's full name as emptyText.
 * doInBackground asks the web service for branches of the database name given as the first
 * parameter. onPostExecute posts message 6, so the handler rebuilds the branch spinner from
 * MessageInfo, then closes the dialog.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.qd.basis.net.WsClient;

/**
 * 通过WS获取当前选择公司下的所有分支机构的异步任务。
 */
public class BranchLoadTask extends AsyncTask<Object, Object, Object> {
    final ActivitySettings settings;

    public BranchLoadTask(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 数据中心名
        String dbName = params[0].toString();
        // 由WS获得该选择公司下的所有分支机构
        WsClient ws = new WsClient(settings.app);
        ws.getBranchList(settings, dbName);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // 主线程更改下拉列表
        settings.handler.sendEmptyMessage(6);
        settings.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        settings.clearSettings(5);

        settings.showMyDialog(8620, this);
        // Reads the company spinner's current position, so the spinner must already hold an
        // adapter that lines up with companyList when the task starts.
        ZtDbInfoEntity dbInfoEntity = (ZtDbInfoEntity) settings.companyList
                .get(settings.companySpinner.getSelectedItemPosition());
        settings.emptyText = dbInfoEntity.getFullname();
    }
}

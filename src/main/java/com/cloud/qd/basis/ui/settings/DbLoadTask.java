/*
 * Fetches the list of company data centers from the web service, using the server address and
 * service path typed on the settings screen. An empty address sends message -1 with a string id,
 * so the handler shows a toast. Otherwise it stores the root URL globally and calls the web
 * service. onPostExecute always posts message 2, even after the empty-address case, so the handler
 * reads MessageInfo and rebuilds the company spinner.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;
import android.os.Message;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.net.WsClient;

/**
 * 通过webservice获取ZT_DB_INFO（公司数据中心列表）的异步任务列表。
 */
public class DbLoadTask extends AsyncTask<Object, Object, Object> {
    final ActivitySettings settings;

    public DbLoadTask(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 服务器地址及服务路径
        String address = settings.wsAddressBox.getText().toString();
        String path = settings.serviceDirBox.getText().toString();
        Message msg = new Message();
        if (address == null || address.length() == 0) {
            msg.arg1 = R.string.p_host_ip_is_null_please_second_input;
            msg.what = -1;
            settings.handler.sendMessage(msg);
        } else {
            // 保存此服务器地址
            settings.app.getStaticGlobalInfoInstance().setWsAddressRoot(
                    "http://" + address + "/" + path);
            // 由WS获得公司数据中心列表信息
            WsClient ws = new WsClient(settings.app);
            ws.getZtDbList(settings);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // 主线程更改下拉列表
        settings.handler.sendEmptyMessage(2);
        settings.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears with argument 1 here, where BranchLoadTask uses 5, before the shared progress
        // dialog 8620 is shown.
        settings.clearSettings(1);
        settings.showMyDialog(8620, this);
    }

}

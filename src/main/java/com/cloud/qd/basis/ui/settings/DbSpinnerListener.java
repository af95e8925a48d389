/*
 * Reacts to a company choice by starting a branch reload when one is needed. pendingServer holds
 * the last company dbname for which a reload was requested, and on first use it is seeded from the
 * global current company db name. A reload is requested when the chosen dbname differs from it, or
 * when the branch list is loaded but empty. The listener then records the dbname in pendingServer
 * and in the spinner tag and posts message 5, which the handler turns into a BranchLoadTask.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;

/**
 * 公司选项单击选择事件处理，当单击选择公司选项后，马上清空分支机构下拉框并重新从WS获取当前公司所有分支机构。
 */
class DbSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ActivitySettings settings;

    DbSpinnerListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        ZtDbInfoEntity info = (ZtDbInfoEntity) settings.companyList
                .get(position);
        String dbname = "";
        if (info != null) {
            dbname = info.getDbname() + "";
        }
        // Because it is seeded only while null, the first selection after opening matches the
        // saved company and reloads only if branchList is empty.
        if (settings.pendingServer == null) {
            settings.pendingServer = settings.app
                    .getStaticGlobalInfoInstance().getCurrentCompanyDbName();
        }
        if (!dbname.equals(settings.pendingServer)
                || (settings.branchList != null && settings.branchList.size() == 0)) {
            settings.pendingServer = dbname;
            settings.companySpinner.setTag(info.getDbname());
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("dbname", info.getDbname());
            settings.companySpinner.setTag(info.getDbname());
            msg.setData(data);
            msg.what = 5;
            settings.handler.sendMessage(msg);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

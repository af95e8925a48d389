/*
 * Reacts to a branch choice by deciding whether the user list must be reloaded. It compares the
 * selected company's dbname with the company db name held in the global info, and the chosen
 * branch id with the stored branch id, then stores the new branch id. If either differs, or the
 * user list is loaded but empty, it posts message 3 with the company spinner's tag and the branch
 * id, and the handler turns that into a UserListTask.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;

/**
 * 分支机构选择事件监听，单击分支机构选择项后立即重新获取该分支机构下的用户列表。
 */
class BranchSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ActivitySettings settings;

    BranchSpinnerListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        ZtDbInfoEntity info = (ZtDbInfoEntity) settings.companyList
                .get(settings.companySpinner.getSelectedItemPosition());
        String ztDbName = "";
        if (info != null) {
            // Concatenating with "" turns a null dbname into the text "null", so the equals check
            // below never meets null.
            ztDbName = info.getDbname() + "";
        }
        String ztCompanyDbName = settings.app.getStaticGlobalInfoInstance()
                .getCurrentCompanyDbName();

        BranchInfoEntity branch = (BranchInfoEntity) settings.branchList
                .get(position);
        String branchId = "";
        if (branch != null) {
            branchId = branch.getBranchId() + "";
        }
        // The old id must be read before setCurrentBranchId overwrites it, or the comparison below
        // would always match.
        String currentBranchId = settings.app.getStaticGlobalInfoInstance()
                .getCurrentBranchId();
        settings.app.getStaticGlobalInfoInstance()
                .setCurrentBranchId(branchId);
        // Example: same company and same branch still reloads when userList has size 0, but a null
        // userList alone does not trigger a reload.
        if (!ztDbName.equals(ztCompanyDbName)
                || !branchId.equals(currentBranchId)
                || (settings.userList != null && settings.userList.size() == 0)) {
            Message msg = new Message();
            Bundle data = new Bundle();
            // The dbname sent comes from the company spinner tag, which DbSpinnerListener and the
            // handler set from the chosen company, not from ztDbName.
            data.putString("dbname", settings.companySpinner.getTag()
                    .toString());
            data.putString("branchId", branch.getBranchId() + "");
            msg.setData(data);
            msg.what = 3;
            settings.handler.sendMessage(msg);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

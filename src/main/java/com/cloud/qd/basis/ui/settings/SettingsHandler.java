/*
 * Serves as the hub for the settings screen's UI messages. Background tasks and spinner listeners
 * post numbered messages, and each case either starts the next task or rebuilds a spinner from a
 * list shared on the activity. The load chain runs from 1 (start DbLoadTask) to 2 (fill
 * companies), 5 (start BranchLoadTask), 6 (fill branches), 3 (start UserListTask) and 4 (fill
 * users). Filling a spinner and selecting an item can fire the next listener. Load results come
 * from the MessageInfo singleton, where message type 1 means an error and is turned into message
 * -2.
 */
package com.cloud.qd.basis.ui.settings;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 主UI消息处理类，对子线程UI消息集中处理。
 */
class SettingsHandler extends Handler {

    final ActivitySettings settings;

    SettingsHandler(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String textString = "";
        ArrayAdapter<String> adapter = null;
        switch (msg.what) {
            // Shows the content text of the MessageInfo singleton; cases 2, 4 and 6 post this when
            // a load reports message type 1.
            case -2:
                // 执行中发生错误
                textString = MessageInfo.getInstance().getContentString(
                        settings.app);
                DialogUtils.showToasShort(settings, textString);
                break;
            case -1:
                // 执行中发生错误
                int strId = msg.arg1;
                textString = settings.getResources().getString(strId);
                DialogUtils.showToasShort(settings, textString);
                break;
            case 0:
                // Redraws from lists already in memory. Only when companies exist are the branch
                // and user spinners rebuilt; otherwise companyList becomes empty and the company
                // and user spinners are emptied, while the branch spinner keeps its adapter.
                if (settings.companyList != null
                        && settings.companyList.size() > 0) {
                    String[] items = new String[settings.companyList.size()];
                    // Positions start at -1, so with no entry marked selected the setSelection
                    // calls below are skipped.
                    int branchPos = -1, companyPos = -1;
                    ZtDbInfoEntity zt;
                    for (int i = 0; i < items.length; i++) {
                        zt = (ZtDbInfoEntity) settings.companyList.get(i);
                        items[i] = zt.getFullname();
                        if (zt.isSelected()) {
                            companyPos = i;
                            // The tag keeps the selected company's dbname; BranchSpinnerListener
                            // sends it as the dbname for the user load.
                            settings.companySpinner.setTag(zt.getDbname());
                        }
                    }
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, items);
                    settings.companySpinner.setAdapter(adapter);
                    if (companyPos >= 0) {
                        settings.companySpinner.setSelection(companyPos);
                    }
                    // A null list is replaced by an empty one so the array size below is 0 instead
                    // of failing.
                    if (settings.branchList == null) {
                        settings.branchList = new ArrayList<BranchInfoEntity>();
                    }
                    items = new String[settings.branchList.size()];
                    BranchInfoEntity branch;
                    for (int i = 0; i < items.length; i++) {
                        branch = (BranchInfoEntity) settings.branchList.get(i);
                        items[i] = branch.getBranchname();
                        if (branch.isSelected()) {
                            branchPos = i;
                        }
                    }
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, items);
                    settings.branchSpinner.setAdapter(adapter);
                    if (branchPos >= 0) {
                        settings.branchSpinner.setSelection(branchPos, true);
                    }
                    if (settings.userList == null) {
                        settings.userList = new ArrayList<LoginUserEntity>();
                    }
                    items = new String[settings.userList.size()];
                    int userPos = -1;
                    LoginUserEntity opinion;
                    for (int i = 0; i < items.length; i++) {
                        opinion = (LoginUserEntity) settings.userList.get(i);
                        items[i] = opinion.getEfullname();
                        if (opinion.isSelected()) {
                            userPos = i;
                        }
                    }
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, items);
                    settings.userSpinner.setAdapter(adapter);
                    if (userPos >= 0) {
                        settings.userSpinner.setSelection(userPos, true);
                    }
                } else {
                    settings.companyList = new LinkedList<ZtDbInfoEntity>();
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, new String[] {});
                    settings.companySpinner.setAdapter(adapter);
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, new String[] {});
                    settings.userSpinner.setAdapter(adapter);
                }
                break;
            case 1:
                // Starts the load chain; DbLoadTask ends by posting 2.
                DbLoadTask dbLoadTask = new DbLoadTask(settings);
                dbLoadTask.execute();
                break;
            case 2:
                MessageInfo info = MessageInfo.getInstance();
                // Message type 1 marks a failed load; the error is reported through -2 and the
                // company spinner is left as it was.
                if (info.getMessageType() == 1) {
                    // 执行中发生错误
                    settings.handler.sendEmptyMessage(-2);
                } else {
                    // The tag is cast to a company list without a check; a null or empty tag falls
                    // into the branch that empties the spinners.
                    settings.companyList = (ArrayList<ZtDbInfoEntity>) info
                            .getTag();

                    if (settings.companyList != null
                            && settings.companyList.size() > 0) {
                        String[] items = new String[settings.companyList.size()];
                        // Unlike case 0, the default here is position 0, so the first company is
                        // chosen when none is marked. If several are marked the last wins;
                        // example: marked entries 1 and 3 give 3.
                        int companyPos = 0;
                        ZtDbInfoEntity zt;
                        for (int i = 0; i < items.length; i++) {
                            zt = (ZtDbInfoEntity) settings.companyList.get(i);
                            items[i] = zt.getFullname();
                            if (zt.isSelected()) {
                                companyPos = i;
                            }
                        }
                        adapter = new ArrayAdapter<String>(settings,
                                R.layout.simple_spinner_text, items);
                        settings.companySpinner.setAdapter(adapter);
                        // The tag is set before setSelection, which can fire DbSpinnerListener
                        // and, through message 5, the branch load.
                        if (companyPos < settings.companyList.size()) {
                            ZtDbInfoEntity dbInfoEntity = (ZtDbInfoEntity) settings.companyList
                                    .get(companyPos);
                            settings.companySpinner.setTag(dbInfoEntity
                                    .getDbname());
                        }
                        settings.companySpinner.setSelection(companyPos);
                    } else {
                        settings.companyList = new LinkedList<ZtDbInfoEntity>();
                        adapter = new ArrayAdapter<String>(settings,
                                R.layout.simple_spinner_text, new String[] {});
                        settings.companySpinner.setAdapter(adapter);
                        adapter = new ArrayAdapter<String>(settings,
                                R.layout.simple_spinner_text, new String[] {});
                        settings.userSpinner.setAdapter(adapter);
                    }
                }
                break;
            case 3:
                // Sent by BranchSpinnerListener; the dbname and branch id are passed to
                // UserListTask in that order.
                String dbName = msg.getData().getString("dbname");
                String branchId = msg.getData().getString("branchId");

                UserListTask userListTask = new UserListTask(settings);
                userListTask.execute(dbName, branchId);
                break;
            case 4:
                info = MessageInfo.getInstance();
                // Same error handling as case 2; on success the user list replaces the old one,
                // and a null tag becomes an empty list.
                if (info.getMessageType() == 1) {
                    // 执行中发生错误
                    settings.handler.sendEmptyMessage(-2);
                } else {
                    settings.userList = (List<LoginUserEntity>) info.getTag();
                    if (settings.userList == null) {
                        settings.userList = new ArrayList<LoginUserEntity>();
                    }
                    // Drops users whose etypeid is "1". Example: values ["1","2","1"]: removing
                    // index 0 shifts "2" down and i steps back to recheck it. Index 1 is then
                    // removed, leaving ["2"].
                    for (int i = 0; i < settings.userList.size(); i++) {
                        if (((LoginUserEntity) settings.userList.get(i)).getEtypeid().equals("1")) {
                            settings.userList.remove(i);
                            // 删除后下一项移到当前位置，需重新检查
                            i--;
                        }
                    }
                    String[] items = new String[settings.userList.size()];
                    // Defaults to 0 and setSelection is always called, so the first user is picked
                    // when none is marked, and the last marked one when several are.
                    int userPos = 0;
                    LoginUserEntity opinion;
                    for (int i = 0; i < items.length; i++) {
                        opinion = (LoginUserEntity) settings.userList.get(i);
                        items[i] = opinion.getEfullname();
                        if (opinion.isSelected()) {
                            userPos = i;
                        }
                    }
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, items);
                    settings.userSpinner.setAdapter(adapter);
                    settings.userSpinner.setSelection(userPos, true);
                }
                break;
            case 5:
                // Sent by DbSpinnerListener; the dbname becomes BranchLoadTask's only parameter.
                String dbname = msg.getData().getString("dbname");
                BranchLoadTask branchTask = new BranchLoadTask(settings);
                branchTask.execute(dbname);
                break;
            case 6:
                info = MessageInfo.getInstance();
                // On success the branch list is replaced, a null tag becomes empty, and the last
                // marked branch (or else the first) is selected. That selection can fire
                // BranchSpinnerListener and so message 3.
                if (info.getMessageType() == 1) {
                    // 执行中发生错误
                    settings.handler.sendEmptyMessage(-2);
                } else {
                    settings.branchList = (List<BranchInfoEntity>) info
                            .getTag();
                    if (settings.branchList == null) {
                        settings.branchList = new ArrayList<BranchInfoEntity>();
                    }
                    String[] items = new String[settings.branchList.size()];
                    BranchInfoEntity branch;
                    int branchPos = 0;
                    for (int i = 0; i < items.length; i++) {
                        branch = (BranchInfoEntity) settings.branchList.get(i);
                        items[i] = branch.getBranchname();
                        if (branch.isSelected()) {
                            branchPos = i;
                        }
                    }
                    adapter = new ArrayAdapter<String>(settings,
                            R.layout.simple_spinner_text, items);
                    settings.branchSpinner.setAdapter(adapter);
                    settings.branchSpinner.setSelection(branchPos, true);
                }
                break;
            case 10:
                info = MessageInfo.getInstance();
                // Type 0 means the address check passed; any other type only shows an
                // address-error toast and saves nothing.
                if (info.getMessageType() == 0) {
                    StringUtil.toTrim(settings.wsAddressBox
                            .getText().toString());
                    // An empty system update date, as ClearConfirmListener sets it, lets the
                    // config be saved at once without checking pending uploads.
                    if (settings.app.getStaticGlobalInfoInstance()
                            .getSystemUpdateDate().equals("")) {
                        settings.saveConfig();
                    } else {
                        SyncDbWriter syncWriter = new SyncDbWriter(settings.app);
                        // Saving is held back only when the sync database still has records to
                        // upload and the opinion, branch or login user changed. Example: 3 pending
                        // with a changed branch shows the dialog, 3 pending with no change saves,
                        // and 0 pending always saves.
                        int needUpOpinionCount = syncWriter.getNeedUpCount();
                        if (needUpOpinionCount > 0
                                && (settings.isOpinionChanged()
                                        || settings.isBranchChanged() || settings
                                        .isLoginUserChanged())) {
                            // The text puts the current company between slashes before the pending
                            // count. The dialog has only a confirm button tied to dismissListener,
                            // and this path does not call saveConfig.
                            textString = "/"
                                    + settings.app.getStaticGlobalInfoInstance()
                                            .getCurrentCompanyZt()
                                    + "/中尚有"
                                    + needUpOpinionCount
                                    + settings.getResources().getString(
                                            R.string.message_not_upload_opinion);
                            Dialog dialog1 = DialogUtils.creatDialog(settings,
                                    R.string.question, textString);
                            DialogUtils.addDialogButtons(
                                    dialog1,
                                    new int[] { Dialog.BUTTON_POSITIVE },
                                    new int[] { R.string.confirm },
                                    settings.dismissListener);
                            dialog1.show();
                        } else {
                            settings.saveConfig();
                        }
                    }

                } else {
                    Toast.makeText(settings.app, "地址错误", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Handles messages for the progress screen on the looper of the thread that created it. Code -1
 * pushes the activity's items into the adapter and scrolls the current page's list to its last
 * row. Code -2 checks for a logged-in user, checks the date and time, clears saved warehouse or
 * business unit settings that are no longer enabled, and adds default settings for that user. Code
 * 0 and any other code do nothing.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;

/**
 * 数据上传下载器 handler
 *
 */
class TaskProgressHandler extends Handler {

    final Activity_TaskProgress activity;
    
    TaskProgressHandler(Activity_TaskProgress activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1 :
                activity.adapter.setData(activity.items);
                activity.adapter.notifyDataSetChanged();
                // Page 0 scrolls listView, and every other page scrolls listView2.
                // Either way the list goes to its last entry.
                int curItem = activity.viewPager.getCurrentItem();
                if (curItem == 0) {
                    // API 10 and later scroll to the last row with animation; older versions jump
                    // straight there with setSelection.
                    if (Build.VERSION.SDK_INT >= 10) {
                        activity.listView.smoothScrollToPosition(activity.listView.getCount() - 1);
                    } else {
                        activity.listView.setSelection(activity.listView.getCount() - 1);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 10) {
                        activity.listView2.smoothScrollToPosition(activity.listView2.getCount() - 1);
                    } else {
                        activity.listView2.setSelection(activity.listView2.getCount() - 1);
                    }
                }
                break;

            case -2 :
                SettingsDao settingsDao;
                LoginUserEntity loginObj = new LoginUserDao(activity.context)
                        .selectUserSeleted();
                // The dialog does not block, so the checks below still run after it is shown. Only
                // its confirm button exits the activity; the cancel button has no listener and
                // just dismisses.
                if (loginObj == null) {
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.hint));
                    // 设置内容
                    TextView msgTx = new TextView(activity);
                    msgTx.setText(R.string.you_have_not_login);
                    builder.setView(msgTx);
                    builder.setPositiveButton("确定", new ExitConfirmListener(this));
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
                activity.checkDateTime();
                settingsDao = new SettingsDao(activity.context);
                StockCheckDao stockCheckDao = new StockCheckDao(activity.context);
                BtypeDao btypeDao = new BtypeDao(activity.context);
                // 清除不可用的仓库/往来单位
                Object object = settingsDao.selectOperateSettingsEntity();
                if (object != null) {
                    // Only row 0 of the settings table is read. Each check pairs a non-empty value
                    // at one index with the id at the index before it: 2 with 1, 6 with 5, and 8
                    // with 7.
                    String[][] settingsEntity = (String[][]) object;
                    // 验证仓库可用状态
                    if (settingsEntity[0][2] != null
                            && !settingsEntity[0][2].equals("")) {
                        if (!stockCheckDao
                                .isStockEnable(settingsEntity[0][1])) {
                            // 清空存在实体参数
                            settingsDao.clearStock_Btype(
                                    settingsEntity[0][1], "", "");
                        }
                    }
                    // 验证往来单位可用状态
                    if (settingsEntity[0][6] != null
                            && !settingsEntity[0][6].equals("")) {
                        // The id from index 5 goes into the third argument of clearStock_Btype,
                        // while the id from index 7 below goes into the second, so each slot is
                        // cleared separately.
                        if (!btypeDao.isBtypeEnable(settingsEntity[0][5])) {
                            // 清空存在实体参数
                            settingsDao.clearStock_Btype("", "",
                                    settingsEntity[0][5]);
                        }
                    }
                    // 验证往来单位可用状态
                    if (settingsEntity[0][8] != null
                            && !settingsEntity[0][8].equals("")) {
                        if (!btypeDao.isBtypeEnable(settingsEntity[0][7])) {
                            // 清空存在实体参数
                            settingsDao.clearStock_Btype("",
                                    settingsEntity[0][7], "");
                        }
                    }

                }
                // This runs after the cleanup above, and only when a logged-in user was found.
                if (loginObj != null) {
                    settingsDao.insertOperateSettingsEntityDefault(
                            loginObj.getEtypeid(), loginObj.getEfullname());// 为新的登录用户,添加设置数据实体
                }
                break;

            case 0 :
                break;
        }

    }
    
}

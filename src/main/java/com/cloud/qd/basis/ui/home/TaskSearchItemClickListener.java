/*
 * Routes taps on an Activity_tasksearch grid to query screens chosen by the item's doc type. It
 * fetches MyApplication from the activity itself and blocks every item with a sync broadcast while
 * the system update date is empty. It refuses items whose hasLimit is false and then switches on
 * doc type. Doc type numbers here do not name the same screens as in the other grid listeners. For
 * example, 9, 22 and 27 open different activities than TaskAllItemClickListener or
 * TaskOtherItemClickListener open for the same values.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.tasksearch.Activity_SearchCompany;
import com.cloud.qd.basis.ui.tasksearch.Activity_search_report;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectCheck;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectHangOrder;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectHistory;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectOrder;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectReceivePay;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectStock;

class TaskSearchItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_tasksearch activity;

    TaskSearchItemClickListener(Activity_tasksearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if the app's Application class is not MyApplication.
        MyApplication application = (MyApplication) activity.getApplication();

        // With an empty update date no screen opens; the tap only sends the syncAction broadcast.
        if (application.getStaticGlobalInfo().getSystemUpdateDate().equals("")) {
            activity.sendBroadcast(new Intent(BroadcastRegistrar.syncAction));
        } else {
            // position indexes functionList directly, so that list must be in the grid's display
            // order.
            FunctionItem functionItem = (FunctionItem) activity.functionList.get(position);
            // A false hasLimit refuses the tap before any doc type case runs.
            if (!functionItem.getHaslimit()) {
                DialogUtils.showToasShort(activity, R.string.msg_no_limit);
                return;
            }

            // Doc types not listed, such as 0 to 8, fall out of the switch without effect.
            switch (functionItem.getDoc_type()) {
                case 10://草稿箱
                    Intent intent = new Intent(activity, Activity_selectDraft.class);
                    activity.startActivity(intent);
                    break;
                case 9://销售订货单查询
                    // version_type 0 refuses this query with msg_check_limit; any other value
                    // opens Activity_selectOrder.
                    if (application.getStaticGlobalInfo().getVersion_type() != 0) {
                        intent = new Intent(activity, Activity_selectOrder.class);
                        activity.startActivity(intent);
                    } else {
                        DialogUtils.showToasShort(activity, R.string.msg_check_limit);
                    }

                    break;
                case 11:
                    // A non-null tag on the tapped view refuses the stock screen with
                    // msg_no_limit. This is a second gate on top of hasLimit that applies only to
                    // this doc type.
                    if (view.getTag() != null) {
                        DialogUtils.showToasShort(activity, R.string.msg_no_limit);
                        return;
                    }
                    intent = new Intent(activity, Activity_selectStock.class);
                    activity.startActivity(intent);
                    break;
                case 12://每日收发
                    intent = new Intent(activity, Activity_selectReceivePay.class);
                    activity.startActivity(intent);
                    break;
                case 13://挂单查询
                    intent = new Intent(activity, Activity_selectHangOrder.class);
                    activity.startActivity(intent);
                    break;
                case 14:
                    // Doc type 14 opens nothing and only answers with msg_function_not_activation.
                    DialogUtils.showToasShort(activity, R.string.msg_function_not_activation);
                    break;
                case 27:
                    intent = new Intent(activity, Activity_selectCheck.class);
                    activity.startActivity(intent);
                    break;
                case 22://往来单位查询
                    intent = new Intent(activity, Activity_SearchCompany.class);
                    activity.startActivity(intent);
                    break;
                case 23://报表查询
                    intent = new Intent(activity, Activity_search_report.class);
                    activity.startActivity(intent);
                    break;
                case 25://历史单据
                    intent = new Intent(activity, Activity_selectHistory.class);
                    activity.startActivity(intent);
                    break;
            }

        }
    }


}

/*
 * Routes a tap on an Activity_taskAll grid item to a screen chosen by the item's doc type. Before
 * anything opens, an empty system update date turns the tap into a sync broadcast, and an item
 * whose hasLimit is false gets only a msg_no_limit toast. The remaining cases pick an activity by
 * doc type. Doc types 0, 2 and 16 open only when the app's version_type is non-zero; these are
 * three of the four types FunctionGridAdapter greys when version_type is 0.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.settings.ActivityAbout;
import com.cloud.qd.basis.ui.settings.ActivityOperateSettings;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_WaitForCheck;
import com.cloud.qd.basis.ui.taskinput.Activity_checkIn;
import com.cloud.qd.basis.ui.taskinput.Activity_checkTable;
import com.cloud.qd.basis.ui.taskinput.Activity_payDoc;
import com.cloud.qd.basis.ui.taskinput.Activity_receiptDoc;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_input;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_sell;
import com.cloud.qd.basis.ui.taskinput.Activity_samePrice;
import com.cloud.qd.basis.ui.taskinput.Activity_sellChangeDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;
import com.cloud.qd.basis.ui.tasksearch.Activity_SearchCompany;
import com.cloud.qd.basis.ui.tasksearch.Activity_SearchGoods;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectReceivePay;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectStock;

class TaskAllItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The screen whose application, functionList and checkInEntity fields are read on every tap.
     */
    final Activity_taskAll activity;

    TaskAllItemClickListener(Activity_taskAll activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the update date is empty, no grid item opens; each tap only sends the syncAction
        // broadcast, and whatever receives it decides what happens next.
        if (activity.application.getStaticGlobalInfo().getSystemUpdateDate().equals("")) {
            activity.sendBroadcast(new Intent(BroadcastRegistrar.syncAction));
        } else {
            // The tap position indexes activity.functionList directly, so that list must hold the
            // same items in the same order as the grid's adapter, or the tap resolves to a
            // different function.
            FunctionItem functionItem = (FunctionItem) activity.functionList.get(position);
            // This check runs before the switch, so a false hasLimit blocks every doc type here,
            // including the version-gated ones.
            if (!functionItem.getHaslimit()) {
                DialogUtils.showToasShort(activity, R.string.msg_no_limit);
                return;
            }
            // Doc types with no case below, such as 13, 14, 23, 25 or 27, leave the switch and the
            // tap does nothing.
            switch (functionItem.getDoc_type()) {
                case 0://采购订货单
                    // Version gate: with version_type 0 this shows msg_check_limit instead of
                    // opening Activity_TaskInputOrderDetail, while any non-zero value, for example
                    // 1, opens it.
                    if (activity.application.getStaticGlobalInfo().getVersion_type() != 0) {

                        Intent intent = new Intent(activity, Activity_TaskInputOrderDetail.class);
                        activity.startActivity(intent);
                    } else {
                        DialogUtils.showToasShort(activity, R.string.msg_check_limit);
                    }

                    break;
                case 1://采购入库单

                    // This declaration's scope runs to the end of the switch, so later cases
                    // assign this same variable without declaring it again. The intent in case 0
                    // is a separate local that exists only inside its if block. Moving a later
                    // case above this one would need its own declaration.
                    Intent intent = new Intent(activity, Activity_TaskInputDetail.class);
                    activity.startActivity(intent);

                    break;
                case 15://盘点
                    // Doc types 15, 17, 18 and 19 pass the activity's checkInEntity under the
                    // MobileCheckInEntity key; the other cases start their screens with no extras.
                    intent = new Intent(activity, Activity_checkIn.class);
                    intent.putExtra("MobileCheckInEntity", activity.checkInEntity);
                    activity.startActivity(intent);

                    break;
                case 16://待审订单
                    if (activity.application.getStaticGlobalInfo().getVersion_type() != 0) {
                        intent = new Intent(activity, Activity_WaitForCheck.class);
                        activity.startActivity(intent);
                    } else {
                        // Unlike cases 0 and 2, the version-0 refusal here uses
                        // msg_check_limit_internet.
                        DialogUtils.showToasShort(activity, R.string.msg_check_limit_internet);
                    }
                    break;
                case 26://盘点查询
                    intent = new Intent(activity, Activity_checkTable.class);
                    activity.startActivity(intent);
                    break;
                case 17://操作设置
                    intent = new Intent(activity, ActivityOperateSettings.class);
                    intent.putExtra("MobileCheckInEntity", activity.checkInEntity);
                    // This screen is started for a result with request code 1, so the activity's
                    // onActivityResult receives requestCode 1 when ActivityOperateSettings
                    // finishes; every other case starts its screen without a result.
                    activity.startActivityForResult(intent, 1);
                    break;
                case 18://任务进度
                    intent = new Intent(activity, Activity_TaskProgress.class);
                    intent.putExtra("MobileCheckInEntity", activity.checkInEntity);
                    activity.startActivity(intent);
                    break;
                case 19://关于
                    intent = new Intent(activity, ActivityAbout.class);
                    intent.putExtra("MobileCheckInEntity", activity.checkInEntity);
                    activity.startActivity(intent);
                    break;
                case 2://销售订货单
                    if (activity.application.getStaticGlobalInfo().getVersion_type() != 0) {

                        intent = new Intent(
                                activity, Activity_sellOrderDetail.class);
                        activity.startActivity(intent);
                    } else {
                        DialogUtils.showToasShort(activity, R.string.msg_check_limit);
                    }
                    break;
                case 3://销售传票
                    intent = new Intent(activity,
                            Activity_sellDetail.class);
                    activity.startActivity(intent);
                    break;
                case 21://往来单位查询
                    intent = new Intent(activity, Activity_SearchCompany.class);
                    activity.startActivity(intent);
                    break;
                case 22://价格详情查询
                    intent = new Intent(activity, Activity_samePrice.class);
                    activity.startActivity(intent);
                    break;
                case 24://商品搜索
                    intent = new Intent(activity, Activity_SearchGoods.class);
                    activity.startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(activity, Activity_rejectgoods_sell.class);
                    activity.startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(activity, Activity_rejectgoods_input.class);
                    activity.startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(activity, Activity_receiptDoc.class);
                    activity.startActivity(intent);
                    break;
                case 7:
                    intent = new Intent(activity, Activity_payDoc.class);
                    activity.startActivity(intent);
                    break;
                case 8:
                    // In this listener doc type 8 never opens a screen; even after passing the
                    // hasLimit check it only shows msg_function_not_activation.
                    DialogUtils.showToasShort(activity, R.string.msg_function_not_activation);
                    break;
                case 9:
                    intent = new Intent(activity, Activity_sellChangeDetail.class);
                    activity.startActivity(intent);
                    break;
                case 10://草稿箱
                    intent = new Intent(activity, Activity_selectDraft.class);
                    activity.startActivity(intent);
                    break;
                case 11:
                    // A non-null tag on the tapped cell view refuses the stock screen with the
                    // same msg_no_limit toast used for a false hasLimit; the tag is read only for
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
            }

        }
    }
}

/*
 * Routes taps on an Activity_taskInput grid to an activity chosen by the item's doc type. While
 * the system update date is empty, a tap is turned into a sync broadcast. Next, an item whose
 * hasLimit is false is refused with a toast. Only after both checks does the switch choose a
 * screen. Doc types 0, 2 and 16 open only when the app's version_type is non-zero, and only doc
 * type 15 passes the activity's checkInEntity along.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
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
import com.cloud.qd.basis.ui.tasksearch.Activity_SearchCompany;
import com.cloud.qd.basis.ui.tasksearch.Activity_SearchGoods;

class TaskInputItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The screen whose application, functionList and checkInEntity fields are read on each tap.
     */
    final Activity_taskInput activity;

    TaskInputItemClickListener(Activity_taskInput activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the update date is empty, no grid item opens; every tap only sends the syncAction
        // broadcast.
        if (activity.application.getStaticGlobalInfo().getSystemUpdateDate().equals("")) {
            activity.sendBroadcast(new Intent(BroadcastRegistrar.syncAction));
        } else {
            // position goes straight into functionList, which must be in the grid's display order
            // for the tap to pick the item that was touched.
            FunctionItem functionItem = (FunctionItem) activity.functionList.get(position);
            // A false hasLimit stops the tap here, before any doc type is looked at.
            if (!functionItem.getHaslimit()) {
                DialogUtils.showToasShort(activity, R.string.msg_no_limit);
                return;
            }
            // Doc types 10 to 14, 17 to 19, and any others without a case leave the switch with no
            // effect.
            switch (functionItem.getDoc_type()) {
                case 0://采购订货单
                    // With version_type 0 this shows msg_check_limit instead of opening
                    // Activity_TaskInputOrderDetail; any non-zero value opens it.
                    if (activity.application.getStaticGlobalInfo().getVersion_type() != 0) {

                        Intent intent = new Intent(activity, Activity_TaskInputOrderDetail.class);
                        activity.startActivity(intent);
                    } else {
                        DialogUtils.showToasShort(activity, R.string.msg_check_limit);
                    }

                    break;
                case 1://采购入库单

                    // Declared at switch level, so every later case assigns this one variable; the
                    // case 0 intent above lives only inside its if block.
                    Intent intent = new Intent(activity, Activity_TaskInputDetail.class);
                    activity.startActivity(intent);

                    break;
                case 15://盘点
                    intent = new Intent(activity, Activity_checkIn.class);
                    // Only this case attaches the activity's checkInEntity, under the
                    // MobileCheckInEntity key.
                    intent.putExtra("MobileCheckInEntity", activity.checkInEntity);
                    activity.startActivity(intent);

                    break;
                case 16://待审订单
                    if (activity.application.getStaticGlobalInfo().getVersion_type() != 0) {
                        intent = new Intent(activity, Activity_WaitForCheck.class);
                        activity.startActivity(intent);
                    } else {
                        // The version-0 refusal for this type uses msg_check_limit_internet rather
                        // than msg_check_limit.
                        DialogUtils.showToasShort(activity, R.string.msg_check_limit_internet);
                    }
                    break;
                case 26://盘点查询
                    intent = new Intent(activity, Activity_checkTable.class);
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
                    // This type passes the hasLimit check but still only shows
                    // msg_function_not_activation.
                    DialogUtils.showToasShort(activity, R.string.msg_function_not_activation);
                    break;
                case 9:
                    intent = new Intent(activity, Activity_sellChangeDetail.class);
                    activity.startActivity(intent);
                    break;
            }

        }
    }
}

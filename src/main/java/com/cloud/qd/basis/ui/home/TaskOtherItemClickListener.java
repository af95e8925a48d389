/*
 * Opens ActivityOperateSettings, Activity_TaskProgress, ActivityAbout or helpword from an
 * Activity_taskother grid, chosen by the tapped item's doc type. Unlike the other grid listeners
 * in this package, it checks neither the system update date nor the item's hasLimit flag. As a
 * result, these screens open before any sync and also for items whose hasLimit is false.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.ui.helpword.helpword;
import com.cloud.qd.basis.ui.settings.ActivityAbout;
import com.cloud.qd.basis.ui.settings.ActivityOperateSettings;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

class TaskOtherItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_taskother activity;

    TaskOtherItemClickListener(Activity_taskother activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes functionList directly, so the list must be in the same order as the
        // grid shows its items.
        FunctionItem functionItem = (FunctionItem) activity.functionList.get(position);

        // Only doc types 17, 18, 19 and 27 are handled; any other value is ignored.
        switch (functionItem.getDoc_type()) {
            case 17://操作设置
                Intent intent = new Intent(activity, ActivityOperateSettings.class);
                // The first three screens receive the activity's checkInEntity under
                // MobileCheckInEntity; helpword gets no extras.
                intent.putExtra("MobileCheckInEntity", activity.checkInEntity);
                // Request code 1 routes the settings screen's result back to the activity's
                // onActivityResult.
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
            case 27:
                intent = new Intent(
                        activity, helpword.class
                );
                activity.startActivity(intent);
                break;
        }
    }


}

/*
 * Guards the deposit checkbox. When the box is turned on and any detail line on the document has
 * atype id "231", it shows a toast and unchecks the box again.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.CompoundButton;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

// 定金单不能包含优惠科目校验监听
class PayDocDiscountCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so the scan runs only when the box becomes checked, and the
        // first matching line ends it.
        if (isChecked) {
            for (BakDlyEntity det : activity.document.getDetails()) {
                if (det.getAtypeId().equals("231")) {
                    DialogUtils.showToasShort(activity, "定金单不能包含优惠科目!");
                    // setChecked(false) calls this listener again with isChecked false, which
                    // returns at once, so there is no loop.
                    activity.depositCheckBox.setChecked(false);
                    return;
                }
            }
        }
    }

    Activity_payDoc activity;

    PayDocDiscountCheckListener(Activity_payDoc activity) {
        this.activity = activity;
    }
}

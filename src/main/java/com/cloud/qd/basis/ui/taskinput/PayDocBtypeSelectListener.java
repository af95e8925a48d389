/*
 * Fills the payment document's counterparty from a list dialog. The chosen label is stored as the
 * document's name, and its id is looked up by that name through BtypeDao. The customer field then
 * shows the same label.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

// 往来单位选择弹窗：选择并回填
class PayDocBtypeSelectListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's which is the index into items, so items must be the same array the dialog
        // was built from.
        BtypeDao btypeDao = new BtypeDao(activity.context);
        activity.document.setBfullname(items[which]);
        BtypeEntity btypeEntity = btypeDao.getLocation1(activity.context, activity.document.getBfullname());
        // The id comes from the local lookup rather than from the dialog, because items carries
        // only display names.
        activity.document.setBtypeid(btypeEntity.getBtypeid());
        activity.customerEdit.setText(items[which]);
    }

    Activity_payDoc activity;
    private final String[] items;

    PayDocBtypeSelectListener(Activity_payDoc activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }
}

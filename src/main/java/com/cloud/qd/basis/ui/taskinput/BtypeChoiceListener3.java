/*
 * Handles a pick from a list dialog of business-unit names: the name is written to the order, its
 * id is looked up by that name, and the company field shows it.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

class BtypeChoiceListener3 implements android.content.DialogInterface.OnClickListener {

    final Activity_TaskInputOrderDetail detail;
    private final String[] btypeNames;

    BtypeChoiceListener3(final Activity_TaskInputOrderDetail taskInputOrderDetail,
                         String[] bfullNames) {
        this.detail = taskInputOrderDetail;
        this.btypeNames = bfullNames;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int index) {
        BtypeDao dao = new BtypeDao(detail.globalInfo);
        // index is the clicked position and must fall within btypeNames. The name is set first
        // because the lookup below reads it back from the order.
        detail.order.setBfullname(btypeNames[index]);
        BtypeEntity location = dao.getLocation1(detail.globalInfo, detail.order.getBfullname());
        detail.order.setBtypeid(location.getBtypeid());
        detail.companyEdit.setText(btypeNames[index]);
    }
}

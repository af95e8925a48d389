/*
 * Applies a customer picked from a list dialog. The clicked index selects an entry of names, which
 * is written to the bill, resolved to an id through BtypeDao and shown in the customer field.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

class SellChangeLocationClickListener implements DialogInterface.OnClickListener {
    final Activity_sellChangeDetail detail;
    private final String[] names;
    SellChangeLocationClickListener(Activity_sellChangeDetail act, String[] name){
        detail= act;
        names= name;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BtypeDao dao = new BtypeDao(detail.app);
        // The name is stored first because the lookup reads it back from the entity. The next line
        // expects the lookup to find an entry for that name.
        detail.dlyndxEntity.setBfullname(names[which]);
        BtypeEntity btypeEntity = dao.getLocation1(detail.app, detail.dlyndxEntity.getBfullname());
        detail.dlyndxEntity.setBtypeid(btypeEntity.getBtypeid());
        detail.customerEdit.setText(names[which]);
    }
}

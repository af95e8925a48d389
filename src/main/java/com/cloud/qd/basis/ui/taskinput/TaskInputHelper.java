/*
 * Static and instance helpers for the task input screens: one turns a scan result Intent into a
 * company search, the other gives an EditText focus.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.widget.EditText;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.panelTools.PanelManager;

public class TaskInputHelper {


    public static void ScanforComPary(Intent data, MyApplication myApplication, final BaseActivity thisActivity, int position) {

        BtypeEntity btype = (BtypeEntity) data.getSerializableExtra("BtypeEntity");

        BtypeDao btypeDao = new BtypeDao(myApplication);
        String barcode = data.getStringExtra("barcode");
        int index = data.getIntExtra("goodIndex", 0);

        // An empty barcode means the scan read nothing, so a read-error toast is shown and no
        // search runs.
        if (barcode.equals("")) {
            DialogUtil.showToastLong(thisActivity, R.string.zxingcodeReadError);
            return;
        }
        // The search is handed to the PanelManager singleton with the barcode, the value 0, the
        // currently focused view, the activity and the caller's position.
        PanelManager.getInstance((MyApplication) thisActivity.getApplication()).serchSQLBtypeEntity(barcode, 0, thisActivity.getCurrentFocus(), thisActivity, position);

    }

    public void SetFouc(EditText focus){

        // requestFocus only succeeds on a focusable view, so both focus flags are set first.
        focus.setFocusable(true);
        focus.setFocusableInTouchMode(true);
        focus.requestFocus();
    }

}

/*
 * Checks the discount amount after every edit. If it lies between zero and the bill total
 * inclusive, it stores it as the entity's change total and refreshes the read-only fields.
 * Otherwise it only shows a toast and leaves the entity as it was.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cloud.view.basis.util.GraphicUtils;

class DiscountTextWatcher3 implements TextWatcher{
    final Activity_TaskInputDetail detail;
    DiscountTextWatcher3(Activity_TaskInputDetail act){
        detail=act;
    }
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // Empty text counts as 0, so clearing the field resets the change total to 0. With a total
        // of 100, entering 30 stores 30, while 120 only shows the too-large toast.
        String value = "0";
        if (temp.equals("") || temp == null)
            value = "0";
        else
            value = temp;
        double d = GraphicUtils.isValidDoubleNumber(value);
        if (d < 0) {
            Toast.makeText(detail, "金额填写有误", Toast.LENGTH_LONG).show();

        } else if (d >= 0 && d <= detail.entity.getTotal()) {
            detail.entity.setChangeTotal(d);
            detail.entityToUI_readOnly();

        } else {
            Toast.makeText(detail, "优惠额度大于总金额了", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

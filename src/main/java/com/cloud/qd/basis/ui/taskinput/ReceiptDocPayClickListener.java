/*
 * Handles the receipt payment dialog. The positive button creates a record number and calls WxPay
 * with it and the total amount. The neutral button queries that record number through WxPaySelect
 * or AliPaySelect, chosen by payType. The negative button only closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

// 支付弹窗：发起支付 / 查询支付结果 / 取消
class ReceiptDocPayClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The new number is stored on the activity, so a later neutral click queries the
                // same payment.
                activity.recordNumber = activity.CreatRecordId();
                activity.WxPay(activity.recordNumber, activity.totalAmount);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // Comparing from the literal means a null payType matches neither string rather
                // than throwing. Other pay types only close the dialog.
                if ("1002wxpay".equals(activity.payType)) {
                    activity.WxPaySelect(activity.recordNumber);
                }
                else if ("1002alipay".equals(activity.payType)) {
                    activity.AliPaySelect(activity.recordNumber);
                }
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    Activity_receiptDoc activity;

    ReceiptDocPayClickListener(Activity_receiptDoc activity) {
        this.activity = activity;
    }
}

/*
 * Callback run when a dialog's confirm button is pressed.
 */
package com.cloud.qd.basis.android.widget.dialog;

public interface ConfirmCallback {
    public void onConfirm();
}

/*
 * Callback run when a dialog's cancel button is pressed.
 */
package com.cloud.qd.basis.android.widget.dialog;

public interface CancelCallback {
	void onCancel();
}

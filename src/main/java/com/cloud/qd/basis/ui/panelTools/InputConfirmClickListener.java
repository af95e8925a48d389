/*
 * Hands the keyboard panel's typed text to the caller's listener, together with the panel's target
 * view, and then closes the popup.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

/**
 * 键盘面板的确定键：把输入的文字交给调用者，然后关闭面板。
 */
class InputConfirmClickListener implements View.OnClickListener {
	final PanelManager panel;

	InputConfirmClickListener(PanelManager panel) {
		this.panel = panel;
	}

	public void onClick(View v) {
		panel.listener.onListener(panel.targetView, panel.inputEdit.getText().toString());
		panel.dismissPanel();
	}
}

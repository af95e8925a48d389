/*
 * Positive-button handler for the delete confirmation dialog: it hands the row's delete button to
 * the activity's onListener, then dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.widget.Button;

class DeleteClickListener implements  DialogInterface.OnClickListener {
	final GoodsAdapter adapter;
	private final Button button;

	DeleteClickListener(GoodsAdapter adapter, Button v) {
		this.adapter = adapter;
		this.button = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.activity.onListener(button);
		dialog.dismiss();
	}
}

/*
 * Negative-button handler for the delete confirmation dialog built by GoodsAdapter.deleteGoods; it
 * only dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final GoodsAdapter adapter;

	CancelClickListener(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}

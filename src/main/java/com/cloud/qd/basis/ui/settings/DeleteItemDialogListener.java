/*
 * Confirm-button handler that deletes one print-setting row and refreshes the list.
 */
package com.cloud.qd.basis.ui.settings;

import android.content.DialogInterface;

class DeleteItemDialogListener implements DialogInterface.OnClickListener {

	private final int position;
	final ActivityPrintSettings activity;

	DeleteItemDialogListener(ActivityPrintSettings activity, int position) {
		this.activity=activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The adapter holds its own copy of the list, so the removal only shows once setData is
		// called with the updated vector.
		activity.entities.removeElementAt(position);
		activity.entityAdapter.setData(activity.entities);
		dialog.dismiss();
	}
}

/*
 * Dialog click listener for Activity_sellOrderDetail whose onClick does nothing; the stored
 * activity is not read here.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
	final Activity_sellOrderDetail activity;
	CancelListener  (Activity_sellOrderDetail activity)
	{
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}	
};

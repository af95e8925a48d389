/*
 * Exit-warning dialog handler for Activity_sellOrderDetail: the neutral button dismisses the
 * dialog and keeps the screen open, the positive button finishes the activity, and any other
 * button does nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class ExitWarnListener2 implements DialogInterface.OnClickListener
{
	final Activity_sellOrderDetail activity;
	ExitWarnListener2(Activity_sellOrderDetail activity)
	{
		this.activity= activity;
	}
	@Override
	public void onClick(DialogInterface dlg, int which) {
		switch(which)
		{	
			case DialogInterface.BUTTON_NEUTRAL:
				dlg.dismiss();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				activity.finish();
				break;
		}		
	}
};

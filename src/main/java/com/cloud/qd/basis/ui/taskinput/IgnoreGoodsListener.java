/*
 * Confirms ignoring one goods line. On the positive button the line at the stored list position is
 * marked ignored in the adapter and the document is saved again; neutral only dismisses the
 * dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

/**
 *忽略商品
 *
 */
class IgnoreGoodsListener implements DialogInterface.OnClickListener {
	
	final Activity_rejectgoods_sell activity;
	
	IgnoreGoodsListener(Activity_rejectgoods_sell activity,int position){
		this.activity = activity;
		this.position = position;
	}
	
	private final int position;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				activity.goodsAdapter.setGoodsIgnore(position);
				activity.saveData();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.dismiss();
			default : 
				break;
		}
		
	}
	
}

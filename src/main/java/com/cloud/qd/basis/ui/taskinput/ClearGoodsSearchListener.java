/*
 * Empties the goods screen's search box when its clear button is clicked.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ClearGoodsSearchListener implements View.OnClickListener { 
	final Activity_editGoods activity;
	ClearGoodsSearchListener(Activity_editGoods activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		
	}

}

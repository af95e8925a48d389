/*
 * Dismisses the goods adapter's serial popup when the view this listener is attached to is
 * clicked.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

//主要为显示序列号弹出框、关闭按钮提供单击事件
class CloseViewListener implements View.OnClickListener {
	final GoodsDetailAdapter goodsAdapter;
	
	CloseViewListener(GoodsDetailAdapter goodsAdapter){
		this.goodsAdapter = goodsAdapter;
	}
	
	@Override
	public void onClick(View v) {
		goodsAdapter.serialPopup.dismiss();
	}
	
}

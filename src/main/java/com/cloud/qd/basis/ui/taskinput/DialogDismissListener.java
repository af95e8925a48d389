/*
 * Handles a dialog button by dismissing the dialog it was pressed in. The stored adapter reference
 * is not read here.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

//保存商品、序列号弹出框、序列号弹出框关闭按钮提供事件响应
class DialogDismissListener implements DialogInterface.OnClickListener {
	final GoodsDetailAdapter goodsAdapter;
	
	DialogDismissListener(GoodsDetailAdapter goodsAdapter){
		this.goodsAdapter = goodsAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}

/*
 * Handles a dialog button by passing the stored source view to the activity's onListener. If the
 * adapter's detail list is empty afterwards, it also passes the adapter's list view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.View;

//保存商品、序列号弹出框、保存按钮提供事件响应
class ConfirmSelectListener implements DialogInterface.OnClickListener {
	final GoodsDetailAdapter goodsAdapter;
	private final View sourceView;
	ConfirmSelectListener(GoodsDetailAdapter goodsAdapter,View sourceView){
		this.goodsAdapter = goodsAdapter;
		this.sourceView = sourceView;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		goodsAdapter.activity.onListener(sourceView);
		// size() is never negative, so this second call runs only when details is empty.
		if(goodsAdapter.details.size()<=0)
			goodsAdapter.activity.onListener(goodsAdapter.listView);
	}
	
}

/*
 * Click listener that passes the clicked view to deleteGoods on the adapter that owns the row
 * holder.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

//删除按钮单击事件，执行删除商品操作
class DeleteGoodsListener implements View.OnClickListener {
	final GoodsRowHolder holder;
	DeleteGoodsListener(GoodsRowHolder holder){
		this.holder = holder;
		
	}
	
	@Override
	public void onClick(View v) {
		holder.parent.deleteGoods(v);
	}
	
}

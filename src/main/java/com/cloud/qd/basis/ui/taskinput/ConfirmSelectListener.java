package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.View;

//保存商品、序列号弹出框、保存按钮提供事件响应
class ConfirmSelectListener implements DialogInterface.OnClickListener {
	final GoodsDetailAdapter _f;
	private final View _v;
	ConfirmSelectListener(GoodsDetailAdapter f,View v){
		this._f = f;
		this._v = v;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		_f.activity.onListener(_v);
		// When the detail list is empty after the save, the activity is also notified with the
		// list view itself.
		if(_f.details.size()<=0)
			_f.activity.onListener(_f.listView);
	}
	
}

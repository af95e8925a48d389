package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

//序列号弹出框序列号列表删除图标单击事件
class SerialDeleteListener implements View.OnClickListener {
	final SerialListAdapter _f;
	SerialDeleteListener(SerialListAdapter f){
		this._f = f;
		
	}

	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		_f.de.deleteSerial(index);
		// The entity drops the serial first; the local copy is trimmed and the quantity recounted
		// only if the index still exists.
		if(_f.vec.size()>index){
			_f.vec.removeElementAt(index);
			_f._f.reCountQty(_f.de);
		}
		_f.notifyDataSetChanged();
		_f._f.notifyDataSetChanged();
		
	}
	
}

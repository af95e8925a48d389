/*
 * Handles a click on a serial row's delete icon. The icon's tag gives the position, which is
 * deleted from the detail entity; if it is in range, it is also removed from the adapter's copy
 * and the quantity is recounted. Both lists then refresh.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

//序列号弹出框序列号列表删除图标单击事件
class SerialDeleteListener implements View.OnClickListener {
	final SerialListAdapter serialAdapter;
	SerialDeleteListener(SerialListAdapter serialAdapter){
		this.serialAdapter = serialAdapter;
		
	}

	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		serialAdapter.detail.deleteSerial(index);
		// Only a position still inside the local copy is removed from it, which also keeps
		// removeElementAt from throwing.
		if(serialAdapter.serials.size()>index){
			serialAdapter.serials.removeElementAt(index);
			serialAdapter.goodsAdapter.reCountQty(serialAdapter.detail);
		}
		serialAdapter.notifyDataSetChanged();
		serialAdapter.goodsAdapter.notifyDataSetChanged();
		
	}
	
}

/*
 * Holds one serial row's delete icon and serial text, plus a reference back to its adapter.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.ImageView;
import android.widget.TextView;

//序列号弹出框，序列号列表ViewHolder
class SerialViewHolder {
	final SerialListAdapter serialAdapter;
	ImageView delete;
	TextView serialNO;
	
	SerialViewHolder(SerialListAdapter serialAdapter){
		this.serialAdapter = serialAdapter;
	}
}

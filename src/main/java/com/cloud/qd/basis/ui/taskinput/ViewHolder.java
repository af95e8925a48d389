/*
 * Groups an icon view and three text views together with the owning Activity_datainput instance.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView phoneView;	
	TextView contentView;	
	final Activity_datainput owner;
	ViewHolder(Activity_datainput owner){
		this.owner = owner;
	}
}

/*
 * List adapter for the server configuration screen. It reads
 * Activity_serverConfig.serverConfigRows directly on each call, taking each row as {key, value,
 * name}. Keys in HIDDEN_KEYS, and null keys, show the value as red text. Every other key shows a
 * status icon that is green when the value is "1" and red otherwise. Row views are recycled
 * through a ServerConfigViewHolder stored in the view tag.
 */
package com.cloud.qd.basis.ui.settings;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.R;

class ServerConfigAdapter  extends BaseAdapter {

	final Activity_serverConfig activity;
	private LayoutInflater inflater;
	
	public ServerConfigAdapter(Activity_serverConfig activity) {
		super();
		this.activity=activity;
		inflater=activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// The count follows whatever array the activity field holds at the time of the call.
		return activity.serverConfigRows.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ServerConfigViewHolder holder;
		if(convertView==null){
			holder=new ServerConfigViewHolder(this);
			convertView=inflater.inflate(R.layout.listview_item_server_config,parent,false);
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.valueView = (TextView) convertView.findViewById(R.id.value);
			holder.valueView.setTextColor(Color.RED);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
		}
		else
			holder = (ServerConfigViewHolder) convertView.getTag();
		// Columns are read by index: 0 is the key, 1 the value and 2 the display name.
		String key=activity.serverConfigRows[position][0];
		String name=activity.serverConfigRows[position][2];
		String value=activity.serverConfigRows[position][1];
		holder.nameView.setText(name == null ? "" : name);
		// For example, {"priceDecimal", "2", name} shows the text "2", while {"someKey", "1",
		// name} shows the green icon.
		if (key != null && isInArray(key) == false) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.valueView.setVisibility(View.GONE);
			// Only the exact string "1" counts as on; null, "0" or any other text shows the red
			// icon.
			if (value != null && value.equals("1")) {//已开启
				
				holder.statusIcon.setBackgroundResource(R.drawable.btn_green_state_icon);
			} else {
				holder.statusIcon.setBackgroundResource(R.drawable.btn_red_state_icon);
			}
		} else {
			// Both branches set both visibilities, so a recycled row never keeps the widget state
			// of the row it showed before.
			holder.statusIcon.setVisibility(View.GONE);
			holder.valueView.setVisibility(View.VISIBLE);
			holder.valueView.setText(value == null ? "" : value);
		}
		
		return convertView;
	}
	
	/**
	 * Returns true only when the keyword exactly matches an entry in HIDDEN_KEYS; a null keyword
	 * returns false.
	 */
	public  boolean isInArray(String keyword){
		boolean isIn=false;
		for (int i = 0; i < Activity_serverConfig.HIDDEN_KEYS.length; i++) {
			if(keyword!=null&&keyword.equals(Activity_serverConfig.HIDDEN_KEYS[i])){
				isIn=true;
				break;
			}
		}
		return isIn;
	}
}

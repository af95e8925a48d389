/*
 * Caches one server-config row's name text, value text and status icon, so recycled views skip
 * repeated lookups.
 */
package com.cloud.qd.basis.ui.settings;

import android.widget.ImageView;
import android.widget.TextView;

class ServerConfigViewHolder {

	final ServerConfigAdapter adapter;

	TextView nameView;
	TextView valueView;
	ImageView statusIcon;

	ServerConfigViewHolder(ServerConfigAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

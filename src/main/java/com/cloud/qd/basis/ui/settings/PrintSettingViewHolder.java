/*
 * Holds one print-settings row's widgets and the listeners bound to them. Each listener gets this
 * holder, reads the row position from the widget tag and writes into adapter.items.
 */
package com.cloud.qd.basis.ui.settings;

import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.cloud.qd.basis.R;

class PrintSettingViewHolder {
	
	final PrintSettingAdapter adapter;
	
	EditText nameEdit;
	EditText valueEdit;
	Spinner typeSpinner;
	ArrayAdapter<String> typeAdapter;
	AdapterView.OnItemSelectedListener typeListener;
	TextWatcher nameWatcher;
	TextWatcher valueWatcher;
	
	PrintSettingViewHolder(PrintSettingAdapter adapter)
	{
		super();
		this.adapter=adapter;
		// A two-entry spinner adapter (header, footer) is created per holder. A selected position
		// of 0 or 1 becomes the entity's setting type.
		typeAdapter = new ArrayAdapter<String>(adapter.activity,
				R.layout.spinner_layout, new String[] { "表头", "表尾" });
		typeListener = new SettingTypeSelectedListener(this);

		nameWatcher = new SettingNameWatcher(this);

		valueWatcher = new SettingValueWatcher(this);
	}
}

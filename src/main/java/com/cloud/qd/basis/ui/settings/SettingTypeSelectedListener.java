/*
 * Writes the chosen spinner entry back as the setting type of the print-settings row it belongs
 * to.
 */
package com.cloud.qd.basis.ui.settings;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;

class SettingTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	final PrintSettingViewHolder holder;
	SettingTypeSelectedListener(PrintSettingViewHolder holder)
	{
		this.holder=holder;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag holds the row position set in getView. For example, choosing the second entry on
		// row 2 sets items[2]'s type to 1.
		int index = Integer
					.parseInt(holder.typeSpinner.getTag().toString());
			PrintSettingEntity entity = holder.adapter.items.elementAt(index);
			entity.setSettingType(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

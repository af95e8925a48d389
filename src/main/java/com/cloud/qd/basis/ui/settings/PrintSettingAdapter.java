/*
 * Builds the editable rows of the print-settings list, one PrintSettingEntity per row. Each
 * recycled row keeps a PrintSettingViewHolder whose listeners edit entities in this adapter's own
 * vector. getView tags the three widgets with the current position so those shared listeners know
 * which entity to change. setData replaces the vector and refreshes the list.
 */
package com.cloud.qd.basis.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;

import java.util.Vector;

class PrintSettingAdapter extends BaseAdapter {
	
	final ActivityPrintSettings activity;
	/**
	 * A separate vector holding the same entity objects as the caller's list. Edits made through
	 * the listeners change those shared objects, but adding or removing rows needs setData.
	 */
	Vector<PrintSettingEntity> items = new Vector<PrintSettingEntity>();

	/**
	 * The vector is copied element by element, so later changes to the caller's vector do not
	 * change the row count.
	 */
	public PrintSettingAdapter(ActivityPrintSettings activity,Vector items) {
		super();
		this.activity=activity;
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrintSettingViewHolder holder;
		if(convertView==null){
			holder=new PrintSettingViewHolder(this);
			convertView=activity.getLayoutInflater().inflate(R.layout.listview_item_print_style_list_item,null);
			holder.nameEdit=(EditText)convertView.findViewById(R.id.list_item_settingname_edit);
			holder.valueEdit=(EditText)convertView.findViewById(R.id.list_item_settingvalue_edit);
			holder.typeSpinner=(Spinner)convertView.findViewById(R.id.list_item_type_spinner);
			convertView.setTag(holder);
		}else
			holder=(PrintSettingViewHolder)convertView.getTag();
		
		PrintSettingEntity entity=items.elementAt(position);
		// A recycled view may have shown another row before. The tags are rewritten on every call
		// so the listeners write to the row now shown.
		holder.nameEdit.setTag(position);
		holder.valueEdit.setTag(position);
		holder.typeSpinner.setTag(position);
		
		holder.nameEdit.setText(entity.getSettingName());
		
		holder.valueEdit.setText(entity.getSettingValue());
		
		holder.typeSpinner.setAdapter(holder.typeAdapter);
		// The listener is detached while the stored type is applied, then attached again. The type
		// is used directly as the spinner index, so 0 maps to the first entry and 1 to the second.
		holder.typeSpinner.setOnItemSelectedListener(null);
		holder.typeSpinner.setSelection(entity.getSettingType());
		holder.typeSpinner.setOnItemSelectedListener(holder.typeListener);
		
		// The watchers find their entity through the position tags set above.
		holder.nameEdit.addTextChangedListener(holder.nameWatcher);
		holder.valueEdit.addTextChangedListener(holder.valueWatcher);
		return convertView;
	}
	
	/**
	 * Replaces all rows with the given vector's entities and redraws the list.
	 */
	public void setData(Vector<PrintSettingEntity> data) {
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}
}

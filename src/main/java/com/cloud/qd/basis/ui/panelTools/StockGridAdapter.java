/*
 * Feeds a GridView with StockEntity rows, each showing a one-based number, the full name and the
 * user code. The adapter keeps its own list, which the append, clear and update methods change
 * before calling notifyDataSetChanged. getView tags each row's code and name views with the row's
 * position and root, so StockRowLayoutListener can level paired rows.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.StockEntity;

import java.util.ArrayList;
import java.util.List;

public class StockGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Filled by copying in the constructor; the caller's list is not kept.
	 */
	private List<StockEntity> items = new ArrayList<StockEntity>();

	GridView gridView;

	public StockGridAdapter(GridView gv, Context c, List<StockEntity> list) {
		context = c;
		if (list != null) {
			items.clear();
			items.addAll(list);
		}
		gridView = gv;
	}

	public void appendToList(List list) {
		if (list != null) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void appendToTopList(List list) {
		if (list != null) {
			items.addAll(0, list);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position, not the entity; use getList() to reach the data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public List getList() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockViewHolder holder;
		if (convertView == null) {
			holder = new StockViewHolder(this);
			// The context is cast to Activity, so a context that is not an Activity throws
			// ClassCastException here.
			convertView = View.inflate((Activity) context,
					R.layout.stock_adpter, null);
			holder.indexView = (TextView) convertView
					.findViewById(R.id.stock_serial_num);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.stock_name);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.stock_code);
			convertView.setTag(holder);
			// update runs only for freshly inflated rows; recycled rows keep their holder and
			// listener.
			holder.update();
		} else {
			holder = (StockViewHolder) convertView.getTag();
		}
		holder.indexView.setText(new StringBuilder().append(position + 1)
				.toString());
		holder.nameView.setText(items.get(position).getKfullname());
		holder.codeView.setText(items.get(position).getKusercode());
		// Reset on every call, so the listener reads the row's current position and root rather
		// than those from its first use.
		holder.codeView.setTag(Integer.valueOf(position));
		holder.nameView.setTag(convertView);
		return convertView;
	}

	/**
	 * Unlike the append methods, a null list throws from addAll here.
	 */
	public void update(List list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

}

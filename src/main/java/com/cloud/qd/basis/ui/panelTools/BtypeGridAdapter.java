/*
 * Feeds a GridView with BtypeEntity rows, each showing a one-based number, the user code, the full
 * name and the two totals. The adapter keeps its own copy of the entities; the append, clear and
 * update methods change that copy and then call notifyDataSetChanged so the grid redraws. getView
 * builds or reuses a row and fills it. It also stores the row's position and root view as tags, so
 * that a BtypeViewHolder's layout listener can later give paired cells the same height.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

import java.util.ArrayList;
import java.util.List;

public class BtypeGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Filled by copying, so later changes to the caller's list do not reach the grid.
	 */
	private List<BtypeEntity> items = new ArrayList<BtypeEntity>();

	GridView gridView;

	public BtypeGridAdapter(GridView gv, Context c, List<BtypeEntity> list) {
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

	/**
	 * Prepends: appending [x] to [a, b] gives [x, a, b], so every existing row shifts down by the
	 * size of the added list.
	 */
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
	 * Returns the boxed position, not the entity; callers that need the entity read getList().
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the backing list itself, so editing it does not trigger notifyDataSetChanged.
	 */
	public List getList() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BtypeViewHolder holder;
		// A new row gets its holder and layout listener once; a recycled row reuses both through
		// its tag.
		if (convertView == null) {
			holder = new BtypeViewHolder(this);
			convertView = ViewGroup.inflate(context,
					R.layout.units_adpter, null);
			holder.indexView = (TextView) convertView
					.findViewById(R.id.unit_serial_num); 
			holder.codeView = (TextView) convertView
					.findViewById(R.id.unit_id_num);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.unit_name);
			holder.arView = (TextView) convertView.findViewById(R.id.unit_receivable);
			holder.apView = (TextView) convertView.findViewById(R.id.unit_deal);
			convertView.setTag(holder);
			holder.update();
		} else {
			holder = (BtypeViewHolder) convertView.getTag();
		}
		// The displayed number is one-based: position 0 shows 1.
		holder.indexView.setText(new StringBuilder().append(position + 1)
				.toString());
		holder.codeView.setText(items.get(position).getBusercode());
		holder.nameView.setText(items.get(position).getBfullname());
		holder.arView.setText(new StringBuilder().append(
				items.get(position).getARTotal()).toString());
		holder.apView.setText(new StringBuilder().append(
				items.get(position).getAPTotal()).toString());
		// These two tags are what BtypeRowLayoutListener reads: arView carries the current
		// position and apView the row root. Both are reset on every bind, so a recycled row
		// reports its new position.
		holder.arView.setTag(Integer.valueOf(position));
		holder.apView.setTag(convertView);
		return convertView;
	};

	/**
	 * Replaces the whole content. Unlike the append methods it does not check for null, and
	 * ArrayList.addAll throws on a null list.
	 */
	public void update(List list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

}

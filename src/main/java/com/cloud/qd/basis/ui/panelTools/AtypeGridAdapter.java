/*
 * Grid adapter listing account entities as numbered rows, each showing its full name and user
 * code. The adapter keeps its own list, copied from the constructor argument. That list is then
 * replaced, prepended to, appended to or cleared through methods that each call
 * notifyDataSetChanged so the grid redraws.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.mbxd.qd.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AtypeGridAdapter extends BaseAdapter{

    private List<AtypeEntity> items = new ArrayList<AtypeEntity>();
    
    private Context context;
    
    GridView gridView;
    
    /**
     * Copies the given entities into the adapter's own list, so later changes to the caller's list
     * do not show here; a null list leaves the grid empty.
     */
    public AtypeGridAdapter(GridView gridView,Context context, List<AtypeEntity> atypes){
    	this.gridView = gridView;
    	this.context = context;
    	if(atypes != null){
    		items.clear();
    		items.addAll(atypes);
    	}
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

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
	/**
	 * Returns the live internal list, not a copy; changes made through it are not announced to the
	 * grid.
	 */
	public List getList() {
		return items;
	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PtypeViewHolder holder;
		if (convertView == null) {
			holder = new PtypeViewHolder(this);
			// The context is cast to Activity, so the adapter must be built with an Activity.
			convertView = View.inflate((Activity) context,R.layout.activity_ptype_searchlist_item, null);
			
			holder.indexView = (TextView) convertView.findViewById(R.id.ptypeIndex);    // 序号
			holder.tagView = (TextView) convertView.findViewById(R.id.ptypeTag);        // 名称
			holder.countView = (TextView) convertView.findViewById(R.id.ptypeCount);    // 编号
			convertView.setTag(holder);
			holder.update();
		} else {
			holder = (PtypeViewHolder) convertView.getTag();
		}
		// The index shown is one-based: position 0 displays 1.
		holder.indexView.setText((position + 1) + "");
		holder.tagView.setText(items.get(position).getAfullname());
		holder.countView.setText(items.get(position).getAusercode());
		holder.countView.setTag(position);
		holder.tagView.setTag(convertView);
        return convertView;
	}
    
    /**
     * Unlike the append methods, this has no null check, so a null list throws from addAll.
     */
    public void update(List newList){
    	items.clear();
		items.addAll(newList);
		notifyDataSetChanged();
    }
}

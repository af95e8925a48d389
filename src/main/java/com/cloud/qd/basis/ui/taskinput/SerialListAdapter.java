package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Vector;

//序列号弹出框序列号列表适配器
class SerialListAdapter extends BaseAdapter {
	final GoodsDetailAdapter _f;
	BakDlyEntity de;
	Vector<String> vec = new Vector<String>();
	public SerialListAdapter(GoodsDetailAdapter f,Vector ve,BakDlyEntity d){
		this._f = f;
		this.de = d;
		// The serials are copied into this adapter's own vector, so removals here leave the
		// caller's vector unchanged.
		vec.clear();
		vec.addAll(ve);
	}
	@Override
	public int getCount() {
		return vec.size();
	}

	@Override
	public Object getItem(int position) {
		return vec.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SerialViewHolder holder = null;
		if(convertView==null){
			convertView = _f.activity.getLayoutInflater().inflate(R.layout.listview_imgview, null);
			holder = new SerialViewHolder(this);
			holder.delete = (ImageView) convertView.findViewById(R.id.imgview_listview);
			holder.delete.setBackgroundResource(R.drawable.ic_serial_delete);
			holder.serialNO = (TextView) convertView.findViewById(R.id.textview_listview);
			// The delete icon's state is set only when the row view is first inflated; recycled
			// views keep it.
			holder.delete.setEnabled(_f.editable);
			holder.delete.setVisibility(_f.editable?View.VISIBLE:View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (SerialViewHolder) convertView.getTag();
		}
		// The position is stored on every bind because recycled views show other rows;
		// SerialDeleteListener reads it back.
		holder.delete.setTag(position);
		holder.serialNO.setText(vec.elementAt(position));
		holder.delete.setOnClickListener(new SerialDeleteListener(this));
		return convertView;
	}
	
}

/*
 * List adapter for the serial popup that shows its own copy of one goods detail's serial Vector.
 * Rows reuse a SerialViewHolder kept in the convert view's tag. Each bind retags the delete icon
 * with its position and attaches a SerialDeleteListener, which removes that entry from both the
 * copy and the entity.
 */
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
	final GoodsDetailAdapter goodsAdapter;
	BakDlyEntity detail;
	Vector<String> serials = new Vector<String>();
	public SerialListAdapter(GoodsDetailAdapter goodsAdapter,Vector serials,BakDlyEntity detail){
		this.goodsAdapter = goodsAdapter;
		this.detail = detail;
		// The elements are copied, so later changes to the caller's vector do not show here, and a
		// deletion has to update this copy and the entity separately.
		this.serials.clear();
		this.serials.addAll(serials);
	}
	@Override
	public int getCount() {
		return serials.size();
	}

	@Override
	public Object getItem(int position) {
		return serials.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SerialViewHolder holder = null;
		if(convertView==null){
			convertView = goodsAdapter.activity.getLayoutInflater().inflate(R.layout.listview_imgview, null);
			holder = new SerialViewHolder(this);
			holder.delete = (ImageView) convertView.findViewById(R.id.imgview_listview);
			holder.delete.setBackgroundResource(R.drawable.ic_serial_delete);
			holder.serialNO = (TextView) convertView.findViewById(R.id.textview_listview);
			// The delete icon's enabled state and visibility are set only when a row is first
			// inflated, so a recycled row keeps whatever editable state it was created with.
			holder.delete.setEnabled(goodsAdapter.editable);
			holder.delete.setVisibility(goodsAdapter.editable?View.VISIBLE:View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (SerialViewHolder) convertView.getTag();
		}
		// Retagged on every bind because a recycled row can show a different position.
		holder.delete.setTag(position);
		holder.serialNO.setText(serials.elementAt(position));
		holder.delete.setOnClickListener(new SerialDeleteListener(this));
		return convertView;
	}
	
}

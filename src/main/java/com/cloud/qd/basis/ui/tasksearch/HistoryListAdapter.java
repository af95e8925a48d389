/*
 * List adapter for history rows. It keeps its own copy of the rows in a Vector, filled by the
 * constructor and replaced by setData, and binds each row's fields to the text views of
 * history_list_unit. Views are recycled through a ViewHolder stored in the row view's tag. Amounts
 * are shown only when the user info grants limit 0; otherwise they are masked.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.ReportHistoryEntity;

import java.util.List;
import java.util.Vector;

class HistoryListAdapter extends BaseAdapter {
	/**
	 * 列表数据。
	 */
	private Vector<ReportHistoryEntity> items = new Vector<ReportHistoryEntity>();
	
	final Activity_selectHistory activity;
	
	public HistoryListAdapter(final Activity_selectHistory activity, final List l) {
		super();
		this.activity = activity;
		this.items.clear();
		this.items.addAll(l);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.elementAt(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row index doubles as the id, so ids are not stable once setData replaces the rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row: inflate one and cache its text views
		// in a holder. Otherwise reuse the holder from the tag and skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.history_list_unit, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.hs_li_date);
			holder.codeText = (TextView) convertView.findViewById(R.id.hs_li_code);
			holder.typeText = (TextView) convertView.findViewById(R.id.hs_li_type);
			holder.partnerText = (TextView) convertView.findViewById(R.id.hs_li_partner);
			holder.inWarehouseText = (TextView) convertView.findViewById(R.id.hs_li_inWarehouseName);
			holder.outWarehouseText = (TextView) convertView.findViewById(R.id.hs_li_outWarehouseName);
			holder.employeeText = (TextView) convertView.findViewById(R.id.hs_li_employee);
			holder.operatorText = (TextView) convertView.findViewById(R.id.hs_li_operator);
			holder.quantityText = (TextView) convertView.findViewById(R.id.hs_li_quantity);
			holder.amountText = (TextView) convertView.findViewById(R.id.hs_li_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReportHistoryEntity entity = items.elementAt(position);
		holder.dateText.setText(entity.getDtcreate());
		holder.codeText.setText(entity.getBillCode());
		holder.typeText.setText(entity.getBillTypeName());
		holder.partnerText.setText(entity.getPartnerName());
		holder.inWarehouseText.setText(entity.getInWarehouseName());
		holder.outWarehouseText.setText(entity.getOutWarehouseName());
		holder.employeeText.setText(entity.getHandleEmployeeName());
		holder.operatorText.setText(entity.getOperateEmployeeName());
		holder.quantityText.setText(entity.getQuantity());
		// Checked on every bind, so a recycled row that showed an amount earlier gets masked when
		// the right is missing.
		if (activity.app.getStaticUserInfo().isHaveLimit(0)) {
			holder.amountText.setText(entity.getAmount());
		} else {
			holder.amountText.setText("*****");
		}
		
		return convertView;
	}
	
	/**
	 * 设置数据。
	 * @param l : 数据列表对象
	 */
	public void setData(final List<ReportHistoryEntity> l) {
		this.items.clear();
		this.items.addAll(l);
		notifyDataSetChanged();
	}
}

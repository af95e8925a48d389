package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.ReportHistoryEntity;

import java.util.List;
import java.util.Vector;

/**
 * Keeps its own copy of the rows, so changes to activity.historyList show only after setData.
 */
class HistoryListAdapter extends BaseAdapter {
	/**
	 * 列表数据。
	 */
	private Vector<ReportHistoryEntity> items = new Vector<ReportHistoryEntity>();
	
	final Activity_selectHistory activity;
	
	public HistoryListAdapter(final Activity_selectHistory arg0, final List l) {
		super();
		this.activity = arg0;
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
		return position;
	}

	@Override
	public View getView(final int arg0, View arg1, final ViewGroup arg2) {
		ViewHolder holder;
		// Rows are recycled. A view is inflated and its TextViews cached in a ViewHolder only when
		// none is passed in; a reused view gets its holder back from the tag.
		if (arg1 == null) {
			holder = new ViewHolder(this);
			// With a null parent, the root layout parameters from the XML are not applied.
			arg1 = activity.getLayoutInflater().inflate(R.layout.history_list_unit, null);
			holder.dateText = (TextView) arg1.findViewById(R.id.hs_li_date);
			holder.codeText = (TextView) arg1.findViewById(R.id.hs_li_code);
			holder.typeText = (TextView) arg1.findViewById(R.id.hs_li_type);
			holder.partnerText = (TextView) arg1.findViewById(R.id.hs_li_partner);
			holder.inWarehouseText = (TextView) arg1.findViewById(R.id.hs_li_inWarehouseName);
			holder.outWarehouseText = (TextView) arg1.findViewById(R.id.hs_li_outWarehouseName);
			holder.employeeText = (TextView) arg1.findViewById(R.id.hs_li_employee);
			holder.operatorText = (TextView) arg1.findViewById(R.id.hs_li_operator);
			holder.quantityText = (TextView) arg1.findViewById(R.id.hs_li_quantity);
			holder.amountText = (TextView) arg1.findViewById(R.id.hs_li_amount);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		ReportHistoryEntity entity = items.elementAt(arg0);
		holder.dateText.setText(entity.getDtcreate());
		holder.codeText.setText(entity.getBillCode());
		holder.typeText.setText(entity.getBillTypeName());
		holder.partnerText.setText(entity.getPartnerName());
		holder.inWarehouseText.setText(entity.getInWarehouseName());
		holder.outWarehouseText.setText(entity.getOutWarehouseName());
		holder.employeeText.setText(entity.getHandleEmployeeName());
		holder.operatorText.setText(entity.getOperateEmployeeName());
		holder.quantityText.setText(entity.getQuantity());
		// Amounts show only when isHaveLimit(0) is true. Otherwise they are masked with asterisks.
		if (activity.app.getStaticUserInfo().isHaveLimit(0)) {
			holder.amountText.setText(entity.getAmount());
		} else {
			holder.amountText.setText("*****");
		}
		
		return arg1;
	}
	
	/**
	 * 设置数据。
	 * @param l : 数据列表对象
	 */
	public void setData(final List<ReportHistoryEntity> l) {
		// Replaces every row, then redraws the list.
		this.items.clear();
		this.items.addAll(l);
		notifyDataSetChanged();
	}
}

/*
 * List adapter for the unit quantity screen. setData splits a total quantity into whole counts per
 * unit, storing the units in the activity's unitList and one UnitRow per unit in its numList.
 * getView binds each row's name, editable count and rate.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;

import java.util.Vector;

class UnitAdapter extends BaseAdapter {
	final Activity_checkNum outer;

	/**
	 * Calling setData here means building the adapter resets the activity's lists.
	 */
	public UnitAdapter(Activity_checkNum outer, Vector unitList, double num) {
		this.outer = outer;
		setData(unitList, num);
	}

	@Override
	public int getCount() {// 获取列表项个数
		return outer.numList.size();
	}

	@Override
	public Object getItem(int position) {// 获取指定行的数据对象
		return outer.numList.elementAt(position);
	}

	@Override
	public long getItemId(int position) {// 获取指定行的数据对象ID
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 获取显示视图
		View view;
		UnitViewHolder holder;
		if (convertView == null) {// 创建并初始化视图
			view = outer.getLayoutInflater().inflate(
					R.layout.activity_check_unit_row, null);
			holder = new UnitViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.unitName);
			holder.numEdit = (MyEditText) view.findViewById(R.id.unitNum);
			holder.describeView = (TextView) view.findViewById(R.id.describe);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (UnitViewHolder) view.getTag();
		}

		UnitRow unit = (UnitRow) outer.numList.elementAt(position);
		holder.nameView.setText(unit.getName());

		// The tag is reset on every bind because a recycled view may now show a different
		// position.
		holder.numEdit.setTag(position);
		holder.numEdit.setText(unit.getNum() + "");
		holder.numEdit.addTouchListener(outer, outer);
		holder.numEdit.setSearchType(SEARCH_TYPE.NUMBER);

		holder.describeView.setText(unit.getDescribe());
		return view;
	}

	public void setData(Vector<PtypeUnitEntity> unitList, double num) {
		outer.unitList.removeAllElements();
		outer.numList.removeAllElements();

		outer.unitList.addAll(unitList);
		Vector<UnitRow> intList = new Vector<>();
		double temp = 0d;
		// Walks from the last unit down, giving each the most whole units of its rate that fit the
		// remainder. For example, num 25 with rates 1 and 12 gives index 1 a count of 2 (temp 24),
		// then index 0 a count of 1.
		for (int i = outer.unitList.size() - 1; i >= 0; i--) {
			PtypeUnitEntity ptypeUnitEntity1 = unitList.elementAt(i);
			PtypeUnitEntity ptypeUnitEntity2 = unitList.elementAt(i);
			UnitRow unitRow = new UnitRow(outer);
			unitRow.setName(ptypeUnitEntity1.getUnit1());
			unitRow.setNum((int) ((num - temp) / ptypeUnitEntity2.getURate()));
			temp += (int) unitRow.getNum() * ptypeUnitEntity2.getURate();
			unitRow.setDescribe(ptypeUnitEntity2.getURate() + "");
			intList.addElement(unitRow);
		}
		// Rows were built last-first, so copying them back in reverse makes numList line up with
		// unitList.
		outer.numList = new Vector<>();
		for (int i = intList.size() - 1; i >= 0; i--) {
			outer.numList.addElement(intList.elementAt(i));
		}
	}
}

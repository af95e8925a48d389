/*
 * Item selection handler for the report screen's type and scope spinners; it stores the chosen
 * item's request parameter in the spinner's tag, which SearchReportTask reads. For the scope
 * spinner, the report names offered depend on permissions 14 and 15. A scope selection also sets
 * activity.expanded, so the next result resets the selected ids.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.cloud.qd.basis.R;

import java.util.ArrayList;
import java.util.List;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener{
	Activity_search_report activity;
	Spinner spinner = null;
	
	public SpinnerSelectListener(Activity_search_report activity, Spinner spinner){
		this.activity = activity;
		this.spinner = spinner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		if(spinner.getId() == R.id.spinnerType){
			String[] reportTypeValues = activity.getResources().getStringArray(R.array.billTypeIds);
			//设置选中报表的请求参数
			spinner.setTag(reportTypeValues[position]);
		}else if (spinner.getId() == R.id.spinnerScope) {
			String[] billNameValues = activity.getResources().getStringArray(R.array.reportNameids);
			List<String> nameValueVector = new ArrayList<String>();
			// position indexes this permission-filtered list, not the full array; e.g. with only
			// permission 15 granted, position 0 maps to billNameValues[1].
			if(activity.app.getStaticUserInfo().isHaveLimit(14)){
				nameValueVector.add(billNameValues[0]);
				if(activity.app.getStaticUserInfo().isHaveLimit(15)){
					nameValueVector.add(billNameValues[1]);
				}
			}else if(activity.app.getStaticUserInfo().isHaveLimit(15)){
				nameValueVector.add(billNameValues[1]);
			}
			String[] nameValues = new String[nameValueVector.size()];
			int i=0;
			for(String value:nameValueVector){
				nameValues[i++] = value;
			}
			spinner.setTag(nameValues[position]);
			activity.expanded = true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}

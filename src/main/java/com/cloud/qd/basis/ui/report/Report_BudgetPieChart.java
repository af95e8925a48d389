/*
 * Packs one pie-chart entity into an intent for ReportChartActivity, which lists each name with
 * its value as a text row.
 */
package com.cloud.qd.basis.ui.report;

import android.content.Context;
import android.content.Intent;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.report.report_entity.Entity_BudgetPitChart;

import java.util.ArrayList;

/**
 * 饼图：一组名称和数值，交给图表界面 ReportChartActivity 显示
 */
public class Report_BudgetPieChart {

	private Entity_BudgetPitChart entity;

	public Report_BudgetPieChart(Entity_BudgetPitChart entity) {
		this.entity = entity;
	}

	public Intent execute(Context context) {
		ArrayList<double[]> values = new ArrayList<double[]>();
		// The pie is a single series, so the value array is wrapped in a list of one.
		values.add(entity.getValues());
		Intent intent = new Intent(context, ReportChartActivity.class);
		intent.putExtra("title", context.getString(R.string.report_pie_chart_title));
		// An empty series name makes ReportChartActivity skip the heading row and print only
		// "name: value" rows.
		intent.putExtra("series", new String[] { "" });
		intent.putExtra("labels", entity.getNames());
		intent.putExtra("values", values);
		return intent;
	}
}

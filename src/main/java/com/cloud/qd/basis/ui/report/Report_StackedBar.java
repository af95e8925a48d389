/*
 * Packs a bar-chart entity into an intent for ReportChartActivity. Legends become series names, x
 * labels become row labels, and there is one value array per legend.
 */
package com.cloud.qd.basis.ui.report;

import android.content.Context;
import android.content.Intent;

import com.cloud.qd.basis.ui.report.report_entity.Entity_HorizontalBar;

import java.util.ArrayList;

/**
 * 柱状图：每个图例一组数值，横轴为 xLabels，交给图表界面 ReportChartActivity 显示
 */
public class Report_StackedBar {

	private Entity_HorizontalBar entity;

	public Report_StackedBar(Entity_HorizontalBar entity) {
		this.entity = entity;
	}

	public Intent execute(Context context) {
		Intent intent = new Intent(context, ReportChartActivity.class);
		intent.putExtra("title", entity.getTitle());
		// ReportChartActivity reads values.get(i) for each series name, so there must be at least
		// as many value arrays as legends.
		intent.putExtra("series", entity.getVector_legend().toArray(new String[0]));
		intent.putExtra("labels", entity.getXLabels().toArray(new String[0]));
		// The values are copied into an ArrayList because ReportChartActivity casts the extra to
		// ArrayList.
		intent.putExtra("values", new ArrayList<double[]>(entity.getVaules()));
		return intent;
	}
}

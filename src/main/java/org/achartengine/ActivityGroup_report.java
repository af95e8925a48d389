/*
 * Displays up to two budget pie charts from serializable intent extras "bar1" and "bar2". onCreate
 * sets the layout, then setData reads each extra. Report_BudgetPieChart turns each present entity
 * into an Intent, which runs as an embedded activity, and its decor view is added to one of two
 * LinearLayout containers.
 */
package org.achartengine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cloud.qd.basis.ui.base.BaseActivityGroup;
import com.cloud.qd.basis.ui.report.Report_BudgetPieChart;
import com.cloud.qd.basis.ui.report.report_entity.Entity_BudgetPitChart;

/**
 * 
 * @description: 报表图形展示
 */
public class ActivityGroup_report extends BaseActivityGroup implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setData runs, because setData looks up both chart
		// containers in it.
		setContentView(R.layout.report_activity_center_layout);
		initView();
		setData();
	}

	@Override
	public void initView() {

	}

	@Override
	public void setData() {
		Entity_BudgetPitChart bar1 = null;
		// A missing extra leaves the entity null and its chart is skipped, so that container stays
		// empty.
		if (getIntent().getSerializableExtra("bar1") != null) {
			bar1 = (Entity_BudgetPitChart) getIntent().getSerializableExtra(
					"bar1");
		}
		Entity_BudgetPitChart bar2 = null;
		if (getIntent().getSerializableExtra("bar2") != null) {
			bar2 = (Entity_BudgetPitChart) getIntent().getSerializableExtra(
					"bar2");
		}
		LinearLayout chart_container1 = (LinearLayout) findViewById(R.id.graph_linear1);
		if (bar1 != null) {
			Intent intent = new Report_BudgetPieChart(bar1).execute(this);
			// Each chart uses its own activity id, so both embedded activities can exist at once
			// in the local activity manager.
			View chart_view1 = getLocalActivityManager().startActivity(
					"GraphicalActivity1", intent).getDecorView();
			chart_container1.addView(chart_view1);
		}
		LinearLayout chart_container2 = (LinearLayout) findViewById(R.id.graph_linear2);
		if (bar2 != null) {
			Intent intent = new Report_BudgetPieChart(bar2).execute(this);
			View chart_view2 = getLocalActivityManager().startActivity(
					"GraphicalActivity2", intent).getDecorView();
			chart_view2.findViewById(R.id.report_ACE_pie_LinearLayout_title)
					.setVisibility(View.GONE);// 设置第二个chart的title的gone属性，不显示第二个图形的title
			chart_container2.addView(chart_view2);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void exit() {
		this.finish();
	}

}

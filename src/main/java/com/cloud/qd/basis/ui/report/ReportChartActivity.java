package com.cloud.qd.basis.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.qd.basis.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Stand-in for the charting library's chart view (org.achartengine is not served): shows the
 * chart's title, then for each series its name and one text row "label: value" per value.
 * Extras: "title" String, "series" String[] (series names, "" for none), "labels" String[]
 * (one per value position), "values" ArrayList of double[] (one per series).
 */
public class ReportChartActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_chart);
		findViewById(R.id.btn_reportchart_return).setOnClickListener(this);

		Intent intent = getIntent();
		((TextView) findViewById(R.id.reportchart_title)).setText(intent.getStringExtra("title"));
		LinearLayout rows = (LinearLayout) findViewById(R.id.reportchart_view);
		String[] series = intent.getStringArrayExtra("series");
		String[] labels = intent.getStringArrayExtra("labels");
		ArrayList<double[]> values = (ArrayList<double[]>) intent.getSerializableExtra("values");
		DecimalFormat format = new DecimalFormat("0.##");
		for (int i = 0; i < series.length; i++) {
			if (series[i] != null && series[i].length() > 0) {
				addRow(rows, series[i]);
			}
			double[] seriesValues = values.get(i);
			for (int j = 0; j < seriesValues.length; j++) {
				String label = j < labels.length ? labels[j] : "";
				addRow(rows, label + ": " + format.format(seriesValues[j]));
			}
		}
	}

	private void addRow(LinearLayout rows, String text) {
		TextView row = new TextView(this);
		row.setText(text);
		rows.addView(row);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

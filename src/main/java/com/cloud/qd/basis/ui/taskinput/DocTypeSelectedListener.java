/*
 * Turns a spinner selection into a bill type by indexing Activity_WaitForCheck.billTypeIds and
 * storing the result in the activity's searchParams.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;

/**
 * 单据类型选择侦听
 *
 */

class DocTypeSelectedListener implements AdapterView.OnItemSelectedListener{
	final Activity_WaitForCheck activity;
	DocTypeSelectedListener(Activity_WaitForCheck activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the end of billTypeIds are ignored, so searchParams keeps its previous
		// type.
		if (position < Activity_WaitForCheck.billTypeIds.length) {
			int docType = Activity_WaitForCheck.billTypeIds[position];
			activity.searchParams.setDocType(docType);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
};

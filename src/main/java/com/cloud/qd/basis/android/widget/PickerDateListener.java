/*
 * Turns the date picked in a DatePickerDialog into a year-MM-dd string and passes it to the
 * holder's date callback, when one is set.
 */
package com.cloud.qd.basis.android.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PickerDateListener implements DatePickerDialog.OnDateSetListener {
	
	final PickerHolder holder;
	
	PickerDateListener(PickerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear counts from zero, so 1 is added; month 0 and day 5 become "-01-05" after the
		// year.
		String sDate = new StringBuilder().append(year)
					.append("-").append((monthOfYear + 1) < 10 ? "0"
							+ (monthOfYear + 1) : (monthOfYear + 1)).append("-")
					.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)
					.toString();
		if(holder.dateCallback != null)
			holder.dateCallback.OnSetDateDialog(sDate);
	}

}

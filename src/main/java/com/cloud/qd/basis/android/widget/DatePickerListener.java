/*
 * Formats the date chosen in the dialog as year-month-day, writes it into the touch listener's
 * edit text, and passes the same text to the activity's listener.
 */
package com.cloud.qd.basis.android.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cloud.qd.basis.ui.base.BaseActivity;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
	final EditTextTouchListener touchListener;
	private final BaseActivity activity;

	DatePickerListener(EditTextTouchListener touchListener, BaseActivity activity) {
		this.touchListener = touchListener;
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		int month = monthOfYear;
		// The month arrives zero-based and is padded after adding one: 0 gives "01", 8 gives "09",
		// 9 gives "10".
		String strMonth = month >= 9 ? (month + 1) + "" : "0" + (month + 1);
		String strDay = dayOfMonth >= 10 ? dayOfMonth + "" : "0" + dayOfMonth;
		String date = year + "-" + strMonth + "-" + strDay;
		this.touchListener.editText.setText(date);
		this.activity.onListener(this.touchListener.editText, date);
	}
}

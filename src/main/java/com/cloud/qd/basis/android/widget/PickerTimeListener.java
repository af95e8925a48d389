/*
 * Formats the time picked in a TimePickerDialog as HH:mm:ss, with seconds always 00, and passes it
 * to the holder's time callback when one is set.
 */
package com.cloud.qd.basis.android.widget;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class PickerTimeListener implements TimePickerDialog.OnTimeSetListener {
	final PickerHolder holder;
	
	PickerTimeListener(PickerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		view.setIs24HourView(true);
		// Hour 9 and minute 5 give "09:05:00".
		String sTime = new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
					.append(":").append((minute < 10) ? "0" + minute : minute)
					.append(":").append("00").toString();
		if(holder.timeCallback != null)
			holder.timeCallback.OnSetTimeDialog(sTime);
		
	}

}

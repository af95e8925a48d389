/*
 * Formats the time picked in a TimePickerDialog as HH:mm:ss, with seconds always 00. It passes
 * that to the holder's time callback when one is set.
 */
package com.cloud.qd.basis.android.widget.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetAdapter implements TimePickerDialog.OnTimeSetListener {
	final PickerListenerHolder holder;
	
	TimeSetAdapter(PickerListenerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		view.setIs24HourView(true);
		// Hour 9 and minute 5 give "09:05:00"; hours are always 24-hour here.
		String sTime = new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
					.append(":").append((minute < 10) ? "0" + minute : minute)
					.append(":").append("00").toString();
		if(holder.timeCallback != null)
			holder.timeCallback.OnSetTimeDialog(sTime);
		
	}

}

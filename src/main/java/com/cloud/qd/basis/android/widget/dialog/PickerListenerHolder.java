/*
 * Pairs a date and a time picker listener with the callbacks they report to. Each listener reads
 * its callback field when the user sets a value.
 */
package com.cloud.qd.basis.android.widget.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

public class PickerListenerHolder {
	DateCallback dateCallback  = null;
	TimeCallback timeCallback = null;
	/**
	 * Passing this is enough because the adapters only store the reference.
	 */
	public DatePickerDialog.OnDateSetListener dateSetListener =new DateSetAdapter(this);
	public TimePickerDialog.OnTimeSetListener timeSetListener =new TimeSetAdapter(this);

    public void setDateInterface(DateCallback cb){
    	dateCallback = cb;
    }
    
    public void setTimeInterface(TimeCallback cb){
    	timeCallback = cb;
    }
   
}

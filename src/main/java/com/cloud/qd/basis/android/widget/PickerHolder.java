/*
 * Pairs a date listener and a time listener with the callbacks they report to. The listeners read
 * these fields when the user sets a value, so a callback set later still takes effect.
 */
package com.cloud.qd.basis.android.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

public class PickerHolder {
	DateDialogListener dateCallback  = null;
	TimeSetCallback timeCallback = null;
	public DatePickerDialog.OnDateSetListener dateSetListener =new PickerDateListener(this);
	public TimePickerDialog.OnTimeSetListener timeSetListener =new PickerTimeListener(this);

    public void setDateInterface(DateDialogListener cb){
    	dateCallback = cb;
    }
    
    public void setTimeInterface(TimeSetCallback cb){
    	timeCallback = cb;
    }
   
}

/*
 * Closes the given MySpinner's popup as soon as the watched view loses focus; gaining focus does
 * nothing.
 */
package com.cloud.qd.basis.android.widget;

import android.view.View;

class SpinnerFocusListener implements View.OnFocusChangeListener {
	final MySpinner spinner;

    SpinnerFocusListener(MySpinner cellphoneSpinner){
    	spinner = cellphoneSpinner;
    }
    
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus)
			spinner.dismissPopup();
	}
};

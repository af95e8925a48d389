/*
 * Keeps the ticket count field between 1 and 3. Out-of-range input is replaced with the nearest
 * limit and a toast, and the cursor is moved to the end.
 */
package com.cloud.qd.basis.ui.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;

class QuantityTextWatcher implements TextWatcher {

	final ActivityPrintSettings activity;
	
	QuantityTextWatcher(ActivityPrintSettings activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {
		// Empty text is skipped, so the user can clear the field before typing a new value.
		if (!TextUtils.isEmpty(str)) {
			int quantity = Integer.valueOf(str.toString());
			// For example, typing 5 sets the text to "3" with an upper-limit toast, and 0 sets it
			// to "1" with a lower-limit toast. Values from 1 to 3 are left as typed.
			if (quantity > 3) {
				activity.ticketCountEdit.setText(String.valueOf(3));
				DialogUtil.showToastLong(activity,
						activity.getString(R.string.activity_settings_yc_upper_limit, 3));
			} else if (quantity < 1) {
				activity.ticketCountEdit.setText(String.valueOf(1));
				DialogUtil.showToastLong(activity,
						activity.getString(R.string.activity_settings_yc_lower_limit, 1));
			}
			// Setting the text moves the cursor, so it is placed back at the end of the current
			// text.
			activity.ticketCountEdit.setSelection(activity.ticketCountEdit.getText().length());
		}
	}
}

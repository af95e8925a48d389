/*
 * Keeps the file cache days field within 1 to 10 after each edit, rewriting the field, warning
 * with a long toast and saving the resulting day count under the "cache_days_file" key.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.view.basis.util.NumberUtil;

class CacheDaysWatcher implements TextWatcher {

    final Activity_TaskProgress activity;

    CacheDaysWatcher(Activity_TaskProgress taskProgress) {
        activity = taskProgress;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    	try{
	        int days = 0;
	        if (!TextUtils.isEmpty(editable)) {
	            // Non-numeric text such as "abc" throws here and lands in the catch block, which
	            // resets the field to 7 and saves 7. Empty text skips all of this and saves
	            // nothing.
	            days = Integer.valueOf(editable.toString());
	            // Example: typing 15 rewrites the field to "10", saves 10 and shows the maximum
	            // toast; typing 0 rewrites it to "1" and saves 1.
	            if (days > 10) {
	                activity.fileCacheDaysEdit.setText("" + 10);
	                days = 10;
	                DialogUtil.showToastLong(activity,activity.getString(R.string.the_cache_time_exceeds, 10));
	            }else if (days < 1) {
	                activity.fileCacheDaysEdit.setText("" + 1);
	                days = 1;
	                DialogUtil.showToastLong(activity,activity.getString(R.string.cache_time_exceeds_minimum, 1));
	            }
	            // Reading the text back after any rewrite puts the cursor at the end of what the
	            // field now holds.
	            Editable text = activity.fileCacheDaysEdit.getText();
	            activity.fileCacheDaysEdit.setSelection(text.toString().length());
	            NumberUtil.saveCacheDays(days, "cache_days_file");
    	    }
    	}catch(Exception e){
    		activity.fileCacheDaysEdit.setText("" + 7);
	        NumberUtil.saveCacheDays(7, "cache_days_file");
    	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

}

/*
 * On click, clears the check states and entities and splits the barcode field on full-width
 * commas. It then runs a new BarcodeLookupTask directly, outside the rows queue, with the pieces
 * as its execute arguments.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

import com.cloud.view.basis.util.StringUtil;

class SearchClickListener
		implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.checkedStates.clear();
        activity.entities.clear();
        String as[] = StringUtil.split(activity.barcodeEdit.getText().toString(), "，");
        (new BarcodeLookupTask(activity)).execute((Object[]) as);
    }

    final Activity_barcodeList activity;

    SearchClickListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}

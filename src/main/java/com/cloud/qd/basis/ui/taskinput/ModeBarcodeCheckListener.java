/*
 * When its button becomes checked, switches to barcode mode (scanType 0), empties the entity list
 * and refreshes the adapter. Unchecking does nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.CompoundButton;

class ModeBarcodeCheckListener
		implements android.widget.CompoundButton.OnCheckedChangeListener
{

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            activity.scanType = 0;
            activity.entities.clear();
            activity.barcodeAdapter.setData(activity.entities);
        }
    }

    final Activity_barcodeList activity;

    ModeBarcodeCheckListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}

/*
 * Closes the barcode list activity through its exit method when the view is clicked, setting no
 * result itself.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ExitClickListener
		implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.exit();
    }

    final Activity_barcodeList activity;

    ExitClickListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}

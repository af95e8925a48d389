/*
 * Button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.cloud.qd.basis.android.widget.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Gives a dialog button a listener that ignores every click; the stored activity reference is
 * never read.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SellChangeNoOpClickListener implements DialogInterface.OnClickListener{
    final Activity_sellChangeDetail detail;
    SellChangeNoOpClickListener(Activity_sellChangeDetail act){
        detail= act;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

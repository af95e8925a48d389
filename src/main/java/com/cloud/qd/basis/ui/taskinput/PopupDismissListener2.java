/*
 * Click handler that closes the activity's popup. The null check lets it run safely before the
 * popup has been created.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener {
    final Activity_newCompany activity;

    PopupDismissListener2(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}

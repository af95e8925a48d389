/*
 * Click handler that only calls the activity's dismissPopup.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final Activity_newCompany activity;

    SubmitClickListener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }
}

/*
 * Empties the activity's search field when the view this listener is attached to is clicked.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final Activity_newCompany activity;

    ClearTextClickListener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}

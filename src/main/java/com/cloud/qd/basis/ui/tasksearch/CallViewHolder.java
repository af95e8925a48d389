/*
 * Holds the views of one company row from CompanyListAdapter, together with a call listener bound
 * to this holder.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class CallViewHolder {
    TextView addressText;
    Button callButton;
    View.OnClickListener callClickListener;
    TextView contactText;
    TextView nameText;
    final CompanyListAdapter owner;
    TextView phoneText;

    CallViewHolder(CompanyListAdapter companylistadapter) {
        owner = companylistadapter;
        // The listener keeps this holder and reads phoneText only when clicked, so a recycled row
        // dials the number it shows at that moment.
        callClickListener = new CallClickListener(this);
    }
}

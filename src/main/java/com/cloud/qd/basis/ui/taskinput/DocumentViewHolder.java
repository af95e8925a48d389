/*
 * Holds the six text views of one document row, found once at inflation and kept in the row's tag
 * for reuse by DocumentListAdapter.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.TextView;

class DocumentViewHolder
{

    final DocumentListAdapter adapter;
    TextView billCodeView;
    TextView createDateView;
    TextView employeeView;
    TextView partnerView;
    TextView summaryView;
    TextView titleView;

    DocumentViewHolder(DocumentListAdapter documentlistadapter)
    {
        super();
        adapter = documentlistadapter;
    }
}

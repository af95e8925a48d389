/*
 * Caches the four read-only fields of one business-unit row, so BtypeAdapter.getView can reach
 * them on reuse without findViewById.
 */
package com.cloud.qd.basis.ui.tasksearch;

import com.cloud.qd.basis.android.widget.MyEditText;

class BtypeViewHolder {
    final BtypeAdapter adapter;
    MyEditText fullNameEdit;
    MyEditText userCodeEdit;
    MyEditText payTotalEdit;
    MyEditText receivableEdit;

    BtypeViewHolder(BtypeAdapter btypeadapter) {
        adapter = btypeadapter;
    }
}

/*
 * Keeps the number, name and code text views of one department_item row, so a recycled row is
 * refilled without lookups.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.widget.TextView;

public class DepartmentViewHolder {
    final DepartmentAdapter adapter;
    public TextView numberText;
    public TextView nameText;
    public TextView codeText;
    public DepartmentViewHolder(DepartmentAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

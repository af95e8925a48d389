/*
 * Holds the five TextViews of one batchnum_item row, so getView can rebind a recycled row without
 * calling findViewById again.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.widget.TextView;

public class BatchNumViewHolder {
    final BatchNumAdapter adapter;
    public TextView numberText;
    public TextView batchNumText;
    public TextView quantityText; //数量
    public TextView fullNameText; //仓库
    public TextView produceDateText; //生产日期

    public BatchNumViewHolder(BatchNumAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

/*
 * Caches the five text views of one goods row for reuse in GoodsAdapter.getView.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.widget.TextView;

class GoodsViewHolder {
    final GoodsAdapter adapter;
    TextView codeText;
    TextView nameText;
    TextView standardText;
    TextView typeText;
    TextView unitText;

    GoodsViewHolder(GoodsAdapter goodsadapter) {
        adapter = goodsadapter;
    }
}

/*
 * Caches the check image and five text views of one goods row, so getView can refill a recycled
 * row directly.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
    final GoodsAdapter adapter;
    ImageView checkImage;
    TextView codeText;
    TextView categoryText; //分类
    TextView fullNameText; //全名称多显示了一个categroy
    TextView extraTextOne; //,保留
    TextView extraTextTwo; //,保留

    GoodsViewHolder(GoodsAdapter goodsAdapter) {
        adapter = goodsAdapter;
    }
}

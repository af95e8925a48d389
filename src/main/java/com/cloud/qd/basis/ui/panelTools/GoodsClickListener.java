/*
 * Toggles one goods row on tap, using the GoodsTag on the check image, and reports the result to
 * the goods edit screen.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.R;

class GoodsClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    private final int position;

    GoodsClickListener(GoodsAdapter goodsAdapter, int p) {
        adapter = goodsAdapter;
        position = p;
    }

    public void onClick(View v) {
        GoodsTag tag = (GoodsTag) v.getTag();
        // An unchosen row becomes the only choice and its goods are sent to the activity.
        if (tag.isUnchosen() == true && tag.getPosition() == position) {
            tag.setUnchosen(false);
            adapter.editGoodsActivity.setTextCategory(adapter.goods.get(position));
            v.setTag(tag);
            v.setBackgroundResource(R.drawable.checkbox_unchecked);
            adapter.setData(position);
        } else if (tag.getPosition() == position) {
            adapter.unchosen[position] = true;
            tag.setUnchosen(true);
            adapter.editGoodsActivity.setTextCategory(null);
            v.setTag(tag);
            v.setBackgroundResource(R.drawable.checkbox_checked);
        }
    }
}

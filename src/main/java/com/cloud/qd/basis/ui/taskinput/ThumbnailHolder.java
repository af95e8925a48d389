/*
 * Holds the thumbnail image view for one item of a GoodsImageAdapter list.
 */
package com.cloud.qd.basis.ui.taskinput;

import com.cloud.qd.basis.android.widget.MyImageView;

class ThumbnailHolder {
    MyImageView			thumbnail;
    final GoodsImageAdapter	owner;

    ThumbnailHolder(GoodsImageAdapter goodsImageAdapter) {
        this.owner = goodsImageAdapter;
    }
}

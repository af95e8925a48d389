package com.cloud.qd.basis.ui.panelTools;

/**
 * Per-bind state on a goods check image: the flag from unchosen when bound and the row position.
 * Clicks flip the flag.
 */
class GoodsTag {
    final GoodsAdapter adapter;
    int position;
    boolean unchosen;

    public GoodsTag(GoodsAdapter goodsAdapter, boolean unchosen, int position) {
        super();
        adapter = goodsAdapter;
        this.unchosen = unchosen;
        this.position = position;
    }

    public boolean isUnchosen() {
        return unchosen;
    }

    public int getPosition() {
        return position;
    }

    public void setUnchosen(boolean unchosen) {
        this.unchosen = unchosen;
    }

    public void setPosition(int i) {
        position = i;
    }
}

package com.cloud.qd.basis.ui.panelTools;

/**
 * Per-bind state on a goods check image: the flag from selected when bound and the row position.
 * Clicks flip the flag.
 */
class GoodsTag {
    final GoodsAdapter adapter;
    int position;
    boolean checked;

    public GoodsTag(GoodsAdapter goodsAdapter, boolean b, int p) {
        super();
        adapter = goodsAdapter;
        checked = b;
        position = p;
    }

    public boolean getBool() {
        return checked;
    }

    public int getPosition() {
        return position;
    }

    public void setBool(boolean b) {
        checked = b;
    }

    public void setPosition(int i) {
        position = i;
    }
}

package com.cloud.qd.basis.ui.panelTools;

/**
 * Per-bind state on a check image: the flag unchosen[position] had when bound, and that row's
 * position. The click listener flips the flag.
 */
class CategoryTag {
    final CategoryAdapter adapter;
    int position;
    boolean unchosen;

    public CategoryTag(CategoryAdapter categoryAdapter, boolean unchosen, int position) {
        super();
        adapter = categoryAdapter;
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

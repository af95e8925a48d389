package com.cloud.qd.basis.ui.panelTools;

/**
 * Per-bind state on a check image: the flag selected[position] had when bound, and that row's
 * position. The click listener flips the flag.
 */
class CategoryTag {
    final CategoryAdapter adapter;
    int position;
    boolean checked;

    public CategoryTag(CategoryAdapter categoryAdapter, boolean b, int p) {
        super();
        adapter = categoryAdapter;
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

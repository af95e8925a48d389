/*
 * Handles a tap on a category check image by toggling that row between chosen and not chosen. It
 * reads the CategoryTag on the view for the row's state at bind time, and tells the owning company
 * activity which category is now shown.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.R;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    private final int position;

    CategoryClickListener(CategoryAdapter categoryAdapter, int p) {
        adapter = categoryAdapter;
        position = p;
    }

    public void onClick(View v) {
        CategoryTag tag = (CategoryTag) v.getTag();
        // An unchosen row becomes the single choice: the activity gets its category, and
        // setData(position) resets every other row to unchosen.
        if (tag.isUnchosen() == true && tag.getPosition() == position) {
            tag.setUnchosen(false);
            if (adapter.editCompanyActivity != null)
                adapter.editCompanyActivity.setTextCategory(adapter.categories.get(position));
            if (adapter.newCompanyActivity != null)
                adapter.newCompanyActivity.setTextCategory(adapter.categories.get(position));
            v.setTag(tag);
            v.setBackgroundResource(R.drawable.checkbox_unchecked);
            adapter.setData(position);
        } else if (tag.getPosition() == position) {
            adapter.unchosen[position] = true;
            tag.setUnchosen(true);
            if (adapter.editCompanyActivity != null)
                adapter.editCompanyActivity.setTextCategory(null);
            if (adapter.newCompanyActivity != null)
                adapter.newCompanyActivity.setTextCategory(null);
            v.setTag(tag);
            v.setBackgroundResource(R.drawable.checkbox_checked);
        }
    }
}

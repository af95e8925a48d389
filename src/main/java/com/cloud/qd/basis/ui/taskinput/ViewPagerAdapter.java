/*
 * ViewPager adapter over a fixed list of page views, copied into its own list when constructed.
 * Each page's key object is the view itself: instantiateItem adds and returns the view,
 * isViewFromObject compares by identity, and destroyItem removes the view at that position.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList();

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views.clear();
        this.views.addAll(views);
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    public int getCount() {
        return this.views.size();
    }

    public View getView(int index) {
        // Indexes at or past the end return null instead of throwing.
        if (index < this.views.size())
            return (View) this.views.get(index);
        else {
            return null;
        }
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position));
        return this.views.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

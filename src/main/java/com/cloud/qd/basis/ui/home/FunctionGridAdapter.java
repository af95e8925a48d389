/*
 * Builds the tiles of a function grid from a list of FunctionItem values. The constructor copies
 * the list and fixes one tile height from the screen size. getView then inflates a new tile for
 * each position, sets its icon, name and tip text, and swaps in a greyed copy of the grid_back
 * drawable for items that cannot be used. Greying reads the app-wide version_type from
 * MyApplication together with each item's doc type and hasLimit flag, the same fields the grid
 * click listeners check when a tile is tapped.
 */
package com.cloud.qd.basis.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.NumberUtil;

import java.util.ArrayList;

class FunctionGridAdapter extends BaseAdapter {
    /**
     * The adapter holds its own list, so later adds or removes on the caller's list do not change
     * the grid, but the FunctionItem objects themselves are shared.
     */
    private ArrayList<FunctionItem> items = new ArrayList<FunctionItem>();
    private BaseActivity activity;
    /**
     * One fixed height for every tile, chosen once in the constructor; the tile width is
     * WRAP_CONTENT and left to the grid.
     */
    private int itemHeight;
    private int screenHeight;
    private int screenWidth;
    private MyApplication application;

    public FunctionGridAdapter(BaseActivity activity, ArrayList<FunctionItem> items) {
        this.activity = activity;
        application = (MyApplication) activity.getApplication();
        this.items.clear();
        this.items.addAll(items);
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Wider screens fit five rows of tiles and narrower ones four, using integer division: a
        // 720x1280 display gives 1280 / 5 = 256 pixels, and a 480x800 one gives 800 / 4 = 200.
        if (screenWidth > 480) {
            itemHeight = screenHeight / 5;
        } else {
            itemHeight = screenHeight / 4;
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is never reused; a new tile is inflated on every call, so visibility and
     * background set for one position cannot carry over to another.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionItem item = items.get(position);

        // For a null item nothing is built and the passed convertView is returned as it came in,
        // which may be null.
        if (item != null) {
            convertView = activity.getLayoutInflater()
                    .inflate(R.layout.view_gridview_function_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight));
            Bitmap bt;
            BitmapDrawable bp;
            // Both greying branches apply the same background. The first covers doc types 0, 2, 9
            // and 16 when version_type is 0, even if hasLimit is true. The second covers any item
            // whose hasLimit is false. Example: with version_type 1 and doc type 2, only a false
            // hasLimit greys the tile.
            if (application.getStaticGlobalInfo().getVersion_type() == 0 && (item.getDoc_type() == 0
                    || item.getDoc_type() == 2
                    || item.getDoc_type() == 9 || item.getDoc_type() == 16)) {

                bt = NumberUtil.getGreyBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.grid_back));
                bp = new BitmapDrawable(activity.getResources(), bt);
                convertView.setBackgroundDrawable(bp);
            } else if(!item.getHaslimit()) {
                bt = NumberUtil.getGreyBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.grid_back));
                bp = new BitmapDrawable(activity.getResources(), bt);
                convertView.setBackgroundDrawable(bp);
            }
            ImageView picture = (ImageView) convertView.findViewById(R.id.view_gridview_function_item_image);
            TextView text = (TextView) convertView.findViewById(R.id.view_gridview_function_item_text);
            TextView tv_tip = (TextView) convertView.findViewById(R.id.grid_tip);
            // An icon id of 0, FunctionItem's default, hides the image but keeps its space,
            // because an INVISIBLE view still takes part in layout.
            if (item.getFunctionIconId() != 0) {
                picture.setImageResource(item.getFunctionIconId());
            } else {
                picture.setVisibility(View.INVISIBLE);
            }
            // functionName is an int, so this resolves it as a string resource id rather than
            // showing a number.
            text.setText(item.getFunctionName());
            // The tip is hidden when it is null, empty, "0/0" or "0"; any other text, for example
            // "3/5" or "00", is shown unchanged.
            if (item.getFunctionTip() == null || item.getFunctionTip().length() == 0 || item.getFunctionTip().equals("0/0") || item.getFunctionTip().equals("0")) {
                tv_tip.setVisibility(View.INVISIBLE);
            } else {
                tv_tip.setText(item.getFunctionTip());
            }
        }

        return convertView;
    }
}

/*
 * Drives a single-choice list of BtypeCategory rows for whichever company activity built it, and
 * reports the choice through that activity's setTextCategory. setData(list) must run before the
 * list is shown, because getCount and getView read the categories list and the unchosen array it
 * creates. It also clears the activity's shown category. Each bind puts a fresh CategoryTag and a
 * CategoryClickListener for that position on the check image, and the listener calls
 * setData(position) so that just one row stays chosen.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BtypeCategory;
import com.cloud.qd.basis.ui.taskinput.Activity_editCompany;
import com.cloud.qd.basis.ui.taskinput.Activity_newCompany;

import java.util.ArrayList;

/**
 * Single-choice category list for either the company edit screen or the new company screen.
 * unchosen[i] true draws checkbox_checked and means the row is not chosen. The one chosen row
 * holds false.
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * Only one of these two is set, by whichever constructor ran, and the other stays null, so
     * every callback checks both.
     */
    Activity_editCompany editCompanyActivity;
    Activity_newCompany newCompanyActivity;

    private Context context;
    ArrayList<BtypeCategory> categories;
    boolean[] unchosen;

    public CategoryAdapter(MyApplication application, Activity_editCompany activity) {
        editCompanyActivity = activity;
        context = application.getContext();
    }

    public CategoryAdapter(MyApplication application, Activity_newCompany activity) {
        newCompanyActivity = activity;
        context = application.getContext();
    }

    /**
     * categories is null until setData(list) runs, so this must not be called earlier.
     */
    public int getCount() {
        return categories.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        CategoryViewHolder categoryViewHolder;
        if (view == null) {
            categoryViewHolder = new CategoryViewHolder(this);
            view = View.inflate(context, R.layout.categories_listitem, null);

            categoryViewHolder.checkImage = (ImageView) view.findViewById(R.id.checkimage);
            // Rows use the shared categories_listitem layout. Only code and name are shown here;
            // the id and the two extra text views are hidden.
            categoryViewHolder.checkImage.setVisibility(View.VISIBLE);
            categoryViewHolder.codeText = (TextView) view.findViewById(R.id.code_tv);
            categoryViewHolder.nameText = (TextView) view.findViewById(R.id.name_tv);
            categoryViewHolder.idText = (TextView) view.findViewById(R.id.id_tv);
            categoryViewHolder.idText.setVisibility(View.GONE);
            categoryViewHolder.secondaryText = (TextView) view.findViewById(R.id.secondarytext_tv);
            categoryViewHolder.secondaryText.setVisibility(View.GONE);
            categoryViewHolder.tertiaryText = (TextView) view.findViewById(R.id.tertiarytext_tv);
            categoryViewHolder.tertiaryText.setVisibility(View.GONE);

            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }

        categoryViewHolder.codeText.setText(categories.get(pos).getBcategorycode());
        categoryViewHolder.nameText.setText(categories.get(pos).getBcategoryname());
        categoryViewHolder.idText.setText(categories.get(pos).getBcategoryid() + "");
        //设置CheckBox的状态
        if (unchosen[pos])
            categoryViewHolder.checkImage.setBackgroundResource(R.drawable.checkbox_checked);
        else
            categoryViewHolder.checkImage.setBackgroundResource(R.drawable.checkbox_unchecked);

        // A new tag and listener are set on every bind, so a recycled image always carries the
        // current row's position and flag.
        CategoryTag tag = new CategoryTag(this, unchosen[pos], pos);
        categoryViewHolder.checkImage.setTag(tag);
        /** 为每一个CheckImage绑定一个监听 **/
        categoryViewHolder.checkImage.setOnClickListener(new CategoryClickListener(this, pos));
        return view;
    }

    /**
     * Makes position the only chosen row. For example, with four rows and position 2, unchosen
     * becomes true, true, false, true. The click listener calls this after a row is picked.
     */
    public void setData(int position) {
        int i;
        for (i = 0; i < unchosen.length; i++) {
            if (i == position) {
                unchosen[i] = false;
            } else {
                unchosen[i] = true;
            }
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<BtypeCategory> categories) {
        this.categories = categories;
        if (editCompanyActivity != null)
            editCompanyActivity.setTextCategory(null);
        if (newCompanyActivity != null)
            newCompanyActivity.setTextCategory(null);
        // A new all-true array sized to the new list, so nothing is chosen after new data arrives
        // and no flag from an earlier list carries over.
        unchosen = new boolean[categories.size()];
        for (int i = 0; i < unchosen.length; i++) {
            unchosen[i] = true;
        }
        notifyDataSetChanged();
    }
}

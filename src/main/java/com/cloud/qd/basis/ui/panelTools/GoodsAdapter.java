/*
 * Single-choice list of PtypeEntity goods for the goods edit screen, reusing the
 * categories_listitem layout. setData(list) must run first: it sets goods, makes the unchosen
 * array all true and clears the screen's shown choice. Each bind sets a GoodsTag and a
 * GoodsClickListener on the check image. A click reports the chosen goods to the activity and
 * calls setData(position), so only one row stays chosen.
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
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.ui.taskinput.Activity_editGoods;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {
    /**
     * Required: setData and the click listener call this activity without a null check.
     */
    Activity_editGoods editGoodsActivity;

    private Context context;
    ArrayList<PtypeEntity> goods;
    boolean[] unchosen;

    public GoodsAdapter(MyApplication application, Activity_editGoods activity) {
        editGoodsActivity = activity;
        context = application.getContext();
    }

    public int getCount() {
        return goods.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        GoodsViewHolder goodsViewHolder;
        if (view == null) {
            goodsViewHolder = new GoodsViewHolder(this);
            // In this layout, name_tv shows the category text and id_tv shows the full name.
            view = View.inflate(context, R.layout.categories_listitem, null);

            goodsViewHolder.checkImage = (ImageView) view.findViewById(R.id.checkimage);
            goodsViewHolder.checkImage.setVisibility(View.VISIBLE);

            goodsViewHolder.codeText = (TextView) view.findViewById(R.id.code_tv);
            goodsViewHolder.categoryText = (TextView) view.findViewById(R.id.name_tv);
            goodsViewHolder.categoryText.setVisibility(View.VISIBLE);
            goodsViewHolder.fullNameText = (TextView) view.findViewById(R.id.id_tv);
            goodsViewHolder.extraTextOne = (TextView) view.findViewById(R.id.secondarytext_tv);
            goodsViewHolder.extraTextOne.setVisibility(View.INVISIBLE);
            goodsViewHolder.extraTextTwo = (TextView) view.findViewById(R.id.tertiarytext_tv);
            goodsViewHolder.extraTextTwo.setVisibility(View.INVISIBLE);

            view.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) view.getTag();
        }

        // Rows whose attribute is 'T' collapse the two spare text views with GONE, so they take no
        // space. Other rows keep them INVISIBLE, which still reserves their space. Both branches
        // set visibility because views are recycled across rows of either kind.
        if (goods.get(pos).getAttribute() == 'T') {
            goodsViewHolder.extraTextOne.setVisibility(View.GONE);
            goodsViewHolder.extraTextTwo.setVisibility(View.GONE);
        } else {
            goodsViewHolder.extraTextOne.setVisibility(View.INVISIBLE);
            goodsViewHolder.extraTextTwo.setVisibility(View.INVISIBLE);
        }
        goodsViewHolder.codeText.setText(goods.get(pos).getPusercode());
        // The category column is derived from the full name by StringUtil.getcategoreReal.
        goodsViewHolder.categoryText.setText(StringUtil.getcategoreReal(goods.get(pos).getPfullname()));
        goodsViewHolder.fullNameText.setText(goods.get(pos).getPfullname());
        // As in the category list, true draws the checked image and means the row is not chosen.
        if (unchosen[pos]) goodsViewHolder.checkImage.setBackgroundResource(R.drawable.checkbox_checked);
        else goodsViewHolder.checkImage.setBackgroundResource(R.drawable.checkbox_unchecked);

        GoodsTag tag = new GoodsTag(this, unchosen[pos], pos);
        goodsViewHolder.checkImage.setTag(tag);
        goodsViewHolder.checkImage.setOnClickListener(new GoodsClickListener(this, pos));
        return view;
    }

    /**
     * Marks only position as chosen. For example, position 0 of three rows gives false, true,
     * true.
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

    public void setData(ArrayList<PtypeEntity> goods) {
        this.goods = goods;
        editGoodsActivity.setTextCategory(null);
        unchosen = new boolean[goods.size()];
        for (int i = 0; i < unchosen.length; i++) {
            unchosen[i] = true;
        }
        notifyDataSetChanged();
    }
}

/*
 * Feeds batch-number rows into a GridView from its own list of BatchNumEnity items. The list is
 * filled from the constructor list and changed through the append, clear and update calls, each of
 * which calls notifyDataSetChanged so the grid rebinds. getView inflates batchnum_item only when
 * no recycled view is passed in, and keeps its five TextViews in a BatchNumViewHolder stored as
 * the view's tag. It then fills them from the entity at that position, with a 1-based row number.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BatchNumEnity;

import java.util.ArrayList;
import java.util.List;

public class BatchNumAdapter extends BaseAdapter {
    private Context context;
    /**
     * Callers' lists are copied in with addAll, so later changes to a caller's list do not reach
     * the grid. getList, however, hands out this same list.
     */
    private List<BatchNumEnity> batchNums = new ArrayList<BatchNumEnity>();
    private GridView gridView;
    private MyApplication application;

    /**
     * A null list leaves the grid empty. The context used to inflate rows comes from the
     * application.
     */
    public BatchNumAdapter(GridView gridView, MyApplication application, List<BatchNumEnity> list) {
        this.application = application;
        context = application.getContext();
        if (list != null) {
            batchNums.clear();
            batchNums.addAll(list);
        }
        this.gridView = gridView;
    }

    public void appendToList(List list) {
        if (list != null) {
            batchNums.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Inserts ahead of the current rows, so every row already shown moves down by list.size() and
     * gets a new number.
     */
    public void appendToTopList(List list) {
        if (list != null) {
            batchNums.addAll(0, list);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        batchNums.clear();
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return batchNums.size();
    }

    /**
     * Returns the position, not the entity, so callers read the item through getList().
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public List getList() {
        return batchNums;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        BatchNumViewHolder batchNumViewHolder;
        if (view == null) {
            batchNumViewHolder = new BatchNumViewHolder(this);
            view = View.inflate(context, R.layout.batchnum_item, null);
            batchNumViewHolder.numberText = (TextView) view.findViewById(R.id.number_tv);
            batchNumViewHolder.batchNumText = (TextView) view.findViewById(R.id.batchnum_tv);
            batchNumViewHolder.quantityText = (TextView) view.findViewById(R.id.quantity_tv);
            batchNumViewHolder.fullNameText = (TextView) view.findViewById(R.id.ktypefullname_tv);
            batchNumViewHolder.produceDateText = (TextView) view.findViewById(R.id.datetime_produce_tv);
            // When the global version type is 0, the view with id line is hidden. This is decided
            // once per inflated view, not on each bind.
            if (application.getStaticGlobalInfo().getVersion_type() == 0)
                view.findViewById(R.id.line).setVisibility(View.GONE);
            view.setTag(batchNumViewHolder);
        } else {
            // if convertview is not null, obtain the view holder from the
            // convertview:
            batchNumViewHolder = (BatchNumViewHolder) view.getTag();
        }


        // Row numbers are 1-based: position 0 shows "1".
        batchNumViewHolder.numberText.setText(pos + 1 + "");
        batchNumViewHolder.batchNumText.setText(batchNums.get(pos).getBatchNum());
        batchNumViewHolder.quantityText.setText(batchNums.get(pos).getQty() + "");
        batchNumViewHolder.fullNameText.setText(batchNums.get(pos).getKfullname());
        batchNumViewHolder.produceDateText.setText(batchNums.get(pos).getDatetime_produce());
        view.setTag(pos);
        view.setTag(batchNumViewHolder);
        return view;
    }

    /**
     * Unlike the append calls, list must not be null here, or addAll throws.
     */
    public void update(List list) {
        batchNums.clear();
        batchNums.addAll(list);
        notifyDataSetChanged();
    }
}

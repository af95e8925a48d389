/*
 * Shows goods rows (code, name, unit, specification and model) in the result list of
 * Activity_SearchGoods. Rows are copied into the adapter's own vector by the constructor and by
 * setViewData, and getCount and getView read that vector. Each row view is inflated once and
 * reused through a GoodsViewHolder kept in its tag.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.Vector;

class GoodsAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; changes to the caller's vector appear only after
     * setViewData runs again.
     */
    private Vector<PtypeEntity> items = new Vector<>();
    final Activity_SearchGoods selectGoodsActivity;

    public GoodsAdapter(Activity_SearchGoods activity_searchgoods, Vector x) {
        selectGoodsActivity = activity_searchgoods;
        this.items.removeAllElements();
        this.items.addAll(x);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        this.items.elementAt(i);
        return null;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        View row = convertView;
        // No recycled row, so a new one is inflated and its five text views are cached in a new
        // holder.
        if (row == null) {
            GoodsViewHolder holder2 = new GoodsViewHolder(this);
            row = selectGoodsActivity.getLayoutInflater().inflate(R.layout.layout_searchgoods_tablecell, null);
            holder2.codeText = (TextView) row.findViewById(R.id.textview_searchgoodstableCell_number);
            holder2.nameText = (TextView) row.findViewById(R.id.textview_searchgoodstableCell_name);
            holder2.unitText = (TextView) row.findViewById(R.id.textview_searchgoodstableCell_unit);
            holder2.standardText = (TextView) row.findViewById(R.id.textview_searchgoodstableCell_specifications);
            holder2.typeText = (TextView) row.findViewById(R.id.textview_searchgoodstableCell_model);
            row.setTag(holder2);
            holder = holder2;
        } else {
            holder = (GoodsViewHolder) row.getTag();
        }
        // The position must be below getCount, which is the size of this same vector.
        PtypeEntity goodsInfo = (PtypeEntity) this.items.elementAt(i);
        String code = goodsInfo.getPusercode();
        String name = goodsInfo.getPfullname();
        String unit = goodsInfo.getPunitname();
        String standard = goodsInfo.getStandard();
        String type = goodsInfo.getType();
        // Only the code and name views are disabled on each bind; unit, specification and model
        // keep their state.
        holder.codeText.setEnabled(false);
        holder.nameText.setEnabled(false);
        holder.codeText.setText(code);
        holder.nameText.setText(name);
        holder.unitText.setText(unit);
        // Specification and model may be null and are shown as empty text; code, name and unit are
        // set as they are.
        holder.standardText.setText(standard == null ? "" : standard);
        holder.typeText.setText(type == null ? "" : type);
        return row;
    }

    /**
     * Replaces every row and notifies the list; an empty vector clears it.
     */
    public void setViewData(Vector<PtypeEntity> x) {
        this.items.removeAllElements();
        this.items.addAll(x);
        notifyDataSetChanged();
    }
}

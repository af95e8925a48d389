/*
 * Shows business-unit rows (code, full name and two totals) in the result list of
 * Activity_selectReceivePay. The adapter keeps its own Vector of rows, filled by the constructor
 * and replaced by setViewData, which BtypeSearchTask calls after each search. getCount and getView
 * both read that vector. Each row view is inflated once and then reused, with its fields cached in
 * a BtypeViewHolder stored in the view's tag.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

import java.util.Vector;

class BtypeAdapter extends BaseAdapter {
    /**
     * The adapter's own vector: rows are copied in, so changes to the caller's vector appear only
     * after setViewData copies them again.
     */
    private Vector<BtypeEntity> items = new Vector<>();
    final Activity_selectReceivePay payActivity;

    public BtypeAdapter(Activity_selectReceivePay payactivity, Vector x) {
        payActivity = payactivity;
        items.removeAllElements();
        items.addAll(x);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        this.items.elementAt(i);
        return null;
    }

    public long getItemId(int i) {
        // The id is simply the row position.
        return (long) i;
    }

    /**
     * Row text is read by position from the rows last handed to setViewData, the same list
     * getCount() counts.
     */
    public View getView(int i, View convertView, ViewGroup parent) {
        BtypeViewHolder holder;
        View row = convertView;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // four fields are looked up once and cached in the tag.
        if (row == null) {
            BtypeViewHolder holder2 = new BtypeViewHolder(this);
            row = this.payActivity.getLayoutInflater().inflate(R.layout.layout_searchreceivepay_tablecell, null);
            holder2.userCodeEdit = (MyEditText) row.findViewById(R.id.editText_searchreceivepay_customerId);
            holder2.fullNameEdit = (MyEditText) row.findViewById(R.id.editText_searchreceivepay_customerName);
            holder2.payTotalEdit = (MyEditText) row.findViewById(R.id.editText_searchreceivepay_APTOTAL);
            holder2.receivableEdit = (MyEditText) row.findViewById(R.id.editText_searchreceivepay_ARTOTAL);
            row.setTag(holder2);
            holder = holder2;
        } else {
            // A recycled row already carries its holder, so findViewById is skipped.
            holder = (BtypeViewHolder) row.getTag();
        }
        String userCode = ((BtypeEntity) this.items.elementAt(i)).getBusercode();
        String fullName = ((BtypeEntity) this.items.elementAt(i)).getBfullname();
        String payTotal = new StringBuilder(String.valueOf(((BtypeEntity) this.items.elementAt(i)).getARTotal())).toString();
        String receivable = new StringBuilder(String.valueOf(((BtypeEntity) this.items.elementAt(i)).getAPTotal())).toString();
        // Touch is turned off on every bind, so recycled rows stay read-only as well.
        holder.userCodeEdit.setTouchAble(false);
        holder.fullNameEdit.setTouchAble(false);
        holder.payTotalEdit.setTouchAble(false);
        holder.receivableEdit.setTouchAble(false);
        holder.userCodeEdit.setText(userCode);
        holder.fullNameEdit.setText(fullName);
        holder.payTotalEdit.setText(receivable);
        holder.receivableEdit.setText(payTotal);
        return row;
    }

    /**
     * Clears and refills the vector, then notifies the list so it redraws; an empty vector makes
     * getCount 0 and clears the list.
     */
    public void setViewData(Vector<BtypeEntity> x) {
        this.items.removeAllElements();
        this.items.addAll(x);
        notifyDataSetChanged();
    }
}

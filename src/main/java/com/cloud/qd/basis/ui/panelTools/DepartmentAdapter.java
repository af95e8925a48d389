/*
 * Lists DepartmentEntity rows with a 1-based number, full name and user code. The adapter keeps
 * its own copy of the entities, which the append, clear and update calls change before notifying
 * the list to redraw. getView inflates department_item only when no recycled view is given, and
 * caches its text views in a DepartmentViewHolder tag.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<DepartmentEntity> departments = new ArrayList<DepartmentEntity>();

    /**
     * context must be an Activity, because getView casts it before inflating rows. A null list
     * starts empty.
     */
    public DepartmentAdapter(Context context, List<DepartmentEntity> list) {
        this.context = context;
        if (list != null) {
            departments.clear();
            departments.addAll(list);
        }
    }

    public void appendToList(List list) {
        if (list != null) {
            departments.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * New items go before existing ones, so rows already shown move down by the number added.
     */
    public void appendToTopList(List list) {
        if (list != null) {
            departments.addAll(0, list);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        departments.clear();
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return departments.size();
    }

    /**
     * Gives back the position itself; the entity is reached through getList().
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public List getList() {
        return departments;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        DepartmentViewHolder departmentViewHolder;
        if (view == null) {
            departmentViewHolder = new DepartmentViewHolder(this);
            view = View.inflate((Activity) context, R.layout.department_item, null);
            departmentViewHolder.numberText = (TextView) view.findViewById(R.id.number_tv);
            departmentViewHolder.nameText = (TextView) view.findViewById(R.id.name_tv);
            departmentViewHolder.codeText = (TextView) view.findViewById(R.id.code_tv);
            view.setTag(departmentViewHolder);
        } else {
            // if convertview is not null, obtain the view holder from the
            // convertview:
            departmentViewHolder = (DepartmentViewHolder) view.getTag();
        }
        // Position 0 is shown as 1.
        departmentViewHolder.numberText.setText(pos + 1 + "");

        departmentViewHolder.nameText.setText(departments.get(pos).getDfullname());
        departmentViewHolder.codeText.setText(departments.get(pos).getDusercode());
        return view;
    }

    /**
     * Replaces all rows. A null list fails in addAll here, rather than being ignored as in
     * appendToList.
     */
    public void update(List list) {
        departments.clear();
        departments.addAll(list);
        notifyDataSetChanged();
    }
}

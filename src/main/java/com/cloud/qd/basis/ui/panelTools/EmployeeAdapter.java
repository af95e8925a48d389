/*
 * Feeds EmployeeEntity rows into a GridView, showing a 1-based number, the name converted by
 * NumberUtil.ToSBC, the user code and the department name. Besides the usual holder cache, each
 * bind stores the position on nameText and the row view on fullNameText. The row-height listeners
 * set up through EmployeeViewHolder.update read those tags and use gridView to find the row before
 * an odd position, so the two rows end up equally tall.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.view.basis.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAdapter extends BaseAdapter {
    private Context context;
    private List<EmployeeEntity> employees = new ArrayList<EmployeeEntity>();
    GridView gridView;

    /**
     * The list is copied in, and a null list starts the grid empty. gridView is kept for the
     * row-height listeners.
     */
    public EmployeeAdapter(GridView gridView, Context context, List<EmployeeEntity> list) {
        this.gridView = gridView;
        this.context = context;
        if (list != null) {
            employees.clear();
            employees.addAll(list);
        }
    }

    public void appendToList(List list) {
        if (list != null) {
            employees.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void appendToTopList(List list) {
        if (list != null) {
            employees.addAll(0, list);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        employees.clear();
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return employees.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public List getList() {
        return employees;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        EmployeeViewHolder employeeViewHolder;
        if (view == null) {
            employeeViewHolder = new EmployeeViewHolder(this);
            view = View.inflate(context, R.layout.employee_item, null);
            employeeViewHolder.numberText = (TextView) view.findViewById(R.id.number_tv);
            employeeViewHolder.nameText = (TextView) view.findViewById(R.id.name_tv);
            employeeViewHolder.codeText = (TextView) view.findViewById(R.id.code_tv);
            employeeViewHolder.fullNameText = (TextView) view.findViewById(R.id.fullname_tv);
            view.setTag(employeeViewHolder);
            // Listeners are set up once per inflated view. Recycled views keep theirs, and those
            // listeners read the tags that are reset below on each bind.
            employeeViewHolder.update();
        } else {
            //if convertview is not null, obtain the view holder from the
            //convertview:
            employeeViewHolder = (EmployeeViewHolder) view.getTag();
        }
        employeeViewHolder.numberText.setText(pos + 1 + "");

        // The name passes through NumberUtil.ToSBC before display; the code and department name
        // are shown as stored.
        String empString = NumberUtil.ToSBC(employees.get(pos).getEfullname());
        employeeViewHolder.nameText.setText(empString);
        employeeViewHolder.codeText.setText(employees.get(pos).getEusercode());
        employeeViewHolder.fullNameText.setText(employees.get(pos).getdfullname());
        // Both tags must be refreshed on every bind, because the height listeners use them to
        // learn this row's current position and root view.
        employeeViewHolder.nameText.setTag(pos);
        employeeViewHolder.fullNameText.setTag(view);
        return view;
    }

    public void update(List list) {
        employees.clear();
        employees.addAll(list);
        notifyDataSetChanged();
    }
}

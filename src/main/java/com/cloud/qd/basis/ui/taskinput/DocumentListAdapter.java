/*
 * Adapter for the pending documents list. It keeps its own Vector copy of the documents, filled in
 * the constructor and replaced by setData. Each row's six text fields are bound through a
 * DocumentViewHolder stored as the row view's tag. Audited documents are still counted but drawn
 * hidden.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.DocumentEntity;

import java.util.List;
import java.util.Vector;

class DocumentListAdapter
		extends BaseAdapter
{

    public DocumentListAdapter(Activity_WaitForCheck activity, List<DocumentEntity> list)
    {
        super();
        // The constructor copies the given list, so later changes to the caller's list show only
        // after setData.
        items = new Vector();
        activity1 = activity;
        items.clear();
        items.addAll(list);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.elementAt(i);
    }

    public long getItemId(int i)
    {
        // The id is the row position, not a document key, so it changes when rows above are
        // removed.
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        DocumentViewHolder documentviewholder;
        View view1;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // from its tag, so every field below must be set on each call.
        if(view == null)
        {
        	documentviewholder = new DocumentViewHolder(this);
            // With a null parent, the layout root's own layout parameters from the XML are not
            // applied.
            view1 = activity1.getLayoutInflater().inflate(R.layout.activity_document_listitem, null);
            documentviewholder.createDateView = (TextView)view1.findViewById(R.id.createDate);
            documentviewholder.titleView = (TextView)view1.findViewById(R.id.title);
            documentviewholder.billCodeView = (TextView)view1.findViewById(R.id.billCode);
            documentviewholder.employeeView = (TextView)view1.findViewById(R.id.employee);
            documentviewholder.summaryView = (TextView)view1.findViewById(R.id.summary);
            documentviewholder.partnerView = (TextView)view1.findViewById(R.id.partner);
            view1.setTag(documentviewholder);
        } else
        {
            view1 = view;
            documentviewholder = (DocumentViewHolder)view1.getTag();
        }
        DocumentEntity documententity = (DocumentEntity)items.elementAt(i);
        documentviewholder.createDateView.setText(documententity.getDtCreate());
        documentviewholder.titleView.setText(documententity.getDoc_title(activity1.app));
        documentviewholder.billCodeView.setText(documententity.getBillCode());
        documentviewholder.employeeView.setText(documententity.getHandleEmployeeName());
        documentviewholder.summaryView.setText(documententity.getSummary());
        documentviewholder.partnerView.setText(documententity.getPartnerName());
        // Audited documents are hidden and take no space.
        // Both branches are needed because rows are recycled.
        if(documententity.isAudit())
            view1.setVisibility(View.GONE);
        else
            view1.setVisibility(View.VISIBLE);
        return view1;
    }

    public void setData(List<DocumentEntity> list)
    {
        // Clearing before adding replaces the content, and notifyDataSetChanged makes the list
        // redraw with the new count.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    final Activity_WaitForCheck activity1;
    private Vector<DocumentEntity> items;
}

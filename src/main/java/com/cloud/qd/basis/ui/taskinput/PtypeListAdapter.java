/*
 * List adapter for the looked-up products. It keeps its own ArrayList copy of the entities,
 * replaced by setData, and binds each row through a PtypeViewHolder kept in the row's tag. Row
 * text depends on activity.scanType. The check state comes from activity.checkedStates at the same
 * position, so that list must be at least as long as the entity list.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;

class PtypeListAdapter extends BaseAdapter
{

    public PtypeListAdapter(Activity_barcodeList activity_barcodelist, ArrayList<PtypeEntity> arraylist)
    {
        super();
        items = new ArrayList();
        activity = activity_barcodelist;
        inflater = activity_barcodelist.getLayoutInflater();
        items.clear();
        items.addAll(arraylist);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        // getItem returns the position itself, not the entity.
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        PtypeViewHolder ptypeviewholder;
        if(view == null)
        {
        	ptypeviewholder = new PtypeViewHolder(activity);
            // Inflating against the parent without attaching keeps the XML layout parameters; the
            // list attaches the row itself.
            view = inflater.inflate(R.layout.ptypelist_item, viewgroup, false);
            ptypeviewholder.textView = (TextView)view.findViewById(R.id.text);
            ptypeviewholder.checkBox = (CheckBox)view.findViewById(R.id.chk);
            ptypeviewholder.editText = (EditText)view.findViewById(R.id.edit);
            ptypeviewholder.imageView = (ImageView)view.findViewById(R.id.delete);
            view.setTag(ptypeviewholder);
        } else
        {
            ptypeviewholder = (PtypeViewHolder)view.getTag();
        }
        PtypeEntity ptypeentity = (PtypeEntity)items.get(i);
        // Modes 0 and 2 show barcode and name, and mode 1 shows serial number and name.
        if(activity.scanType == 0 || activity.scanType == 2)
        {
            String s1 = "条码: " + ptypeentity.getBarcode() + "\n名字: " + ptypeentity.getPfullname();
            ptypeviewholder.editText.setText(s1);
        } else
        if(activity.scanType == 1)
        {
            String s = "序列号: " + ptypeentity.getSerialNum() + "\n名字: " + ptypeentity.getPfullname();
            ptypeviewholder.editText.setText(s);
        }
        // Rows are numbered from 1, so position 0 shows the formatted 1.
        ptypeviewholder.textView.setText(activity.stringFormatByNumber(i + 1));
        // Tags hold the current position and are reset on every bind, since a recycled row may
        // have shown another position.
        ptypeviewholder.checkBox.setTag(Integer.valueOf(i));
        ptypeviewholder.imageView.setTag(Integer.valueOf(i));
        ptypeviewholder.checkBox.setChecked(((Boolean)activity.checkedStates.get(i)).booleanValue());
        // New listeners are attached on every bind, replacing the previous ones.
        ptypeviewholder.setListener();
        return view;
    }

    public void setData(ArrayList<PtypeEntity> arraylist)
    {
        items.clear();
        items.addAll(arraylist);
        notifyDataSetChanged();
    }

    final Activity_barcodeList activity;
    private ArrayList<PtypeEntity> items;
    private LayoutInflater inflater;
}

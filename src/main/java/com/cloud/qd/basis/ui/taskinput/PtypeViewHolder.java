/*
 * Holds one product row's views and the activity. setListener is called by PtypeListAdapter on
 * every bind and gives the check box a CheckItemListener and the delete image a
 * RemoveItemListener, each built from this holder.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PtypeViewHolder
{
    final Activity_barcodeList activity;
    CheckBox checkBox;
    EditText editText;
    ImageView imageView;
    TextView textView;

    PtypeViewHolder(Activity_barcodeList activity)
    {
        super();
        this.activity = activity;
    }

    public void setListener()
    {
        checkBox.setOnClickListener(new CheckItemListener(this));
        imageView.setOnClickListener(new RemoveItemListener(this));
    }
}

/*
 * On a row click, stores the document at that position as activity.document and starts
 * DocDetailTask, which reads that field. The position indexes activity.documents, so that list
 * must match the adapter's copy.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.DocumentEntity;

class DocumentItemClickListener
		implements android.widget.AdapterView.OnItemClickListener
{

    final Activity_WaitForCheck activity;

    DocumentItemClickListener(Activity_WaitForCheck activity1)
    {
        super();
        activity = activity1;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        activity.document = (DocumentEntity)activity.documents.get(i);
        (new DocDetailTask(activity)).execute(new Object[0]);
    }
}

/*
 * Removes a document from Activity_WaitForCheck's list when a broadcast carries it under the
 * "DocumentEntity" extra, then pushes the updated list to docAdapter.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cloud.qd.basis.datainfo.entity.DocumentEntity;

class DocumentRemoveReceiver extends BroadcastReceiver {
	final Activity_WaitForCheck activity;
	DocumentRemoveReceiver(Activity_WaitForCheck activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DocumentEntity doc = (DocumentEntity) intent.getSerializableExtra("DocumentEntity");
		
		if (activity.documents != null) {
			// Documents are matched by billMainId, and only the first match is removed; the break
			// ends the loop right after remove.
			for (int index = 0; index < activity.documents.size(); index++) {
				DocumentEntity d = (DocumentEntity) activity.documents.get(index);
				if (d.getBillMainId().equals(doc.getBillMainId())) {
					activity.documents.remove(d);
					break;
				}
			}
		}
		
		if (activity.docAdapter != null) {
			activity.docAdapter.setData(activity.documents);
		}
	}
}

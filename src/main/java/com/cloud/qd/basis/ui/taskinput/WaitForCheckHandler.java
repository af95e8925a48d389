/*
 * Handles messages for the pending-documents screen, mostly by reading the MessageInfo singleton.
 * Message type 1 there is routed to case 0, which toasts its content. Case 1001 reloads the
 * document list, 1002 opens the fetched detail, and 1 or 2 mark the current document as approved.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.MessageInfo;

import java.util.ArrayList;

class WaitForCheckHandler
		extends Handler
{

    final Activity_WaitForCheck activity;

    WaitForCheckHandler(Activity_WaitForCheck activity1)
    {
        super();
        activity = activity1;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        String contentString;
        switch(message.what) {
		default:
			break;
		case 0:
			contentString = MessageInfo.getInstance().getContentString(activity.app);
			DialogUtils.showToasShort(activity, contentString);
			break;
		case 1:
		case 2:
			 if (MessageInfo.getInstance().getMessageType() != 1)
	            {
	                DialogUtils.showToasShort(activity,activity.document.getDoc_title(activity.app) + ":" + activity.document.getBillCode() + "已经审批！");
	                // The document is flagged audited and removed from the list.
	                // DocumentListAdapter hides audited rows, so it disappears either way.
	                activity.document.setAudit(true);
	                activity.documents.remove(activity.document);
	                activity.docAdapter.setData(activity.documents);
	            } else
	            {
	            	activity.handler.sendEmptyMessage(0);
	            }
			break;
		case 1001:
			if (MessageInfo.getInstance().getMessageType() == 0)
	        {
	            ArrayList l = (ArrayList)MessageInfo.getInstance().getTag();
	            // An empty list toasts "no data" yet still clears the shown list; a null tag
	            // clears it without a toast.
	            if (l != null && l.size() == 0)
	            {
	                DialogUtils.showToasShort(activity, R.string.nodata);
	            }
	            activity.documents.clear();
	            if (l != null)
	            {
	                activity.documents.addAll(l);
	            }
	            activity.docAdapter.setData(activity.documents);
	        } else
	        {
	            activity.handler.sendEmptyMessage(0);
	        }
			break;
		case 1002:
			MessageInfo messageinfo = MessageInfo.getInstance();
	        if (messageinfo.getMessageType() == 0)
	        {
	            activity.gotoView(messageinfo.getTag());
	        } else
	        {
	        	activity.handler.sendEmptyMessage(0);
	        }
			break;
		}
    }
}

/*
 * Runs the document list search in the background. It first checks the user through WsClient, then
 * copies the form fields into activity.searchParams and calls getDocList. onPostExecute either
 * posts 1001 so that WaitForCheckHandler reloads the list from MessageInfo, or toasts the
 * MessageInfo content. Dialog 8620 is shown before the work and dismissed on both completion and
 * cancellation.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;

class DocQueryTask
		extends AsyncTask<Object, Object, Object>
{

    protected Object doInBackground(Object aobj[])
    {
        WsClient wsclient = new WsClient(activity.app);
        // Result 1 means the user check failed or MessageInfo already holds message type 1; no
        // search is sent then.
        if (!wsclient.checkUsers(activity.app, activity.app.getStaticUserInfo().getActionContextEntity().getUserId(), activity.app.getStaticUserInfo().getActionContextEntity().getDbName(), activity.app.getStaticUserInfo().getActionContextEntity().getClientIMEI()) || MessageInfo.getInstance().getMessageType() == 1)
            return Integer.valueOf(1);
        String s = activity.billNoEdit.getText().toString();
        String s1 = activity.customerEdit.getText().toString();
        String s2 = activity.remarkEdit.getText().toString();
        String s3 = activity.searchEdit.getText().toString();
        // Fields map in this order: billNoEdit to start date, customerEdit to end date, remarkEdit
        // to number and searchEdit to summary.
        activity.searchParams.setStartDate(s);
        activity.searchParams.setEndDate(s1);
        activity.searchParams.setNumber(s2);
        activity.searchParams.setSummary(s3);
        wsclient.getDocList(activity.app, activity.searchParams);
        return Integer.valueOf(0);
    }

    protected void onCancelled()
    {
        super.onCancelled();
        activity.dismissMyDialog(8620);
    }

    protected void onPostExecute(Object obj)
    {
        activity.dismissMyDialog(8620);
        if (obj == null)
        {
            DialogUtils.showToasShort(activity, R.string.nodata);
        } else
        {
	        int result = Integer.parseInt(obj.toString());
	        switch(result)
	        {
	        case 0:
	            activity.handler.sendEmptyMessage(1001);
	            break;
	        case 1:
	        	DialogUtils.showToasShort(activity, MessageInfo.getInstance().getContentString(activity.app));
	        	break;
	        }
        }
    }

    protected void onPreExecute()
    {
        activity.showMyDialog(8620, this);
    }

    protected void onProgressUpdate(Object aobj[])
    {
    }

    final Activity_WaitForCheck activity;

    DocQueryTask(Activity_WaitForCheck activity1)
    {
        super();
        activity = activity1;
    }
}

/*
 * Fetches the selected document's details in the background while dialog 8620 is shown. The result
 * is not returned. Instead it posts 1002, and WaitForCheckHandler then reads MessageInfo and opens
 * the detail view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

class DocDetailTask
		extends AsyncTask<Object, Object, Object>
{

    protected Object doInBackground(Object aobj[])
    {
        WsClient wsclient = new WsClient(activity.app);
        // Bill types 1 and 4 request with argument 8, and types 2, 3, 5, 6, 7, 8 and 11 with
        // argument 7. Any other type sends no request but still posts 1002.
        switch(activity.document.getBillTypeId())
        {
        default:
            break;

        case 1:
        case 4:
            wsclient.getDocDetail(activity.app, activity.document, 8);
            break;

        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
        case 11:
            wsclient.getDocDetail(activity.app, activity.document, 7);
            break;
        }
        return null;
    }

    protected void onCancelled()
    {
        super.onCancelled();
        activity.dismissMyDialog(8620);
    }

    protected void onPostExecute(Object obj)
    {
        activity.dismissMyDialog(8620);
        activity.handler.sendEmptyMessage(1002);
    }

    protected void onPreExecute()
    {
        activity.showMyDialog(8620, this);
    }

    protected void onProgressUpdate(Object aobj[])
    {
    }

    final Activity_WaitForCheck activity;

    DocDetailTask(Activity_WaitForCheck activity1)
    {
        super();
        activity = activity1;
    }
}

/*
 * Looks up products for scanned codes and appends them to the activity's list. doInBackground
 * reads the barcodes field rather than its arguments. It queries PtypeDao by barcode when scanType
 * is 0 or 2 and by serial number when it is 1, growing the activity's barcodes, entities and
 * checkedStates lists together. The result code is 0 for success, 1 for a code with no match and 2
 * for reaching 100 entities, and onPostExecute turns it into an adapter refresh and a toast.
 * TaskQueueThread reads the started and finished flags to run queued tasks one at a time and drop
 * completed ones.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.view.ViewGroup;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;

class BarcodeLookupTask extends AsyncTask<Object, Object, Object>
{

    BarcodeLookupTask(Activity_barcodeList activity)
    {
        // The loop skips empty strings, so a task whose barcodes are never set adds nothing and
        // ends with code 0.
        barcodes = (new String[] {
            ""
        });
        finished = false;
        started = false;
        resultCode = 0; 
        this.activity = activity;
    }

    protected Object doInBackground(Object aobj[])
    {
        PtypeDao ptypedao = new PtypeDao(activity.app);
        for(int i = 0; i < barcodes.length; i++)
            if(barcodes[i].length() > 0)
            {
                List list = new ArrayList<PtypeEntity>();
                if(activity.scanType == 0 || activity.scanType == 2)
                {
                    list = ptypedao.GetPtypeEntityByBarcodeList(barcodes[i], "", "");
                    // The first code with no match stops the whole task with code 1. Codes after
                    // it are not looked up, while entities already added for earlier codes stay.
                    if(list.size() == 0)
                    {
                    	resultCode = 1;
                        finished = true;
                        return resultCode;
                    }
                    for(int j = 0; j < list.size(); j++)
                    {
                        // The cap is checked before each add. Example: with 98 entities and one
                        // code matching 3 products, the first two are added (99, then 100) and the
                        // third returns code 2.
                        if(activity.entities.size() >= 100)
                        {
                            resultCode = 2;
                            finished = true;
                            return resultCode;
                        }
                        // The three lists are appended together so that index i in each refers to
                        // the same row; PtypeListAdapter reads checkedStates by row position.
                        activity.barcodes.add(barcodes[i]);
                        activity.entities.add((PtypeEntity)list.get(j));
                        activity.checkedStates.add(Boolean.valueOf(true));
                    }

                } else
                if(activity.scanType == 1)
                {
                    PtypeEntity ptypeentity = ptypedao.GetPtypeEntityBySerial(barcodes[i]);
                    //任一符合序列号的一项物品
                    if(ptypeentity != null)
                    {
                        list.add(ptypeentity);
                        for(int k = 0; k < list.size(); k++)
                        {
                            if(activity.entities.size() >= 100)
                            {
                            	resultCode = 2;
                                finished = true;
                                return resultCode;
                            }
                            boolean flag = false;
                            // A serial already present among the entities is not added again, so
                            // scanning the same serial twice keeps one row.
                            for(int l = 0; l < activity.entities.size(); l++)
                                if(((PtypeEntity)activity.entities.get(l)).getSerialNum().equals(barcodes[i]))
                                    flag = true;

                            if(!flag)
                            {
                                activity.barcodes.add(barcodes[i]);
                                activity.entities.add((PtypeEntity)list.get(k));
                                activity.checkedStates.add(Boolean.valueOf(true));
                            }
                        }

                    } else
                    {
                    	resultCode = 1;
                        finished = true;
                        return resultCode;
                    }
                }
            }

        finished = true;
        return resultCode;
    }

    protected void onPostExecute(Object obj)
    { 
    	int i = Integer.parseInt(obj.toString()); 
    	switch (i)
		{
		default:
			break; 
		case 0:
			if(activity.barcodeAdapter != null)
            {
                activity.barcodeAdapter.setData(activity.entities);
            }
			
			break;
		case 1:
			if(activity.barcodeAdapter != null)
                activity.barcodeAdapter.setData(activity.entities);
			DialogUtils.showToastLong(activity, R.string.nodata);
			break;
			
		case 2:
			if(activity.barcodeAdapter != null)
                activity.barcodeAdapter.setData(activity.entities);
			DialogUtils.showToastLong(activity, R.string.ptypeMax);
			break; 
		}
        finished = true;
        // After any result, the empty-state view is detached from its parent so it no longer
        // shows.
        if(activity.emptyLayout.getParent() != null)
        {
            ((ViewGroup)activity.emptyLayout.getParent()).removeView(activity.emptyLayout);
        }
    }

    protected void onPreExecute()
    {
        started = true;
    }

    public String barcodes[];
    public boolean finished;
    public boolean started;
    private int resultCode;
    final Activity_barcodeList activity;
}

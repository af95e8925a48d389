package com.cloud.qd.basis.ui.taskinput;

class TaskQueueThread extends Thread
{
    final Activity_barcodeList activity;
	TaskQueueThread(Activity_barcodeList activity)
	{
		this.activity = activity;
	}
    // Starts queued lookup tasks one after another and drops finished ones
    public void run()
    {
        super.run();
        while(running) 
            // An empty queue waits too: a loop that never pauses need not see the rows the handler adds.
            if(activity.rows.size() == 0)
                try
                {
                    sleep(100L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            else
            if(activity.rows.size() > 0)
            {
                // Only the head task is looked at, so tasks run strictly in order.
                BarcodeLookupTask barcodelookuptask = (BarcodeLookupTask)activity.rows.get(0);
                if(barcodelookuptask.finished)
                {
                    activity.rows.remove(0);
                } else
                if(!barcodelookuptask.started)
                    barcodelookuptask.execute(new Object[0]);
                else
                    try
                    {
                        sleep(100L);
                    }
                    catch(InterruptedException interruptedexception)
                    {
                        interruptedexception.printStackTrace();
                    }
            }
    }

    public void setStop()
    {
        // The loop ends at its next check. Tasks still queued stay in rows.
        running = false;
    }

    private volatile boolean running = true;

}

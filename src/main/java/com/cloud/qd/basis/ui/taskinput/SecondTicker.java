/*
 * Counts recording time: while activity.recording is true, each run adds one to recordSeconds,
 * shows the count through updateTimer, and reposts itself with the time this run took subtracted
 * from the one-second delay.
 */
package com.cloud.qd.basis.ui.taskinput;

class SecondTicker implements Runnable {
	final Activity_datainput activity;
	
	SecondTicker(Activity_datainput activity){
		this.activity = activity;
	}	

	@Override
	public void run() {
		
		long start_time = System.currentTimeMillis();
		if(activity.recording){
			activity.recordSeconds++;
			activity.updateTimer(activity.recordSeconds);
			// reschedule so that ticks stay one second apart
			activity.timerHandler.postDelayed(this, 1000L-(System.currentTimeMillis() -start_time));			
		}else{
			activity.timerHandler.removeCallbacks(activity.timerTask);
		}
	}

}

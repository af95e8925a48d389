/*
 * TimerTask that finishes the given Activity_SellhbPOS when the Timer fires it, running on the
 * timer's thread.
 */
package com.cloud.view.basis.util;

import java.util.TimerTask;

class FinishTimerTask extends TimerTask {
	
	final Activity_SellhbPOS activity;
	
    FinishTimerTask(Activity_SellhbPOS activity) {
		 this.activity=activity;
	}
  @Override
  public void run() {
	   activity.finish();
  }
}

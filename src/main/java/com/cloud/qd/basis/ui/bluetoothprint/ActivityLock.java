/*
 * Ties a BlueToothESCActivity to its own new lock object.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

class ActivityLock {
    final BlueToothESCActivity activity;
	Object lock ;
    ActivityLock(BlueToothESCActivity activity){
        this.activity = activity;
    	lock = new Object();
    }
}

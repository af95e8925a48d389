/*
 * Polling thread that runs ImageCache's pending LoadTasks one at a time from the head of the
 * queue, until setStop clears running.
 */
package com.cloud.view.basis.util;

class QueueWorker extends Thread {
	
	final ImageCache cache; 
	private volatile boolean running = true;
	
	QueueWorker(ImageCache cache) {
		this.cache = cache;
	}
	
	@Override
	public void run() {
		super.run();
		
		while (running) {
			if (cache.pendingLoads.size() > 0) {
				LoadTask task = cache.pendingLoads.elementAt(0);
				// A finished LoadTask renames itself to "", so an empty or null name means the
				// head can be dropped and the next task started.
				if (task.getName() == null || task.getName().length() == 0) {
					cache.pendingLoads.removeElementAt(0);
					continue;
				}
				if (task.started) {
					// 已经开始，但未结束，不启动
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else {
					task.started = true;
					task.start();
				}
			}
		}
	}
	
	public void setStop() {
		this.running = false;
	}
}

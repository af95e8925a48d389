/*
 * Runnable that hands one message's data and signature to one listener, catching and logging any
 * Exception so a failing listener does not propagate out of run.
 */
package com.newland.mtypex.conn;

class MessageNotifyTask implements Runnable {
	final MessageManager manager;
	final MessageListener listener;
	final byte[] data;
	final byte[] signature;

	MessageNotifyTask(MessageManager manager, MessageListener listener, byte[] data, byte[] signature) {
		this.manager = manager;
		this.listener = listener;
		this.data = data;
		this.signature = signature;
	}

	@Override
	public void run() {
		try {
			this.listener.onMessage(data, signature);
		} catch (Exception e) {
			MessageManager.logger.info("notify msg meet error!", e);
		}
	}
}

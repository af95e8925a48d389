/*
 * Applies a command received by SocketServerTask to the print-settings activity, on the thread of
 * the handler it is posted to.
 */
package com.cloud.qd.basis.ui.settings;

class ReceivedCommandRunnable implements Runnable {

	private final String command;
	final SocketServerTask listener;

	ReceivedCommandRunnable(SocketServerTask listener, String command) {
		this.listener=listener;
		this.command = command;
	}

	@Override
	public void run() {
		// The whole received text must equal one of three commands. "rwx" and "wxtl" set
		// connectState to 0 and select spinner position 1 or 0. "00" sets state 1 and shows a
		// status message. Any other text changes nothing.
		if (command.equals("rwx")) {
			listener.activity.connectState = 0;
			listener.activity.managerSpinner.setSelectItemPosition(1);
		} else if (command.equals("wxtl")) {
			listener.activity.connectState = 0;
			listener.activity.managerSpinner.setSelectItemPosition(0);
		}else if(command.equals("00")){
			listener.activity.connectState = 1;
			listener.activity.printAddress = "连接成功，但未检测到后台安装有打印管理器";
			listener.activity.ipStatusText.setText(listener.activity.printAddress);
		}
	}
}

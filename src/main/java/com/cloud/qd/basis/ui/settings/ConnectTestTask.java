/*
 * Background check that the print host is reachable. It opens a TCP socket to the IP in the
 * activity's field on port 9998 with a 2000 ms timeout, writes a short string and closes. It
 * records success as connectState 0 and failure as 1. The resulting message is shown in the status
 * text after dialog 8620 is dismissed.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

class ConnectTestTask extends AsyncTask<Object, Object, Object> {

	final ActivityPrintSettings activity;

	ConnectTestTask(ActivityPrintSettings activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			activity.socket = new Socket();
			// The host comes from the IP field with surrounding spaces trimmed. Any exception from
			// here to the close, including the timeout, takes the failure path.
			activity.socket.connect(new InetSocketAddress(
					activity.ipEdit.getText().toString().trim(), 9998), 2000);
			InputStream input = activity.socket.getInputStream();
			OutputStream os = activity.socket.getOutputStream();
			os.write("00000000".getBytes());
			os.flush();
			input.close();
			os.close();
			activity.socket.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (activity.socket != null) {
					activity.socket.close();
				}
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}
			// Failure sets the state to 1, and its message is returned to onPostExecute.
			activity.connectState = 1;
			return "连接超时,请检查ip地址是否正确";
		}
		activity.connectState = 0;
		return "连接成功";
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.dismissMyDialog(8620);
		// Runs on the UI thread, so the status text is set here rather than in doInBackground.
		activity.ipStatusText.setText((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620, this);
	}
}

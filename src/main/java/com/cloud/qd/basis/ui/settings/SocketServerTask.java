/*
 * One-shot listener for the print manager's reply. It opens a server socket on port 8899, accepts
 * a single client and reads until that client closes the stream. It then posts the full text to
 * the activity's handler as a ReceivedCommandRunnable, because UI updates must not run on this
 * thread. Each run handles one connection, and both sockets are closed in finally.
 */
package com.cloud.qd.basis.ui.settings;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

class SocketServerTask implements Runnable {
	
	final ActivityPrintSettings activity;
	
	SocketServerTask(ActivityPrintSettings activity)
	{
		this.activity=activity;
	}

	@Override
	public void run() {
		ServerSocket serverSocket = null;
		Socket client = null;
		try {
			// accept blocks this thread until a client connects.
			serverSocket = new ServerSocket(8899);

			client = serverSocket.accept();
			// receive the message which the client send from socket
			InputStreamReader in = new InputStreamReader(client
					.getInputStream());
			char buf[] = new char[64];
			int count = 0;
			StringBuilder sb = new StringBuilder();
			// Reading continues until end of stream, so a command only takes effect once the
			// sender closes its side.
			while ((count = in.read(buf)) != -1) {
				sb.append(new String(buf, 0, count));
			}
			String string = sb.toString();
			// The command is applied on the handler's thread, not this one.
			activity.handler.post(new ReceivedCommandRunnable(this,string));
			System.out.println("from client: " + sb);
			in.close();
			client.close();
			serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The sockets are closed again here so they are released even when an exception
			// skipped the closes above.
			try {
				if (client != null) client.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (serverSocket != null) serverSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

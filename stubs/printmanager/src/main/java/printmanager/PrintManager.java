// Stand-in for the PC print manager (a host program on a PC) that the app's network printing
// reaches at printip:9998. It accepts each connection, reads what the app sends until the app
// closes its side, keeps each print job (the Base64 text decoded to JSON) and answers the print
// settings screen's connection test ("00000000") on the sender's port 8899 with its kind.
package printmanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrintManager {
	/** The print jobs received, each the JSON text the app encoded. */
	public final List<String> jobs = new CopyOnWriteArrayList<>();
	/** The answer to a connection test: "wxtl" or "rwx" as the manager's kind, "00" for none. */
	public volatile String kind = "wxtl";
	private final ServerSocket server;

	private PrintManager(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::serve, "print-manager");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts listening on 127.0.0.1 at the port (the app uses 9998). */
	public static PrintManager start(int port) throws IOException {
		return new PrintManager(port);
	}

	public void stop() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket client = server.accept()) {
				InputStream in = client.getInputStream();
				ByteArrayOutputStream got = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;)
					got.write(buf, 0, n);
				String text = got.toString(StandardCharsets.ISO_8859_1).trim();
				if (text.equals("00000000"))
					answer(client.getInetAddress());
				else if (!text.isEmpty())
					jobs.add(new String(Base64.getMimeDecoder().decode(text)));
			} catch (IOException | IllegalArgumentException e) {
				if (server.isClosed())
					return;
			}
		}
	}

	private void answer(InetAddress app) {
		try (Socket back = new Socket(app, 8899)) {
			OutputStream out = back.getOutputStream();
			out.write(kind.getBytes(StandardCharsets.US_ASCII));
			out.flush();
		} catch (IOException e) {
			// the app listens only while its print settings screen is open
		}
	}

	public static void main(String[] args) throws Exception {
		PrintManager m = start(args.length > 0 ? Integer.parseInt(args[0]) : 9998);
		System.out.println("print manager stand-in on 127.0.0.1:" + m.server.getLocalPort());
		Thread.currentThread().join();
	}
}
